/*
 * Sends the user's five notification switches with a key to the server and reports the outcome on
 * the default EventBus instead of returning it. getData starts an asynchronous call, and
 * PresenterCallBack receives the result. It picks showDatas for a body with code 200 and showError
 * for everything else. Both success and failure travel as events, so a screen must subscribe to
 * the DatasBean type and to String to hear either.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ChangeMessageNotificationInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeMessageNotificationPresenter extends BasePresenter {

    private static final String TAG = "ChangeMessageNotificationPresenter";

    /**
     * Posts the message as a bare String event, so every subscriber to String receives it.
     */
    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ChangeMessageNotificationInfo.DatasBean datas) {
        // A 200 reply without datas still ends as the same String event as a missing body.
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String key ,boolean logistics,boolean system,boolean favourable,boolean classNotice,boolean assess) {
        responseInfoAPI.getChangeMessageNotification(key ,logistics,system,favourable,classNotice,assess).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<ChangeMessageNotificationInfo> {

        @Override
        public void onResponse(Call<ChangeMessageNotificationInfo> call, Response<ChangeMessageNotificationInfo> response) {
            ChangeMessageNotificationInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ChangeMessageNotificationInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
