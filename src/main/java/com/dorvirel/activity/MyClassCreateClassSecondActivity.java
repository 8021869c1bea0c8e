/*
 * Second step of creating a class: it shows the name and code handed over by
 * MyClassCreateClassActivity, lets the user copy the code, and on the create button asks a
 * presenter to create the class. When a CreatClassInfo.DatasBean event arrives on the main thread,
 * it shows a success toast and finishes both this screen and the first step. It stays registered
 * on the default EventBus from onCreate to onDestroy, and String events become toasts except two
 * failure messages, which are only logged.
 */
package com.dorvirel.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.CreatClassPresenter;
import com.dorvirel.presenter.net.bean.CreatClassInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//创建班级页面
public class MyClassCreateClassSecondActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyClassCreateClassSecondActivity";

    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;// 有返回键的模式
    @InjectView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    @InjectView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @InjectView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.tv_classname)
    TextView tvClassname;//班级名称
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;
    @InjectView(R.id.tv_classcode)
    TextView tvClasscode;//班级编码
    @InjectView(R.id.ll_copy)
    LinearLayout llCopy;//复制编码
    @InjectView(R.id.btn_create_class)
    Button btnCreateClass;//创建班级按钮
    private Context context;
    /**
     * Both come from the launching intent's extras under the keys the first step writes, and stay
     * null if a key is absent.
     */
    private String classcode;
    private String classname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_create_class_second);
        ButterKnife.inject(this);
        context = this;
        // The extras are read before initUI, which fills the labels from these fields.
        classcode = (String) getIntent().getExtras().get("classcode");
        classname = (String) getIntent().getExtras().get("classname");
        //注册enventBus
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        //设置标题栏文字
        tvTitlebarCenter.setText("班级编码");

        if (classname != null) {
            tvClassname.setText(classname);
        }
        if (classcode != null) {
            // A null value leaves the layout's own text. Otherwise the code is shown after a
            // label, so code 1234 appears as the label followed by 1234.
            tvClasscode.setText("班级编码：" + classcode);
        }

        ivTitlebarLeft.setOnClickListener(this);
        llCopy.setOnClickListener(this);
        btnCreateClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left://返回键
                finish();
                break;
            case R.id.ll_copy://复制编码
                // Copies only the bare code, without the label shown in tvClasscode; with no code,
                // nothing is copied and no toast appears.
                if (classcode != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(classcode);

                    ToastUtil.makeText(context, "复制成功！");
                }
                break;
            case R.id.btn_create_class://创建班级
                creatClass();
                break;
        }
    }

    //创建班级
    private void creatClass() {
        String key = SharedPreferencesUtil.getString(context, "key", "");

        // The key falls back to an empty string. Code and name are sent exactly as received from
        // the first step, possibly null.
        new CreatClassPresenter().getData(key, classcode, classname);
    }

    //创建班级成功后调用（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(CreatClassInfo.DatasBean datasBean) {
        datasBean.getClasscode();
        datasBean.getRongcloud();

        ToastUtil.makeText(context, "创建新班级成功！");

        // instance points at the first step, so finishing it and then this screen removes both
        // steps and returns to whatever lay beneath them.
        if (MyClassCreateClassActivity.instance != null)
            MyClassCreateClassActivity.instance.finish();

        finish();
    }

    //全局Toast提示（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String post) {
        // Same rule as the first step: these two exact messages are logged, and any other string
        // is shown as a toast.
        if (post.equals("服务器数据为null") || post.equals("请求服务器失败")) {
            LogUtil.e(TAG, post);
        } else {
            ToastUtil.makeText(context, post);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in onCreate, so later events no longer reach this instance.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
