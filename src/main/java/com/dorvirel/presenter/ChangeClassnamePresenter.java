/*
 * Renames a class through the inherited responseInfoAPI and posts the outcome on the default
 * EventBus rather than calling a view. PresenterCallBack runs when the asynchronous call
 * completes. On success it posts ChangeClassNameInfo.DatasBean, and every other case posts a
 * String.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.ChangeClassNameInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renames a class (manager only on the server side) and posts the DatasBean, or a String on failure.
 */
public class ChangeClassnamePresenter extends BasePresenter {

    private static final String TAG = "ChangeClassnamePresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    protected void showDatas(ChangeClassNameInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    public void getData(String key, String classcode, String name) {
        // The call is queued and returns at once, so the outcome arrives later as an event.
        responseInfoAPI.getChangeClassName(key, classcode, name).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<ChangeClassNameInfo> {

        @Override
        public void onResponse(Call<ChangeClassNameInfo> call, Response<ChangeClassNameInfo> response) {
            ChangeClassNameInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                // The code in the JSON body decides success, and a non-200 code still counts as a
                // failure even when the HTTP request succeeded.
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    // A missing error text is posted as "", so a failure still produces an event,
                    // even an empty one.
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ChangeClassNameInfo> call, Throwable t) {
            // The Throwable is not logged, so only this fixed text reaches subscribers.
            showError("请求服务器失败");
        }
    }
}
