/*
 * Runs a class search request and turns the outcome into EventBus events. getData queues the call
 * and returns at once. PresenterCallBack later sends a code-200 body to showDatas and any other
 * outcome to showError. A String subscriber therefore sees both server errors and transport
 * failures.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.SearchClassInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks up class search results for a key and classcode. Data is posted as a DatasBean and errors
 * as a String, both on the default EventBus.
 */
public class SearchClassPresenter extends BasePresenter {
    private static final String TAG = "SearchClassPresenter";

    protected void showError(String s) {
        EventBus.getDefault().post(s);
    }

    /**
     * A code-200 body whose datas is null still ends as a String event. DatasBean listeners only
     * ever receive non-null data.
     */
    protected void showDatas(SearchClassInfo.DatasBean datasBeans) {
        if (datasBeans != null) {
            EventBus.getDefault().post(datasBeans);
        } else
            EventBus.getDefault().post("服务器数据为null");
    }

    class PresenterCallBack implements Callback<SearchClassInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<SearchClassInfo> call, Response<SearchClassInfo> response) {    //请求成功
            SearchClassInfo info = response.body();
            if (info != null) {
                    LogUtil.e(TAG, info.getCode() + "");
                if (info.getCode() == 200) {
                    showDatas(info.getDatas());
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // An absent error text becomes an empty string, so a String event is still
                        // posted instead of nothing.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<SearchClassInfo> call, Throwable t) {
            // The Throwable is dropped here; subscribers only receive the fixed failure message.
            showError("请求服务器失败");
        }
    }

    public void getData(String key, String classcode) {
        responseInfoAPI.getSearchClass(key, classcode).enqueue(new PresenterCallBack());
    }
}
