/*
 * Asks the server for system notices of a given type and forwards the result on EventBus. getData
 * queues the request. The callback posts the datas list for code 200. It posts a String for a
 * non-200 code, a null body, a null list or a failed call.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.SystemInformInfo;
import com.dorvirel.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests system notices for a key and type. On success the list of DatasBean items is posted.
 */
public class SystemInformPresenter extends BasePresenter {
    private static final String TAG = "SystemInformPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    /**
     * The list is posted as a single event of type List. An empty list still counts as data; only
     * null turns into the message.
     */
    protected void showDatas(List<SystemInformInfo.DatasBean> datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<SystemInformInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<SystemInformInfo> call, Response<SystemInformInfo> response) {    //请求成功
            SystemInformInfo info = response.body();
            if (info != null) {
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    // With no error text from the server, an empty String is posted.
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<SystemInformInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

    public void getData(String key, String type) {
        responseInfoAPI.getSystemInform(key, type).enqueue(new PresenterCallBack());
    }
}
