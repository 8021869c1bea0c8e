/*
 * Registers an account from phone, code, password, address and an int teacher value, and publishes
 * the outcome on the default EventBus. getData enqueues the request and returns before any reply.
 * PresenterCallBack then calls showDatas for a 200 code, and showError for any other code, a null
 * body or a failed call. Each reply or failure posts exactly one event, either a
 * RegisterInfo.DatasBean or a String.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.RegisterInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers with phone, code, password, address and teacher; results reach subscribers only
 * through the default EventBus.
 */
public class RegisterPresenter extends BasePresenter {
    private static final String TAG = "RegisterPresenter:";


    /**
     * Server error texts and the fixed messages share one String event type, so subscribers cannot
     * tell them apart by type.
     */
    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(RegisterInfo.DatasBean  datas) {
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
     * Nothing is validated here; every argument goes to the API as given.
     */
    public void getData(String phone,String code,String password,String address,int teacher) {
        responseInfoAPI.getRegister(phone,code,password,address,teacher).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<RegisterInfo> {

        @Override
        public void onResponse(Call<RegisterInfo> call, Response<RegisterInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            RegisterInfo registerInfo = response.body();
            if (registerInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, registerInfo.getCode() + "");
                if (registerInfo.getCode() == 200) {
                    //显示数据
                    showDatas(registerInfo.getDatas());
                } else {
                    // Empty by default so a missing error text still yields a postable String.
                    String error="";
                    if (registerInfo.getError()!=null){
                        error = registerInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<RegisterInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
