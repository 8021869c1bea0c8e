/*
 * Sends a verification-code request with the account key, phone and type, and turns the reply into
 * exactly one EventBus post: the DatasBean when the body has code 200 and non-null datas,
 * otherwise a String message. Subscribers tell success from failure by the posted type, so any
 * subscriber for String on the default bus also receives these messages.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.AuthenticationPhoneCodeInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests a verification code for the phone of the logged-in account (key); the outcome is posted
 * to the default EventBus as a DatasBean or a String.
 */
public class AuthenticationPhoneCodePresenter extends BasePresenter {
    private static final String TAG = "AuthenticationPhoneCodePresenter:";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(AuthenticationPhoneCodeInfo.DatasBean  datas) {
        if (datas!=null){
			   /*
					一、主线程
					二、用eventbus显示数据
					（数据从服务器获得的，也是从服务器中返回来的）
				 */
            EventBus.getDefault().post(datas);
        }else{
            EventBus.getDefault().post("服务器数据为null");
        }
    }



    /**
     * Each call enqueues a new request; overlapping calls each post their own result, in whatever
     * order the replies arrive.
     */
    public void getData(String key,String phone,String type) {
        responseInfoAPI.getAuthenticationPhoneCode(key,phone,type).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<AuthenticationPhoneCodeInfo> {

        @Override
        public void onResponse(Call<AuthenticationPhoneCodeInfo> call, Response<AuthenticationPhoneCodeInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            AuthenticationPhoneCodeInfo authenticationPhoneCodeInfo = response.body();
            if (authenticationPhoneCodeInfo != null) {
                LogUtil.e(TAG, authenticationPhoneCodeInfo.getCode() + "");
                if (authenticationPhoneCodeInfo.getCode() == 200) {
                    //显示数据
                    showDatas(authenticationPhoneCodeInfo.getDatas());
                } else {
                    // A null server error is posted as an empty String, so post always receives an
                    // object.
                    String error="";
                    if (authenticationPhoneCodeInfo.getError()!=null){
                        error = authenticationPhoneCodeInfo.getError();
                    }
                    showError(error);
                }
            } else {
                // A null body, such as on an HTTP error status, is reported with the same text as
                // a code-200 reply without datas.
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<AuthenticationPhoneCodeInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
