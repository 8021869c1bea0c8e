/*
 * Fetches the tags for a key and an attId from the server and posts the whole MyTagInfo on the
 * default EventBus on success. Failures are not posted as String. showError drops its message and
 * posts a MessageEvent built from a fixed marker, so subscribers learn only that the tag request
 * failed, not why.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.net.bean.MyTagInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMineTagPresenter extends BasePresenter {

    protected void showError(String error) {
        EventBus.getDefault().post(new MessageEvent("mytagError"));
    }

    protected void showDatas(MyTagInfo data) {
        Log.e("MineTagPresentparseJs","++++++++++++++++");
        EventBus.getDefault().post(data);
    }

    public void getTags(String key ,String attId) {
        responseInfoAPI.getMyTags(key ,attId).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<MyTagInfo> {

        @Override
        public void onResponse(Call<MyTagInfo> call, Response<MyTagInfo> response) {
            MyTagInfo data = response.body();
            // The code is logged before the null check, with "null" printed in its place when the
            // body is missing.
            Log.e("GetMineTagPresenter", "code:" + (data != null ? data.getCode() : "null"));
            if (data != null) {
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
        public void onFailure(Call<MyTagInfo> call, Throwable t) {
            Log.e("onFailure",t.toString());
            showError("请求服务器失败");
        }
    }
}
