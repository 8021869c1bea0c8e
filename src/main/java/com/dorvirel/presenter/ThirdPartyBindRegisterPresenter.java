/*
 * Registers a new account bound to a third-party identity and posts the outcome on EventBus.
 * getData forwards its eight arguments, phone and code first and password last, to
 * getThirdPartyBindRegister and queues the call. The callback posts
 * ThirdPartyBindRegisterInfo.DatasBean when the code is 200 and datas is present. Each other
 * outcome posts a String instead.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ThirdPartyBindRegisterInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdPartyBindRegisterPresenter extends BasePresenter {
    private static final String TAG = "ThirdPartyBindRegisterPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    /**
     * Null datas in a successful reply is reported as a String, like an error.
     */
    protected void showDatas(ThirdPartyBindRegisterInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<ThirdPartyBindRegisterInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<ThirdPartyBindRegisterInfo> call, Response<ThirdPartyBindRegisterInfo> response) {    //请求成功
            ThirdPartyBindRegisterInfo info = response.body();
            if (info != null) {
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // A missing error text is sent as an empty String.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ThirdPartyBindRegisterInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

    /**
     * The argument order must match getThirdPartyBindRegister exactly. All eight are Strings, so a
     * swap would not be caught at compile time.
     */
    public void getData(String phone, String code, String client, String type, String data, String address, String teacher, String password) {
        responseInfoAPI.getThirdPartyBindRegister(phone, code, client, type, data, address, teacher, password).enqueue(new PresenterCallBack());
    }
}
