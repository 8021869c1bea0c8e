/*
 * Saves the chosen province, city and area through the shared Retrofit API and reports the result
 * only as default EventBus events. getData enqueues the call, and PresenterCallBack sends the
 * answer to showDatas or showError.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ChangeAddressInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the user's province, city and area and posts the DatasBean, or a String on failure.
 */
public class ChangeAddressPresenter extends BasePresenter {

    private static final String TAG = "ChangeAddressPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ChangeAddressInfo.DatasBean datas) {
        // A 200 answer without datas posts the same String as a missing body, so subscribers
        // cannot tell the two cases apart.
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    /**
     * All four strings are passed to the API unchanged; none is checked here, so null or empty
     * values still send a request.
     */
    public void getData(String key, String province, String city, String area) {
        responseInfoAPI.getChangeAddress(key, province, city, area).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<ChangeAddressInfo> {

        @Override
        public void onResponse(Call<ChangeAddressInfo> call, Response<ChangeAddressInfo> response) {
            ChangeAddressInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    if (error == null) error = "";
                    // The error text is posted as a plain String, so any subscriber to String
                    // events, including other presenters' listeners, receives it.
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ChangeAddressInfo> call, Throwable t) {
            // Network errors and responses that cannot be converted both end here with one fixed
            // message, and the Throwable is discarded.
            showError("请求服务器失败");
        }
    }
}
