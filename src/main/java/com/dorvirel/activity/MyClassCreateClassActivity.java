/*
 * First step of creating a class: the user types a class name, the screen asks a presenter for a
 * class code and, when a GetClassCodeInfo.DatasBean event arrives on the main thread, opens
 * MyClassCreateClassSecondActivity with the code and name. A text watcher enables the next button
 * only for non-blank input, and a one-shot timer raises the soft keyboard after creation and after
 * each resume. The activity stays registered on the default EventBus from onCreate to onDestroy,
 * and String events become toasts except two failure messages, which are only logged.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.GetClassCodePresenter;
import com.dorvirel.presenter.net.bean.GetClassCodeInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//创建班级页面
public class MyClassCreateClassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the latest instance; MyClassCreateClassSecondActivity calls finish on it
     * after a class is created, closing this step as well.
     */
    public static MyClassCreateClassActivity instance = null;
    private static final String TAG = "MyClassCreateClassActivity";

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
    @InjectView(R.id.et_classname)
    EditText etClassname;//班级名
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;
    @InjectView(R.id.btn_next)
    Button btnNext;//下一步按钮
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_create_class);
        // Must follow setContentView, because the views are found in the inflated layout; without
        // this binding initUI would hit null fields.
        ButterKnife.inject(this);
        context = this;
        instance = this;
        //注册enventBus
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        //设置标题栏文字
        tvTitlebarCenter.setText("创建班级");

        ivTitlebarLeft.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Runs after every edit, and the trimmed text decides the button: "  " disables it, while
        // " a" enables it and swaps its background. Until the first edit the button keeps whatever
        // state the layout gives it.
        etClassname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etClassname.getText().toString().trim().equals("")) {
                    // The caret stays where the user typed.
                    etClassname.setSelection(etClassname.getSelectionEnd());
                    btnNext.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnNext.setEnabled(false);
                }
            }
        });

        //自动弹出软键盘
        Timer timer = new Timer();
        // The task fires once after 500 ms on the Timer's own thread and then cancels the Timer,
        // which ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etClassname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etClassname, 0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left://返回键
                finish();
                break;
            case R.id.btn_next://下一步
                getClassCode();
                break;
        }
    }

    //获取班级编码
    private void getClassCode() {
        // The key comes from the "key" preference and falls back to an empty string. It is passed
        // on unchecked.
        String key = SharedPreferencesUtil.getString(context, "key", "");
        String classname = etClassname.getText().toString().trim();

        // A second guard behind the disabled button: a blank name shows a toast and sends no
        // request.
        if(classname.equals("")){
            ToastUtil.makeText(context,"请创建班级名称!");
        }else {
            // Nothing comes back from this call here; the screen moves on only when a
            // GetClassCodeInfo.DatasBean event reaches the subscriber below.
            new GetClassCodePresenter().getData(key, classname);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //自动弹出软键盘
        Timer timer = new Timer();
        // On first launch onCreate and onResume each schedule this task, so showSoftInput runs
        // twice; on later resumes only this one runs.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etClassname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etClassname, 0);
                timer.cancel();
            }
        }, 500);
    }

    //获取班级编码成功后调用（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GetClassCodeInfo.DatasBean getClassCodeInfo) {
        String classcode = getClassCodeInfo.getClasscode();
        // The name is read again from the field when the event is delivered, not taken from the
        // request. This activity is not finished here; it stays below the second step, which
        // closes it through instance.
        String classname = etClassname.getText().toString().trim();

        Intent intent = new Intent(context, MyClassCreateClassSecondActivity.class);
        intent.putExtra("classcode", classcode);
        intent.putExtra("classname", classname);
        startActivity(intent);
    }

    //全局Toast提示（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String post) {
        // Exact matches of these two messages go only to the log; any other string is shown to the
        // user.
        if (post.equals("服务器数据为null") || post.equals("请求服务器失败")) {
            LogUtil.e(TAG, post);
        } else {
            ToastUtil.makeText(context, post);
        }
    }

    @Override
    protected void onDestroy() {
        // The bus registration taken in onCreate ends here, so later events are no longer
        // delivered to this instance.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
