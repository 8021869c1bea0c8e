/*
 * Fetches tags for a key and an attId from the server and posts the resulting NetTagInfo on the
 * default EventBus. Every failure path ends in showError, whether the body is missing, the code is
 * not 200 or the request fails. showError then posts a MessageEvent with its own fixed marker and
 * discards the message text.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.net.bean.NetTagInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNetTagPresenter extends BasePresenter {

    protected void showError(String error) {
        EventBus.getDefault().post(new MessageEvent("nettagError"));
    }

    /**
     * Posts the whole reply object; the callback reaches this only with a non-null body whose code
     * is 200.
     */
    protected void showDatas(NetTagInfo data) {
        EventBus.getDefault().post(data);
    }

    public void getTags(String key, String attId) {
        responseInfoAPI.getNetTags(key, attId).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<NetTagInfo> {

        @Override
        public void onResponse(Call<NetTagInfo> call, Response<NetTagInfo> response) {
            NetTagInfo data = response.body();
            Log.e("GetNetTagPresenter", "code:" + (data != null ? data.getCode() : "null"));
            if (data!= null) {
                if (data.getCode() == 200) {
                    showDatas(data);
                } else {
                    String error = data.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<NetTagInfo> call, Throwable t) {
            Log.e("NetTagPresentronFailure",t.toString());
            showError("请求服务器失败");
        }
    }
}
