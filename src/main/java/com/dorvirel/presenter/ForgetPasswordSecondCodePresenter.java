/*
 * Sends a phone number and a type to the server and publishes the reply through the default
 * EventBus. The request runs through PresenterCallBack, which posts the reply's DatasBean on code
 * 200 and a String otherwise. Errors and the null-data case are all posted as String, so a
 * subscriber cannot tell a server error from a missing body by type alone.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ForgetPasswordSecondCodeInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordSecondCodePresenter extends BasePresenter {

    private static final String TAG = "ForgetPasswordSecondCodePresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ForgetPasswordSecondCodeInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String phone,String type) {
        // phone and type are sent as given; the call runs asynchronously.
        responseInfoAPI.getForgetPasswordSecondCode(phone,type).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<ForgetPasswordSecondCodeInfo> {

        @Override
        public void onResponse(Call<ForgetPasswordSecondCodeInfo> call, Response<ForgetPasswordSecondCodeInfo> response) {
            ForgetPasswordSecondCodeInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                // For example, a body with code 200 goes to showDatas, while code 403 takes the
                // else branch below.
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
        public void onFailure(Call<ForgetPasswordSecondCodeInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
