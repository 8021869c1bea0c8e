/*
 * Fetches the start-up advertisement asynchronously through the shared Retrofit API and reports
 * the outcome only as events on the default EventBus. getData enqueues the call, and
 * PresenterCallBack sends each answer to showDatas or showError, so subscribers must tell success
 * from failure by event type: a DatasBean or a String.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.AdvertisementInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the start-up advertisement; AdvertisementActivity waits for the DatasBean or a String.
 */
public class AdvertisementPresenter extends BasePresenter {

    private static final String TAG = "AdvertisementPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(AdvertisementInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    public void getData() {
        responseInfoAPI.getAdvertisement().enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<AdvertisementInfo> {

        @Override
        public void onResponse(Call<AdvertisementInfo> call, Response<AdvertisementInfo> response) {
            AdvertisementInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                // Only code 200 counts as success. Any other code posts the server's error text,
                // and a null error becomes an empty string so that a String event is still posted.
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                // Retrofit gives a null body when the HTTP status is not 2xx or the body is empty;
                // this posts the same text as a 200 answer with no datas.
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<AdvertisementInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
