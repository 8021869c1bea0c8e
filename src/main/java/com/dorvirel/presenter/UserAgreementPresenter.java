/*
 * Requests the user agreement from the server and reports the outcome only by posting to the
 * default EventBus. getData enqueues an asynchronous call on the API object inherited from
 * BasePresenter. When the call completes, PresenterCallBack checks the body and its code and then
 * calls showDatas or showError. A listener receives a UserAgreementInfo.DatasBean on success or a
 * String message on any failure, including an empty String when the server sends a non-200 code
 * with no error text.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.UserAgreementInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAgreementPresenter extends BasePresenter {

    private static final String TAG = "UserAgreementPresenter";

    public UserAgreementPresenter() {
    }

    protected void showError(String error) {
        //回传EventBus
        EventBus.getDefault().post(error);
    }

    protected void showDatas(UserAgreementInfo.DatasBean datas) {
        // A null datas with code 200 is turned into the same null-data String used for a null
        // body.
        if (null != datas) {
            //回传EventBus
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    public void getData() {
        responseInfoAPI.getUserAgreement().enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<UserAgreementInfo> {

        @Override
        public void onResponse(Call<UserAgreementInfo> call, Response<UserAgreementInfo> response) {
            UserAgreementInfo userAgreementInfo = response.body();
            // The body is null for unsuccessful HTTP statuses as well as for empty responses.
            if (null != userAgreementInfo) {
                LogUtil.e(TAG, userAgreementInfo.getCode() + "");
                //如果服务器返回请求数据成功，则处理，否则显示错误信息
                if (userAgreementInfo.getCode() == 200) {
                    showDatas(userAgreementInfo.getDatas());
                } else {
                    // The server's own error text is forwarded when the code is not 200, for
                    // example 500. Null is replaced with an empty String so the event is never
                    // null.
                    String error = userAgreementInfo.getError();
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
         * Connection and conversion failures land here. The cause is not passed on, only a fixed
         * message.
         */
        @Override
        public void onFailure(Call<UserAgreementInfo> call, Throwable t) {
            //请求服务器失败
            showError("请求服务器失败");
        }
    }
}
