/*
 * Fetches the caller's class list for a key and delivers it via the default EventBus. getData
 * enqueues the call. PresenterCallBack forwards the list from a reply whose code is 200 to
 * showDatas, and sends any other outcome to showError as a String. Unlike the other presenters
 * here, success posts a List of DatasBean rather than one bean or info object.
 */
package com.dorvirel.presenter;

import com.dorvirel.presenter.net.bean.MyClassListInfo;
import com.dorvirel.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the class list for key; success posts the List itself, so subscribers must take a
 * List-typed event.
 */
public class MyClassListPresenter extends BasePresenter {
    private static final String TAG = "MyClassListPresenter";


    protected void showError(String errorInfo) {
        EventBus.getDefault().post(errorInfo);
    }

    /**
     * Generic element types are erased at run time, so EventBus matches this event by its List
     * class alone and cannot tell it apart from any other List posted on the default bus.
     */
    protected void showDatas(List<MyClassListInfo.DatasBean>  datas) {
        // An empty list is not null, so it is posted like a full one; subscribers must handle zero
        // entries.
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
        responseInfoAPI.getMyClassList(key).enqueue(new PresenterCallBack());
    }

    class PresenterCallBack implements Callback<MyClassListInfo> {

        @Override
        public void onResponse(Call<MyClassListInfo> call, Response<MyClassListInfo> response) {
            /*
            思路：
            一、解析数据
            二、显示数据：数据从服务器返回，所以，showDatas中的方法在主线程中运行
             */
            MyClassListInfo myClassListInfo = response.body();
            if (myClassListInfo != null) {
              /*
                一、解析数据
                二、显示数据
                注意：解析json数据和显示数据都在对应的方法中的
               */
                LogUtil.e(TAG, myClassListInfo.getCode() + "");
                if (myClassListInfo.getCode() == 200) {
                    //显示数据
                    showDatas(myClassListInfo.getDatas());
                } else {
                    String error="";
                    if (myClassListInfo.getError()!=null){
                        error = myClassListInfo.getError();
                    }
                    showError(error);
                }
            } else {
                showError("服务器数据为null");
            }
        }

        @Override
        public void onFailure(Call<MyClassListInfo> call, Throwable t) {
            showError("请求服务器失败");
        }
    }

}
