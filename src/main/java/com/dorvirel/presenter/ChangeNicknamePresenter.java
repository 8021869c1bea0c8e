/*
 * Asks the server to change the nickname tied to a key and broadcasts the result on the default
 * EventBus. getData enqueues the request. The inner callback posts the reply's DatasBean when the
 * code is 200 and a String message in every other case, so callers learn the outcome only through
 * subscribers.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ChangeNicknameInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeNicknamePresenter extends BasePresenter {

    private static final String TAG = "ChangeNicknamePresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ChangeNicknameInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String key,String nickname) {
        responseInfoAPI.getChangeNickname(key,nickname).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<ChangeNicknameInfo> {

        @Override
        public void onResponse(Call<ChangeNicknameInfo> call, Response<ChangeNicknameInfo> response) {
            // Retrofit leaves the body null for a non-2xx HTTP status, so an HTTP 500 reply lands
            // in the null branch below, not in the code check.
            ChangeNicknameInfo info = response.body();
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
        public void onFailure(Call<ChangeNicknameInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
