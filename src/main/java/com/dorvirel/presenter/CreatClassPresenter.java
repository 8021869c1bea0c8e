/*
 * Sends a code and a name to the server to create a class and publishes the server's answer on the
 * default EventBus. The public entry point enqueues the call asynchronously. PresenterCallBack
 * then routes a code-200 body to showDatas and all other outcomes to showError, and each of these
 * posts one event.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.CreatClassInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatClassPresenter extends BasePresenter {

    private static final String TAG = "CreatClassPresenter";

    protected void showError(String error) {
        EventBus.getDefault().post(error);
    }

    /**
     * This is called only from the success branch, so a null datas here means the server answered
     * 200 but sent no payload. That case is posted as the same String used for a missing body.
     */
    protected void showDatas(CreatClassInfo.DatasBean datas) {
        if (datas != null) {
            EventBus.getDefault().post(datas);
        } else {
            EventBus.getDefault().post("服务器数据为null");
        }
    }

    //获取数据
    public void getData(String key ,String classcode,String classname) {
        // classcode and classname are sent as given; no check for empty values happens here.
        responseInfoAPI.getCreatClass(key ,classcode,classname).enqueue(new PresenterCallBack());
    }


    class PresenterCallBack implements Callback<CreatClassInfo> {

        @Override
        public void onResponse(Call<CreatClassInfo> call, Response<CreatClassInfo> response) {
            CreatClassInfo info = response.body();
            if (info != null) {
                LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String error = info.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<CreatClassInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }
}
