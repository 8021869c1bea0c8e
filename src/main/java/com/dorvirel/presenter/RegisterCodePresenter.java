/*
 * Requests a registration code for a phone number and type, and reports the result on the default
 * EventBus. getData enqueues the call with a fresh PresenterCallBack. On a reply, a 200 code sends
 * getDatas() to showDatas and any other code goes to showError. A null body or a failed call posts
 * a fixed message. Subscribers handle a RegisterCodeInfo.DatasBean for success and a String for
 * everything else.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.RegisterCodeInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests a registration code for phone; the outcome is posted to the default EventBus as a
 * DatasBean or a String.
 */
public class RegisterCodePresenter extends BasePresenter {
    /**
     * The trailing colon is part of the tag string passed to LogUtil.
     */
    private static final String TAG = "RegisterCodePresenter:";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(RegisterCodeInfo.DatasBean  datas) {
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



    public void getData(String phone,String type) {
        responseInfoAPI.getRegisterCode(phone,type).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<RegisterCodeInfo> {

        @Override
        public void onResponse(Call<RegisterCodeInfo> call, Response<RegisterCodeInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            RegisterCodeInfo registerCodeInfo = response.body();
            if (registerCodeInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, registerCodeInfo.getCode() + "");
                // For example, code 200 with non-null datas posts the bean, while code 500 with a
                // null error posts an empty String.
                if (registerCodeInfo.getCode() == 200) {
                    //显示数据
                    showDatas(registerCodeInfo.getDatas());
                } else {
                    String error="";
                    if (registerCodeInfo.getError()!=null){
                        error = registerCodeInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<RegisterCodeInfo> call, Throwable t) {
            // The Throwable is not reported, so subscribers cannot tell a timeout from other
            // failures.
            showError("请求服务器失败");
        }
    }

}
