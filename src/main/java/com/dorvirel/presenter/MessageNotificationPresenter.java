/*
 * Loads the notification list for a key and reports it through the default EventBus. getData
 * enqueues the request and returns immediately. PresenterCallBack then calls showDatas for a body
 * whose code is 200, and showError for other codes, a null body or a failed call.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.MessageNotificationInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads notifications for key and posts a DatasBean or a String to the default EventBus.
 */
public class MessageNotificationPresenter extends BasePresenter {
    private static final String TAG = "MessageNotificationPresenter";


    /**
     * EventBus matches events by type, so any default-bus subscriber taking String receives this,
     * including Strings posted by the other presenters in this package.
     */
    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(MessageNotificationInfo.DatasBean  datas) {
        // A non-null DatasBean is posted as-is; a null one is replaced by a fixed message so that
        // null is never posted.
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
        responseInfoAPI.getMessageNotification(key).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<MessageNotificationInfo> {

        @Override
        public void onResponse(Call<MessageNotificationInfo> call, Response<MessageNotificationInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            MessageNotificationInfo messageNotificationInfo = response.body();
            if (messageNotificationInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, messageNotificationInfo.getCode() + "");
                if (messageNotificationInfo.getCode() == 200) {
                    //显示数据
                    showDatas(messageNotificationInfo.getDatas());
                } else {
                    // Starts empty and keeps that value when the server gives no error message.
                    String error="";
                    if (messageNotificationInfo.getError()!=null){
                        error = messageNotificationInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<MessageNotificationInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
