/*
 * Joins a third-party identity to an existing account and relays the reply on EventBus. getData
 * forwards username, password, client, type and data in that order and queues the call.
 * PresenterCallBack posts ThirdPartyBindUniteInfo.DatasBean for a code-200 body with datas. Null
 * datas, a non-200 code, a null body and a failed request each post a String.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ThirdPartyBindUniteInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Joins a third-party identity to an existing account given by username and password. The
 * DatasBean is posted on success and a String otherwise.
 */
public class ThirdPartyBindUnitePresenter extends BasePresenter {
    private static final String TAG = "ThirdPartyBindUnitePresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    protected void showDatas(ThirdPartyBindUniteInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<ThirdPartyBindUniteInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<ThirdPartyBindUniteInfo> call, Response<ThirdPartyBindUniteInfo> response) {    //请求成功
            ThirdPartyBindUniteInfo info = response.body();
            if (info != null) {
                    // The code is logged before the branch, so it appears for both outcomes.
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // A null error text becomes an empty String rather than being skipped.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ThirdPartyBindUniteInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

    /**
     * All five parameters are Strings, so the order here must match getThirdPartyBindUnite or the
     * values would silently land in the wrong fields.
     */
    public void getData(String username,String password,String client,String type,String data) {
        responseInfoAPI.getThirdPartyBindUnite(username,password,client,type,data).enqueue(new PresenterCallBack());
    }
}
