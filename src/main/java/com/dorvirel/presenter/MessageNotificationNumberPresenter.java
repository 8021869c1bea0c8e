/*
 * Fetches the notification count for a key and publishes the result on the default EventBus rather
 * than returning it. getData enqueues an asynchronous request with a fresh PresenterCallBack.
 * onResponse checks the body and logs its code through LogUtil, then sends a code of 200 to
 * showDatas and any other code to showError. onFailure goes straight to showError. Subscribers
 * must handle both DatasBean and String events.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.MessageNotificationNumberInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the notification count for key; subscribers get a DatasBean or a String on the default
 * EventBus.
 */
public class MessageNotificationNumberPresenter extends BasePresenter {
    /**
     * Used only as the log tag for the response code.
     */
    private static final String TAG = "MessageNotificationNumberPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(MessageNotificationNumberInfo.DatasBean  datas) {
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


    public void getData(String key) {
        responseInfoAPI.getMessageNotificationNumber(key).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<MessageNotificationNumberInfo> {

        @Override
        public void onResponse(Call<MessageNotificationNumberInfo> call, Response<MessageNotificationNumberInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            MessageNotificationNumberInfo messageNotificationNumberInfo = response.body();
            if (messageNotificationNumberInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, messageNotificationNumberInfo.getCode() + "");
                // Only the body's own code decides success. For example, a reply with code 400 and
                // a null error ends as an empty String event.
                if (messageNotificationNumberInfo.getCode() == 200) {
                    //显示数据
                    showDatas(messageNotificationNumberInfo.getDatas());
                } else {
                    String error="";
                    if (messageNotificationNumberInfo.getError()!=null){
                        error = messageNotificationNumberInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<MessageNotificationNumberInfo> call, Throwable t) {
            // Called for network or conversion failures, not for server error codes, so it reports
            // a single fixed message.
            showError("请求服务器失败");
        }
    }

}
