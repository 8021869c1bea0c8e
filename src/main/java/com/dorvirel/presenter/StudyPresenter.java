/*
 * Fetches study data and hands it to the UI through EventBus. getStudyData queues the request. A
 * code-200 body is posted whole as a StudyInfo event. Each failure path, whether a non-200 code, a
 * null body or a transport error, posts a Stateinfo built with "Error".
 */
package com.dorvirel.presenter;

import android.util.Log;

import com.dorvirel.presenter.net.bean.Stateinfo;
import com.dorvirel.presenter.net.bean.StudyInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyPresenter extends BasePresenter {

    /**
     * The message argument is not used. Every failure produces an identical Stateinfo, and only
     * onFailure logs the Throwable.
     */
    protected void showError(String error) {   //显示错误信息
        EventBus.getDefault().post(new Stateinfo("Error"));
    }

    protected void showDatas(StudyInfo studyInfo) {
        EventBus.getDefault().post(studyInfo);   //数据传回控件中
    }

    class PresenterCallBack implements Callback<StudyInfo> {   //返回信息回调接口
        @Override
        public void onResponse(Call<StudyInfo> call, Response<StudyInfo> response) {    //请求成功
            StudyInfo studyInfo = response.body();
            Log.e("StudyPresenter", "onResponse:");
            if (studyInfo != null) {
                if (studyInfo.getCode() == 200) {
                    showDatas(studyInfo);
                } else {
                    String errorMsg = studyInfo.getError();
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
        public void onFailure(Call<StudyInfo> call, Throwable t) {
            Log.e("onFailure", t.toString());
            showError("请求服务器失败");
        }
    }

    public void getStudyData() {
        responseInfoAPI.getStudyInfo().enqueue(new PresenterCallBack());
    }
}
