/*
 * Checks the bind state of a third-party identity and relays the answer over EventBus. getData
 * sends client, type and data in that order and queues the call. The callback posts
 * ThirdPartyBindCheckInfo.DatasBean for a code-200 body with datas. It posts a String for null
 * datas, a non-200 code, a null body or a request failure.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ThirdPartyBindCheckInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the bind state of a third-party identity given by client, type and data. The
 * DatasBean is posted on success and a String otherwise.
 */
public class ThirdPartyBindCheckPresenter extends BasePresenter {
    private static final String TAG = "ThirdPartyBindCheckPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    protected void showDatas(ThirdPartyBindCheckInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<ThirdPartyBindCheckInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<ThirdPartyBindCheckInfo> call, Response<ThirdPartyBindCheckInfo> response) {    //请求成功
            ThirdPartyBindCheckInfo info = response.body();
            if (info != null) {
                    // The reply code is logged before branching, covering both the success and the
                    // error path.
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // An empty String stands in for a missing server error text.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ThirdPartyBindCheckInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

    /**
     * The call is queued and the method returns before any reply; results arrive only as EventBus
     * events.
     */
    public void getData(String client, String type, String data) {
        responseInfoAPI.getThirdPartyBindCheck(client, type, data).enqueue(new PresenterCallBack());
    }
}
