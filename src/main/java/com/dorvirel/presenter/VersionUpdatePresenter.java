/*
 * Asks the server about a newer app version and publishes the answer on the default EventBus.
 * getData puts the caller's version code into the request and enqueues it asynchronously.
 * PresenterCallBack then picks between showDatas and showError based on the body and its code.
 * Listeners receive a VersionUpdateInfo.DatasBean when the code is 200 and the data is present.
 * Otherwise they receive a String, which is the server's error text, an empty String, or one of
 * two fixed messages.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.VersionUpdateInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionUpdatePresenter extends BasePresenter {

    private static final String TAG = "VersionUpdatePresenter";

    public VersionUpdatePresenter() {
    }

    protected void showError(String error) {
        // 回传EventBus
        EventBus.getDefault().post(error);
    }

    protected void showDatas(VersionUpdateInfo.DatasBean datas) {
        // A 200 response without datas is reported through the same null-data String as a missing
        // body.
        if (null != datas) {
            // 回传EventBus
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    public void getData(String versionCode) {
        responseInfoAPI.getVersionUpdate(versionCode).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<VersionUpdateInfo> {

        @Override
        public void onResponse(Call<VersionUpdateInfo> call, Response<VersionUpdateInfo> response) {
            VersionUpdateInfo versionUpdateInfo = response.body();
            // response.body() is null whenever Retrofit treats the HTTP status as unsuccessful, so
            // that case never reaches the code check.
            if (null != versionUpdateInfo) {
                LogUtil.e(TAG, versionUpdateInfo.getCode() + "");
                //如果服务器返回请求数据成功，则处理，否则显示错误信息
                if (versionUpdateInfo.getCode() == 200) {
                    showDatas(versionUpdateInfo.getDatas());
                } else {
                    // Only code 200 means success. Any other code posts the server's error text,
                    // with null replaced by an empty String.
                    String error = versionUpdateInfo.getError();
                    if (null == error) {
                        error = "";
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        /**
         * The Throwable is ignored, so listeners see only the fixed request-failed String,
         * whatever the cause.
         */
        @Override
        public void onFailure(Call<VersionUpdateInfo> call, Throwable t) {
            //请求服务器失败
            showError("请求服务器失败");
        }
    }
}
