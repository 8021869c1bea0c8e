/*
 * Holds two tag adapters given at construction and defines a Retrofit callback for ResponseInfo
 * replies. A code-200 body has its datas string passed to parseJson, which logs it. Any other
 * code, a null body or a transport failure is routed to showError.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.adapter.MyTagsAdapter;
import com.dorvirel.adapter.NetTagsAdapter;
import com.dorvirel.presenter.net.bean.ResponseInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsPresenter extends BasePresenter {
    private MyTagsAdapter myTagsAdapter;
    private NetTagsAdapter netTagsAdapter;

    public TagsPresenter(MyTagsAdapter myTagsAdapter, NetTagsAdapter netTagsAdapter) {  //初始化adapter
        this.myTagsAdapter = myTagsAdapter;
        this.netTagsAdapter = netTagsAdapter;
    }

    class PresenterCallBack implements Callback<ResponseInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {    //请求成功
            ResponseInfo info = response.body();
            // The ternary keeps the log line from dereferencing a null body; the null check
            // follows just below.
            Log.e("SaveBookInfoPresenter", "code:" + (info != null ? info.getCode() : "null"));
            if (info != null) {
                if (info.getCode() == 200) {

                    //进行相对应的数据解析支持json数据
                    parseJson(info.getDatas());
                } else {
                    // A null error text is turned into an empty string before showError gets it.
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<ResponseInfo> call, Throwable t) {
            Log.e("onFailure", t.toString());
            showError("请求服务器失败");
        }
    }

    protected void showError(String error) {

    }

    /**
     * Logs the datas string at info level under an empty tag.
     */
    protected void parseJson(String jsonInfo) {
        Log.i("", jsonInfo);
    }

    public void getTagsData(String userID, String openID) {
    }
}
