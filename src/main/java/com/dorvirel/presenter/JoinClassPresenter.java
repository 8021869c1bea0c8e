/*
 * Asks the server to join a class and reports the outcome through the default EventBus. getData
 * enqueues the request and returns at once. PresenterCallBack posts getDatas() via showDatas when
 * the body's code is 200, and posts a String via showError for any other code, a null body or a
 * failed request. A null DatasBean on a 200 reply is also turned into a String, so each reply or
 * failure posts exactly one event.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.JoinClassInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a join request for key and classcode; the result arrives on the default EventBus as a
 * DatasBean or a String.
 */
public class JoinClassPresenter extends BasePresenter {
    private static final String TAG = "JoinClassPresenter";


    protected void showError(String errorInfo) {
        // A String event reaches every subscriber on the default bus that takes String, not only
        // the screen that started this request.
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(JoinClassInfo.DatasBean  datas) {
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


    public void getData(String key,String classcode) {
        responseInfoAPI.getJoinClass(key,classcode).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<JoinClassInfo> {

        @Override
        public void onResponse(Call<JoinClassInfo> call, Response<JoinClassInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            JoinClassInfo classInfo = response.body();
            if (classInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, classInfo.getCode() + "");
                if (classInfo.getCode() == 200) {
                    //显示数据
                    showDatas(classInfo.getDatas());
                } else {
                    // Defaults to an empty text so showError is never handed null when the server
                    // sends no error message, since EventBus cannot post a null event.
                    String error="";
                    if (classInfo.getError()!=null){
                        error = classInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<JoinClassInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
    
}
