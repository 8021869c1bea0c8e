/*
 * Fetches the to-score data from the server and hands the result to the rest of the app through
 * the default EventBus instead of returning it. getData enqueues the request on the API object
 * inherited from BasePresenter, and PresenterCallBack sends each outcome to showDatas or
 * showError. Subscribers tell the cases apart by type: a DatasBean means success, and a String
 * means failure.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ToScoreInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToScorePresenter extends BasePresenter {

    private static final String TAG = "ToScorePresenter";

    public ToScorePresenter() {
    }

    protected void showError(String error) {
        //回传EventBus
        EventBus.getDefault().post(error);
    }

    /**
     * A null payload posts the same null-data String as a null body does, so subscribers cannot
     * tell these two cases apart.
     */
    protected void showDatas(ToScoreInfo.DatasBean datas) {
        if (null != datas) {
            //回传EventBus
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    public void getData() {
        responseInfoAPI.getToScore().enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<ToScoreInfo> {

        @Override
        public void onResponse(Call<ToScoreInfo> call, Response<ToScoreInfo> response) {
            ToScoreInfo toScoreInfo = response.body();
            // Retrofit gives a null body when the HTTP status is not successful or there is no
            // content, so that case is reported here as missing server data.
            if (null != toScoreInfo) {
                LogUtil.e(TAG, toScoreInfo.getCode() + "");
                //如果服务器返回请求数据成功，则处理，否则显示错误信息
                if (toScoreInfo.getCode() == 200) {
                    showDatas(toScoreInfo.getDatas());
                } else {
                    // Any code other than exactly 200 is treated as failure. A missing error text
                    // becomes an empty String, so a String event is still posted.
                    String error = toScoreInfo.getError();
                    if (null == error) {
                        error = "";
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        /**
         * The Throwable is discarded and only a fixed request-failed message is posted.
         */
        @Override
        public void onFailure(Call<ToScoreInfo> call, Throwable t) {
            //请求服务器失败
            showError("请求服务器失败");
        }
    }
}
