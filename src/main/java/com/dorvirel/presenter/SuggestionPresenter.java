/*
 * Submits a suggestion message and maps the reply to EventBus events. getData queues the call and
 * returns before any reply. PresenterCallBack then runs showDatas for code 200 and showError
 * otherwise. Both helpers post on the default EventBus.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.SuggestionInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a suggestion message for a key. On success the DatasBean is posted on EventBus;
 * otherwise a String message is posted.
 */
public class SuggestionPresenter extends BasePresenter {
    private static final String TAG = "SuggestionPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    /**
     * A code-200 reply with null datas is reported as a String, the same type as errors.
     */
    protected void showDatas(SuggestionInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<SuggestionInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<SuggestionInfo> call, Response<SuggestionInfo> response) {    //请求成功
            SuggestionInfo info = response.body();
            if (info != null) {
                    // The code is logged before branching, so it shows up in the log for
                    // successful and failed replies alike.
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // An empty string stands in for a missing error text, so a String event is
                        // still posted.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<SuggestionInfo> call, Throwable t) {
            // The failure cause is not forwarded; only the fixed message goes out.
            showError("请求服务器失败");
        }
    }

    public void getData(String key, String message) {
        responseInfoAPI.getSuggestion(key, message).enqueue(new PresenterCallBack());
    }
}
