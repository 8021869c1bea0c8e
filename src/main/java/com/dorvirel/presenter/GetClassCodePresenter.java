/*
 * Sends a key and a class name to the server and posts the answer on the default EventBus. getData
 * enqueues the request. PresenterCallBack checks the body, then its code, then its datas.
 * Whichever check fails first causes a String event to be posted instead of the DatasBean.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.GetClassCodeInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClassCodePresenter extends BasePresenter {

    private static final String TAG = "GetClassCodePresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(GetClassCodeInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取班级号数据
    public void getData(String key , String classname) {
        responseInfoAPI.getClassCode(key, classname).enqueue(new PresenterCallBack());
    }


    /**
     * Each getData call creates its own callback instance, and the callback keeps no state, so
     * overlapping calls each post their own event.
     */
    class PresenterCallBack implements Callback<GetClassCodeInfo> {

        @Override
        public void onResponse(Call<GetClassCodeInfo> call, Response<GetClassCodeInfo> response) {
            GetClassCodeInfo info = response.body();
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
        public void onFailure(Call<GetClassCodeInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
