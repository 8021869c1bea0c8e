/*
 * Fetches the data for the personal tab by key and posts it on the default EventBus. getData only
 * starts an asynchronous call. PresenterCallBack maps a 200 code to showDatas and every other
 * outcome to showError, so results arrive later as a PersonalTabInfo.DatasBean or a String event.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.PersonalTabInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the personal tab data for key and posts a DatasBean or a String to the default EventBus.
 */
public class PersonalTabPresenter extends BasePresenter {
    private static final String TAG = "PersonalTabPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    /**
     * For example, a 200 reply whose datas are null posts the fixed null-data message, the same
     * String as for a missing body.
     */
    protected void showDatas(PersonalTabInfo.DatasBean  datas) {
        if (datas!=null){
			   /*
					一、主线程
					二、用eventbus显示数据
					（数据从服务器获得的，也是从服务器中返回来的）
				 */
            EventBus.getDefault().post(datas);
        }else{
            EventBus.getDefault().post("服务器数据为null");
        }
    }


    public void getData(String key) {
        responseInfoAPI.getPersonalTab(key).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<PersonalTabInfo> {

        @Override
        public void onResponse(Call<PersonalTabInfo> call, Response<PersonalTabInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            PersonalTabInfo personalTabInfo = response.body();
            // The code is read only when the body exists, so a null body never reaches getCode().
            if (personalTabInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, personalTabInfo.getCode() + "");
                if (personalTabInfo.getCode() == 200) {
                    //显示数据
                    showDatas(personalTabInfo.getDatas());
                } else {
                    String error="";
                    // A null error text leaves the empty String, which is still posted, so
                    // subscribers must expect an empty message.
                    if (personalTabInfo.getError()!=null){
                        error = personalTabInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<PersonalTabInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
