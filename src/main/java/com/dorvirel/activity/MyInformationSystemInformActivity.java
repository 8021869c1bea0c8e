package com.dorvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.MyInformationSystemInformAdapter;
import com.dorvirel.presenter.SystemInformPresenter;
import com.dorvirel.presenter.net.bean.SystemInformInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    系统通知界面
* */
public class MyInformationSystemInformActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MyInformationSystemInformActivity";
    private Context context;

    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.lv)
    ListView lv;
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information_system_inform);
        ButterKnife.inject(this);
        context = this;
        EventBus.getDefault().register(this);

        initUI();
        new SystemInformPresenter().getData(SharedPreferencesUtil.getString(context, "key", ""), "system");

    }

    private void initUI(){
        //设置标题栏
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("系统通知");
        ivTitlebarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;

        }
    }

    private void initListView(List<SystemInformInfo.DatasBean> listDatas){
        // A null list and an empty list both take the no-data branch, which hides the list. A
        // non-empty list gets a new adapter and makes the list visible again.
        if(listDatas != null && listDatas.size() > 0){
            tvNoData.setVisibility(View.GONE);
            lv.setAdapter(new MyInformationSystemInformAdapter(context,listDatas));
            lv.setVisibility(View.VISIBLE);
        }else{
            tvNoData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    /**
     * Matching is on the raw List type, so any List posted to the bus reaches this method. MAIN
     * delivery makes view updates here allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者
    public void onEventMainThred(List<SystemInformInfo.DatasBean> listDatas){
        initListView(listDatas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者
    public void onEventMainThred(String data){
        // Same rule as on the message screen: these two fixed strings are only logged, and
        // anything else is shown as a toast.
        if (data.equals("服务器数据为null") || data.equals("请求服务器失败")){
            LogUtil.e(TAG,data);
        }else{
            ToastUtil.makeText(context,data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
    }
}
