/*
 * Sends the phone-binding request and reports the outcome as a single post to the default
 * EventBus: the DatasBean for code 200 with non-null datas, otherwise a String. A network failure,
 * a null body and a null datas each post a fixed Chinese text, while any other code posts the
 * server's error text or an empty String when it has none.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.AuthenticationPhoneInfo;
import com.dorvirel.util.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a verified phone to the logged-in account (key) with the SMS code, the teacher flag and
 * the address (province, city, district); results reach subscribers only through the default
 * EventBus.
 */
public class AuthenticationPhonePresenter extends BasePresenter {
    private static final String TAG = "AuthenticationPhonePresenter:";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(AuthenticationPhoneInfo.DatasBean  datas) {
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
     * Each call enqueues a separate request, so repeated calls produce one post per reply, in
     * arrival order.
     */
    public void getData(String key,String phone,String code,int teacher,ArrayList<String> address) {
        responseInfoAPI.getAuthenticationPhone(key,phone,code,teacher,address).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<AuthenticationPhoneInfo> {

        @Override
        public void onResponse(Call<AuthenticationPhoneInfo> call, Response<AuthenticationPhoneInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            AuthenticationPhoneInfo authenticationPhoneInfo = response.body();
            if (authenticationPhoneInfo != null) {
                LogUtil.e(TAG, authenticationPhoneInfo.getCode() + "");
                // Only code 200 counts as success; any other code goes to the error branch,
                // whatever datas it carries.
                if (authenticationPhoneInfo.getCode() == 200) {
                    //显示数据
                    showDatas(authenticationPhoneInfo.getDatas());
                } else {
                    String error="";
                    if (authenticationPhoneInfo.getError()!=null){
                        error = authenticationPhoneInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        /**
         * Any transport failure, including a cancelled call, posts one fixed message; the
         * Throwable's details are not passed on.
         */
        @Override
        public void onFailure(Call<AuthenticationPhoneInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
