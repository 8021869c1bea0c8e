/*
 * Fetches the home screen data through the inherited responseInfoAPI and posts the result on the
 * default EventBus instead of returning it. getHomeData enqueues the call. PresenterCallBack posts
 * the whole HomeInfo on a 200 code and otherwise goes through showError.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.presenter.net.bean.HomeInfo;
import com.dorvirel.presenter.net.bean.Stateinfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter extends BasePresenter  {


    protected void showError(String errorInfo) {
        // The errorInfo argument is ignored, so every failure path posts the same Stateinfo built
        // from "Error" and subscribers cannot tell the cases apart.
        EventBus.getDefault().post(new Stateinfo("Error"));
    }

    protected void showDatas(HomeInfo homeInfo) {
        EventBus.getDefault().post(homeInfo);
    }

    public void getHomeData() {

        responseInfoAPI.getHomeInfo().enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<HomeInfo> {

        @Override
        public void onResponse(Call<HomeInfo> call, Response<HomeInfo> response) {

            HomeInfo homeInfo = response.body();
            if (homeInfo != null) {
                Log.e("HomeInfoPresenter", "code:" + homeInfo.getCode());
                if (homeInfo.getCode()== 200) {
                    showDatas(homeInfo);
                } else {
                    // For any non-200 code this text is fixed and the server's own code is not
                    // used; it only reaches showError, which drops it.
                    final String code = "错误" + 404;
                    String error="";
                    if (code!=null){
                        error = code;
                    }
                    showError(error);
                }

            } else {
                showError("服务器数据为null");
            }

        }

        @Override
        public void onFailure(Call<HomeInfo> call, Throwable t) {
            Log.e("onFailure", t.toString());
            showError("请求服务器失败");
        }
    }
}
