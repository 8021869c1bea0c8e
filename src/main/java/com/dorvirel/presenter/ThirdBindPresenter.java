/*
 * Sends a third-party bind request and reports the reply over EventBus. getData passes its four
 * arguments in order to getThirdBind and queues the call. PresenterCallBack then picks showDatas
 * for code 200 and showError otherwise. Subscribers get ThirdBindInfo.DatasBean on success and a
 * String on every failure, including a 200 reply with null datas.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ThirdBindInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a third-party account from key, client, type and data. The DatasBean is
 * posted on success, and a String on any failure.
 */
public class ThirdBindPresenter extends BasePresenter {
    private static final String TAG = "ThirdBindPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    protected void showDatas(ThirdBindInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<ThirdBindInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<ThirdBindInfo> call, Response<ThirdBindInfo> response) {    //请求成功
            ThirdBindInfo info = response.body();
            if (info != null) {
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // A null error text becomes an empty String so the event is still posted.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ThirdBindInfo> call, Throwable t) {
            // Network and response-conversion errors arrive here. The Throwable is neither logged
            // nor forwarded.
            showError("请求服务器失败");
        }
    }

    public void getData(String key, String client, String type, String data) {
        responseInfoAPI.getThirdBind(key, client, type, data).enqueue(new PresenterCallBack());
    }
}
