/*
 * Sends a phone number to the server and reports the result on the default EventBus. getData
 * enqueues the request and returns at once. PresenterCallBack then turns the reply into either a
 * posted DatasBean or a posted String. It chooses the DatasBean only when the body exists, has
 * code 200 and carries datas.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ForgetPasswordInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordPresenter extends BasePresenter {

    private static final String TAG = "ForgetPasswordPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ForgetPasswordInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String phone) {
        responseInfoAPI.getForgetPassword(phone).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<ForgetPasswordInfo> {

        @Override
        public void onResponse(Call<ForgetPasswordInfo> call, Response<ForgetPasswordInfo> response) {
            ForgetPasswordInfo info = response.body();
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

        /**
         * Called for network errors or a reply that cannot be converted; the Throwable is dropped
         * and only a fixed String is posted.
         */
        @Override
        public void onFailure(Call<ForgetPasswordInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
