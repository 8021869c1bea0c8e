/*
 * Submits a phone number, a code and a password to the server and reports the reply on the default
 * EventBus. getData enqueues the call, and the inner callback logs the reply code. It then posts
 * either the reply's DatasBean or a String message. No value comes back to the caller, so a screen
 * must be registered on the bus when the reply arrives to see it.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ForgetPasswordSecondInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordSecondPresenter extends BasePresenter {

    private static final String TAG = "ForgetPasswordSecondPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ForgetPasswordSecondInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String phone,String code ,String password) {
        // phone, code and password are forwarded unchanged; this method does not check them.
        responseInfoAPI.getForgetPasswordSecond(phone,code ,password).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<ForgetPasswordSecondInfo> {

        @Override
        public void onResponse(Call<ForgetPasswordSecondInfo> call, Response<ForgetPasswordSecondInfo> response) {
            // A null body covers both an empty reply and any non-2xx HTTP status, since Retrofit
            // leaves body() null for those.
            ForgetPasswordSecondInfo info = response.body();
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
        public void onFailure(Call<ForgetPasswordSecondInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
