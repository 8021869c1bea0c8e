/*
 * Sends a class code with a key to the server and publishes the reply on the default EventBus.
 * getData only enqueues the request. PresenterCallBack then decides between showDatas and
 * showError, and both end in a posted event rather than a return value.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ClassSettingInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassSettingPresenter extends BasePresenter {

    private static final String TAG = "ClassSettingPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ClassSettingInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //设置班级信息
    public void getData(String key ,String classcode) {
        responseInfoAPI.getClassSetting(key ,classcode).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<ClassSettingInfo> {

        @Override
        public void onResponse(Call<ClassSettingInfo> call, Response<ClassSettingInfo> response) {
            ClassSettingInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                // Only exactly 200 counts as success; a body with code 201 or 400 goes to
                // showError with the server's error text.
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    // A missing error text becomes an empty String so that an event still goes
                    // out.
                    String error = info.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ClassSettingInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
