/*
 * First step of joining a class: the user types a class code, the screen asks a presenter to
 * search for it and, when a SearchClassInfo.DatasBean event arrives on the main thread, opens
 * MyClassJoinClassSecondActivity with the found code and name. A text watcher enables the next
 * button only for non-blank input, and a one-shot timer raises the soft keyboard after creation
 * and after each resume. The activity stays registered on the default EventBus from onCreate to
 * onDestroy; String events become toasts except two failure messages, which are only logged.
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
import com.dorvirel.presenter.SearchClassPresenter;
import com.dorvirel.presenter.net.bean.SearchClassInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//加入班级页面
public class MyClassJoinClassActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyClassJoinClassActivity";
    /**
     * Set in onCreate to the latest instance of this screen.
     */
    public static MyClassJoinClassActivity instance = null;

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
    @InjectView(R.id.et_classcode)
    EditText etClasscode;
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;
    @InjectView(R.id.btn_next)
    Button btnNext;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_join_class);
        // Binding must follow setContentView, since views are looked up in the inflated layout and
        // initUI uses them at once.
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
        tvTitlebarCenter.setText("加入班级");

        ivTitlebarLeft.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Checked again after every edit on the trimmed text: blank input such as "   " greys out
        // and disables the next button, and anything else restores the active background and
        // enables it.
        etClasscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etClasscode.getText().toString().trim().equals("")) {
                    // The caret stays where the user typed.
                    etClasscode.setSelection(etClasscode.getSelectionEnd());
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
        // Fires once after 500 ms on the Timer's own thread, then cancels the Timer so that thread
        // ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etClasscode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etClasscode, 0);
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
                searchClass();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //自动弹出软键盘
        Timer timer = new Timer();
        // Scheduled again on each resume; on first launch, this task and the one from onCreate
        // both call showSoftInput.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etClasscode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etClasscode, 0);
                timer.cancel();
            }
        }, 500);
    }

    //搜索班级
    private void searchClass() {
        // The key falls back to an empty string when the "key" preference is missing.
        String key = SharedPreferencesUtil.getString(context, "key", "");
        String classcode = etClasscode.getText().toString().trim();

        // A blank code shows a toast and sends no request, backing up the disabled button.
        if(classcode.equals("")){
            ToastUtil.makeText(context,"请输入班级编码");
        }else {
            // No result returns here; the next screen opens only when a SearchClassInfo.DatasBean
            // event reaches the subscriber below.
            new SearchClassPresenter().getData(key, classcode);
        }
    }

    //搜索班级成功后调用（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(SearchClassInfo.DatasBean searchClassInfo) {
        // Code and name come from the search result, not from the input field, so the next screen
        // shows the values the event carries. This screen is not finished and stays beneath the
        // next one.
        String classcode = searchClassInfo.getClasscode();
        String classname = searchClassInfo.getClassname();
        searchClassInfo.getRongcloud();
        Intent intent = new Intent(context, MyClassJoinClassSecondActivity.class);
        intent.putExtra("classcode",classcode);
        intent.putExtra("classname",classname);
        startActivity(intent);
    }

    //全局Toast提示（主线程）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String post) {
        // Exact matches of these two messages are only logged; any other string appears as a
        // toast.
        if (post.equals("服务器数据为null") || post.equals("请求服务器失败")) {
            LogUtil.e(TAG, post);
        } else {
            ToastUtil.makeText(context, post);
        }
    }

    @Override
    protected void onDestroy() {
        // The registration from onCreate ends here, so later events no longer reach this instance.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }
}
