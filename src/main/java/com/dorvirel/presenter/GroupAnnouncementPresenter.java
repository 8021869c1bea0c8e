/*
 * Sends a group announcement built from key, message, title and classcode through the inherited
 * responseInfoAPI, and reports the outcome only by posting to the default EventBus. getData
 * enqueues the call and returns at once. PresenterCallBack then sends the reply to showDatas when
 * its code is 200, or to showError otherwise. Subscribers therefore see either a
 * GroupAnnouncementInfo.DatasBean or a String, and a String can mean a server error text, an empty
 * text, a null payload or a failed request.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.GroupAnnouncementInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupAnnouncementPresenter extends BasePresenter {
    private static final String TAG = "GroupAnnouncementPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(GroupAnnouncementInfo.DatasBean  datas) {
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


    public void getData(String key,String message,String title,String classcode) {
        // Each call gets its own callback instance, so overlapping requests each post their own
        // result.
        responseInfoAPI.getGroupAnnouncement(key,message,title,classcode).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<GroupAnnouncementInfo> {

        @Override
        public void onResponse(Call<GroupAnnouncementInfo> call, Response<GroupAnnouncementInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            GroupAnnouncementInfo groupInfo = response.body();
            // Retrofit also leaves the body null for non-2xx HTTP responses, so those land in this
            // null branch.
            if (groupInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, groupInfo.getCode() + "");
                if (groupInfo.getCode() == 200) {
                    //显示数据
                    showDatas(groupInfo.getDatas());
                } else {
                    String error="";
                    if (groupInfo.getError()!=null){
                        error = groupInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<GroupAnnouncementInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
