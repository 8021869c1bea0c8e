/*
 * Sends a book-info string to the server and handles the reply asynchronously. saveBookInfo queues
 * the request. The callback passes the status of a code-200 body with datas to parseJson, which
 * only logs it. A non-200 code, missing datas, a null body or a failed call goes to showError.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.presenter.net.bean.SaveBookInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveBookInfoPresenter extends BasePresenter {

    /**
     * Posts the message as a String event on the default EventBus and logs it. This is the only
     * event this class posts.
     */
    protected void showError(String error) {
        //将错误信息发送出去
        EventBus.getDefault().post(error);
        Log.e("showError", error);
    }

    protected void parseJson(String s) {
        Log.e("saveparseJson", s);
    }

    class PresenterCallBack implements Callback<SaveBookInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<SaveBookInfo> call, Response<SaveBookInfo> response) {    //请求成功
            SaveBookInfo bookInfo = response.body();
            if (bookInfo != null) {
                Log.e("SaveBookInfoPresenter", "code:" + bookInfo.getCode());
                // Both checks are needed. A code-200 reply without datas falls to the error
                // branch, so getStatus is never called on null.
                if (bookInfo.getCode() == 200 && bookInfo.getDatas() != null) {

                    //进行相对应的数据解析支持json数据
                    parseJson(bookInfo.getDatas().getStatus());
                } else {
                    String errorMsg = bookInfo.getError();
                    if (errorMsg == null) {
                        // A missing error text is replaced by a fixed message, so subscribers
                        // still get a non-empty String.
                        errorMsg = "未知错误";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<SaveBookInfo> call, Throwable t) {
            Log.e("onFailure", t.toString());
            showError("请求服务器失败");
        }
    }
    public void saveBookInfo(String bookinfo) {
        responseInfoAPI.saveBookInfoForm(bookinfo).enqueue(new PresenterCallBack());
    }
}
