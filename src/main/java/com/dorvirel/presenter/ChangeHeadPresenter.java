/*
 * Uploads a new avatar and reports the result on the default EventBus. getData queues the call on
 * the inherited responseInfoAPI, and PresenterCallBack inspects the reply once it completes. A
 * code-200 reply with datas posts ChangeHeadInfo.DatasBean, which carries the new avatar URL, and
 * every other path posts a String message.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ChangeHeadInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a new avatar (file is the Base64 text of the image, type its format) and posts the DatasBean with the new avatar URL, or a String on failure.
 */
public class ChangeHeadPresenter extends BasePresenter {

    private static final String TAG = "ChangeHeadPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ChangeHeadInfo.DatasBean datas) {
        // A null datas is reported as an error String, so success subscribers can rely on a
        // non-null bean.
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    public void getData(String key, String file, String type) {
        responseInfoAPI.getChangeHead(key, file, type).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<ChangeHeadInfo> {

        @Override
        public void onResponse(Call<ChangeHeadInfo> call, Response<ChangeHeadInfo> response) {
            // body() is null for a non-2xx HTTP status, which is handled by the else branch below.
            ChangeHeadInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    // Posting null is avoided by substituting "", since EventBus needs a non-null
                    // event.
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ChangeHeadInfo> call, Throwable t) {
            // Covers network failures and failed parsing, with no detail from the Throwable.
            showError("请求服务器失败");
        }
    }
}
