/*
 * Loads a user's personal information for a key and publishes the outcome to the default EventBus.
 * getData enqueues the request asynchronously. PresenterCallBack logs the reply's code and
 * forwards getDatas() to showDatas when the code is 200. Otherwise it calls showError with the
 * server's error text, an empty text or a fixed message. Subscribers receive either a
 * PersonalInformationInfo.DatasBean or a String.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.PersonalInformationInfo;
import com.dorvirel.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads personal information for key; results go to the default EventBus, not to a return value.
 */
public class PersonalInformationPresenter extends BasePresenter {
    /**
     * Log tag for the response code written in onResponse.
     */
    private static final String TAG = "PersonalInformationPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    protected void showDatas(PersonalInformationInfo.DatasBean  datas) {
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
        responseInfoAPI.getPersonalInformation(key).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<PersonalInformationInfo> {

        @Override
        public void onResponse(Call<PersonalInformationInfo> call, Response<PersonalInformationInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            PersonalInformationInfo personalInformationInfo = response.body();
            // A null body covers both an empty reply and non-2xx HTTP statuses, since Retrofit
            // gives no body for the latter.
            if (personalInformationInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, personalInformationInfo.getCode() + "");
                if (personalInformationInfo.getCode() == 200) {
                    //显示数据
                    showDatas(personalInformationInfo.getDatas());
                } else {
                    String error="";
                    if (personalInformationInfo.getError()!=null){
                        error = personalInformationInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<PersonalInformationInfo> call, Throwable t) {
            // Also reached when the reply cannot be converted into PersonalInformationInfo; the
            // cause is discarded.
            showError("请求服务器失败");
        }
    }

}
