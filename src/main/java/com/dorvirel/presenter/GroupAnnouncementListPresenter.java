/*
 * Requests the group announcements for a key, a class code and a date, and posts the returned list
 * on the default EventBus. getData enqueues the call. PresenterCallBack posts the DatasBean list
 * on code 200 and a String message otherwise. Generic types are erased at run time, so the bus
 * sees only the list's runtime class, not its element type.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.GroupAnnouncementListInfo;
import com.dorvirel.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupAnnouncementListPresenter extends BasePresenter {

    private static final String TAG = "GroupAnnouncementListPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    /**
     * An empty list is not null, so it is posted like any other result and the screen must handle
     * zero announcements.
     */
    protected void showDatas(List<GroupAnnouncementListInfo.DatasBean> datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String key, String classcode,String date) {
        responseInfoAPI.getGroupAnnouncementList(key, classcode,date).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<GroupAnnouncementListInfo> {

        @Override
        public void onResponse(Call<GroupAnnouncementListInfo> call, Response<GroupAnnouncementListInfo> response) {
            GroupAnnouncementListInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<GroupAnnouncementListInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
