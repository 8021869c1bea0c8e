/*
 * Shows the class name passed in by the previous screen. When the join button is pressed, it sends
 * the saved login key and the class code to JoinClassPresenter. Results come back as EventBus
 * events. A JoinClassInfo.DatasBean closes both this screen and MyClassJoinClassActivity.instance,
 * then shows a success toast. A String is either logged or shown as a toast. The activity
 * registers with the bus in onCreate and unregisters in onDestroy, so the two subscribers can only
 * fire during that span.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.JoinClassPresenter;
import com.dorvirel.presenter.net.bean.JoinClassInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的班级，3.我加入班级
 */
public class MyClassJoinClassSecondActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "MyClassJoinClassSecondActivity";
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.tv_classname)
    TextView tvClassname;
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;
    @InjectView(R.id.btn_join_class)
    Button btnJoinClass;
    private Context context;
    private String classname;
    /**
     * Class code from the intent extra "classcode"; it is sent unchanged with the join request.
     */
    private String classcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_join_class_second);
        // Injection has to follow setContentView, because the ids are looked up in the layout that
        // was just set.
        ButterKnife.inject(this);
        context=this;
        EventBus.getDefault().register(this);
        // The starting intent must carry extras; getExtras returns null when there are none. The
        // values under "classcode" and "classname" must be Strings, or the casts below throw.
        Bundle extras = getIntent().getExtras();
        classcode = (String) extras.get("classcode");
        classname = (String) extras.get("classname");
        initUI();
    }

    private void initUI() {

        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("加入班级");
        // If "classname" is absent, the text view keeps whatever the layout defines.
        if (classname!=null){
            tvClassname.setText(classname);
        }

        ivTitlebarLeft.setOnClickListener(this);
        btnJoinClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_join_class://点击确认要加入班级
                // The login key saved under "key" is sent together with the class code. This
                // screen reacts to the outcome only through the EventBus subscribers below, not
                // through a return value.
                String key = SharedPreferencesUtil.getString(context, "key", "");
                new JoinClassPresenter().getData(key,classcode);
                break;
        }
    }

    /**
     * Runs on the main thread for every DatasBean posted while this activity is registered. It
     * finishes the earlier join screen through its static instance, which is null-checked because
     * that screen may already be gone, then finishes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(JoinClassInfo.DatasBean datasBean){
        datasBean.getRongcloud();
        //关闭上一级Activity
        if (MyClassJoinClassActivity.instance!=null){
            MyClassJoinClassActivity.instance.finish();
        }

        finish();

        ToastUtil.makeText(context,"加入班级成功！");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String resultMsg){
        if (resultMsg.equals("服务器数据为null") ||(resultMsg.equals("请求服务器失败"))){
            LogUtil.e(TAG,resultMsg);
        }else{
            ToastUtil.makeText(context, resultMsg);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
