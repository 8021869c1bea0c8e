/*
 * Sends one request to take members out of a class, identified by key, classcode and a list of
 * member ids, and reports the result on the default EventBus. getData enqueues the call with a new
 * PresenterCallBack and returns at once. When the reply arrives, a 200 code sends getDatas() to
 * showDatas. Any other code, a null body or a failed call sends a String to showError.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.OutClassOrDeleteMembersInfo;
import com.dorvirel.util.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends key, classcode and memberIds in one request and posts a DatasBean or a String to the
 * default EventBus.
 */
public class OutClassOrDeleteMembersPresenter extends BasePresenter {
    private static final String TAG = "OutClassOrDeleteMembersPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(OutClassOrDeleteMembersInfo.DatasBean  datas) {
        // Null datas on a 200 reply are turned into the same fixed message used for a null body,
        // so subscribers see one String for both cases.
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
     * memberIds is handed to the API as given; an empty list is not checked here.
     */
    public void getData(String key,String classcode,ArrayList<String> memberIds) {
        responseInfoAPI.getOutClassOrDeleteMembers(key,classcode,memberIds).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<OutClassOrDeleteMembersInfo> {

        @Override
        public void onResponse(Call<OutClassOrDeleteMembersInfo> call, Response<OutClassOrDeleteMembersInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            OutClassOrDeleteMembersInfo outClassOrDeleteMembersInfo = response.body();
            if (outClassOrDeleteMembersInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, outClassOrDeleteMembersInfo.getCode() + "");
                if (outClassOrDeleteMembersInfo.getCode() == 200) {
                    //显示数据
                    showDatas(outClassOrDeleteMembersInfo.getDatas());
                } else {
                    // Starts empty so that a reply with a non-200 code and no error text still
                    // posts a non-null String.
                    String error="";
                    if (outClassOrDeleteMembersInfo.getError()!=null){
                        error = outClassOrDeleteMembersInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<OutClassOrDeleteMembersInfo> call, Throwable t) {
            // The Throwable is not logged or passed on; subscribers only get the fixed failure
            // message.
            showError("请求服务器失败");
        }
    }

}
