/*
 * Registers and binds an account from third-party profile fields plus a username and password, and
 * reports back on EventBus. getData forwards its six arguments in order to getThirdRegisterBind
 * and queues the call. The callback posts ThirdRegisterBindInfo.DatasBean for code 200 with datas.
 * It posts a String for null datas, any other code, a null body or a transport failure.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ThirdRegisterBindInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers and binds using the third-party nickname, image, id and type plus a username and
 * password. The DatasBean is posted on success and a String otherwise.
 */
public class ThirdRegisterBindPresenter extends BasePresenter {
    private static final String TAG = "ThirdRegisterBindPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    protected void showDatas(ThirdRegisterBindInfo.DatasBean datas) {
        if (datas != null) {
            // Only non-null datas reaches DatasBean subscribers; null becomes the fixed String
            // message.
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<ThirdRegisterBindInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<ThirdRegisterBindInfo> call, Response<ThirdRegisterBindInfo> response) {    //请求成功
            ThirdRegisterBindInfo info = response.body();
            if (info != null) {
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    // An empty String replaces a missing error text so a String event still goes
                    // out.
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ThirdRegisterBindInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

    /**
     * The six String arguments are passed positionally. Reordering them here or in
     * getThirdRegisterBind would compile but send the wrong values.
     */
    public void getData(String nickname,String img,String id, String type,String username,String password) {
        responseInfoAPI.getThirdRegisterBind(nickname,img,id, type,username,password).enqueue(new PresenterCallBack());
    }
}
