/*
 * Submits login credentials through the inherited responseInfoAPI and hands the outcome to
 * subscribers of the default EventBus. getData only enqueues the call. PresenterCallBack later
 * picks showDatas when the reply's code is 200, and showError for other codes, a missing body or a
 * transport failure.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.LoginInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with username, password and client; the outcome is posted to the default EventBus, never
 * returned.
 */
public class LoginPresenter extends BasePresenter {
    private static final String TAG = "LoginPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(LoginInfo.DatasBean  datas) {
        if (datas!=null){
			   /*
					一、主线程
					二、用eventbus显示数据
					（数据从服务器获得的，也是从服务器中返回来的）
				 */
            EventBus.getDefault().post(datas);
        }else{
            // A 200 reply without datas still looks like a failure to subscribers, since it
            // arrives as the same kind of String event as errors.
            EventBus.getDefault().post("服务器数据为null");
        }
    }



    public void getData(String username,String password,String client) {
        responseInfoAPI.getLogin(username,password,client).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<LoginInfo> {

        @Override
        public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            LoginInfo loginInfo = response.body();
            // For non-2xx HTTP statuses Retrofit's body() is null, so those also end here rather
            // than in the code check.
            if (loginInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, loginInfo.getCode() + "");
                if (loginInfo.getCode() == 200) {
                    //显示数据
                    showDatas(loginInfo.getDatas());
                } else {
                    String error="";
                    if (loginInfo.getError()!=null){
                        error = loginInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<LoginInfo> call, Throwable t) {
            // The Throwable is dropped; only a fixed message reaches subscribers.
            showError("请求服务器失败");
        }
    }

}
