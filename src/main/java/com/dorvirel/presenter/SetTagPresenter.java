/*
 * Saves a user tag on the server and reports back through EventBus. The tag is made of a key,
 * book, attachment id, time range and title. setTags queues the request. On a code-200 body the
 * callback reads labelist_id from datas, and showDatas wraps it in a new TagIDInfo posted as its
 * own event. Other codes, a null body or a failed call post a String through showError.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.presenter.net.bean.SetTagInfo;
import com.dorvirel.presenter.net.bean.TagIDInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetTagPresenter extends BasePresenter {

    protected void showError(String error) {
        EventBus.getDefault().post(error);    //将错误信息发送出去
        Log.e("showError", "-------------");
    }

    /**
     * The wrapper gives a success its own event type. A raw String would reach the same
     * subscribers as the error messages.
     */
    protected void showDatas(String labelist_id) {
        Log.e("parseJson","++++++++++++++++");
        TagIDInfo tagIDInfo = new TagIDInfo();
        tagIDInfo.setTagID(labelist_id);
        EventBus.getDefault().post(tagIDInfo);  //将数据发送出去
    }

    class PresenterCallBack implements Callback<SetTagInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<SetTagInfo> call, Response<SetTagInfo> response) {    //请求成功
            SetTagInfo info = response.body();
            if (info != null) {
                if (info.getCode() == 200) {
                    //进行相对应的数据解析支持json数据
                    String labelist_id =info.getDatas().getLabelist_id();
                    Log.e("labelist_id", ""+labelist_id);
                    showDatas(labelist_id);
                } else {
                    String errorMsg = info.getError();
                    if (errorMsg == null) {
                        // A null error text is posted as an empty string rather than skipped.
                        errorMsg = "";
                    }
                    showError(errorMsg);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<SetTagInfo> call, Throwable t) {
            Log.e("onFailure", t.toString());
            showError("请求服务器失败");
        }
    }

    /**
     * The six arguments go to setMyTags in this exact order. All are Strings, so a swapped pair
     * would compile unnoticed.
     */
    public void setTags(String key, String bookId, String attId, String startTime, String endTime, String title) {
        responseInfoAPI.setMyTags(key,bookId,attId,startTime,endTime,title).enqueue(new PresenterCallBack()); //设置自己的标签
    }
}
