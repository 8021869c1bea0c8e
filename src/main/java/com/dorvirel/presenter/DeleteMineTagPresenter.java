/*
 * Asks the server to delete a tag for a key and, on success, posts the whole DeleteTagInfo on the
 * default EventBus. Unlike showDatas, showError only writes to the Android log. A failed, rejected
 * or empty reply therefore produces no event, and a subscriber waiting for the result hears
 * nothing.
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.presenter.net.bean.DeleteTagInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteMineTagPresenter extends BasePresenter {

    protected void showError(String error) {
        Log.e("DeleteTagPresentError",error);
    }

    /**
     * Receives the full reply rather than its datas part; the caller has already checked it for
     * null and for code 200.
     */
    protected void showDatas(DeleteTagInfo data) {
        Log.e("DeleteTagPresentparseJs","++++++++++++++++");
        EventBus.getDefault().post(data);
    }

    public void deleteTags(String key ,String tagId) {
        // tagId is passed as one String, unchanged.
        responseInfoAPI.deleteMyTags(key ,tagId).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<DeleteTagInfo> {

        @Override
        public void onResponse(Call<DeleteTagInfo> call, Response<DeleteTagInfo> response) {
            DeleteTagInfo data = response.body();
            Log.e("GetMineTagPresenter", "code:" + (data != null ? data.getCode() : "null"));
            if (data != null) {
                if (data.getCode() == 200) {
                    showDatas(data);
                } else {
                    String error = data.getError();
                    if (error == null) error = "";
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<DeleteTagInfo> call, Throwable t) {
            Log.e("onFailure",t.toString());
            showError("请求服务器失败");
        }
    }
}
