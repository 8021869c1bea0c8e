/*
 * First step of password recovery: the user enters a phone number, which is checked locally and
 * then passed to ForgetPasswordPresenter. The activity registers with the default EventBus in
 * onCreate and unregisters in onDestroy. In between it reacts to two event types. An account bean
 * has its nickname, username and phone stored in shared preferences, and then
 * ForgetPasswordSecondActivity is opened. A String error is either logged or shown. A static
 * instance reference lets the second screen close this one once the password has been reset.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.ForgetPasswordPresenter;
import com.dorvirel.presenter.net.bean.ForgetPasswordInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ForgetPasswordActivity";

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
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.btn_next)
    Button btnNext;

    private Context context;
    /**
     * Set in onCreate and read by ForgetPasswordSecondActivity to finish this screen after a
     * successful reset. It is cleared in onDestroy.
     */
    public static ForgetPasswordActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // Views must be injected before initUI touches them; until then the annotated fields are
        // still null.
        ButterKnife.inject(this);
        context = this;
        instance = this;

        // Registering before any request is sent lets events posted in reply reach the subscribers
        // below. onDestroy must unregister to stop delivery to a finished activity.
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setText("找回密码");

        ivTitlebarLeft.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the trimmed input is non-empty. For example,
                // typing "  " leaves it disabled with the grey background, while "1" enables it.
                // The number's format is checked only on click.
                if (!etPhone.getText().toString().trim().equals("")) {
                    btnNext.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_next:
                String phone = etPhone.getText().toString().trim();
                //判断手机号是否合法
                if (!MyApplication.registerUtil.isPhoneNumber(phone)) {
                    ToastUtil.makeText(context, "请输入正确的手机号！");
                } else {
                    // Nothing here changes the screen; moving on waits for a
                    // ForgetPasswordInfo.DatasBean event delivered on the main thread.
                    new ForgetPasswordPresenter().getData(phone);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ForgetPasswordInfo.DatasBean datasBean) {
        // ForgetPasswordSecondActivity reads these keys back: it uses "username" and "phone" for
        // its labels and its SMS code requests.
        String nickname = datasBean.getNickname();
        String username = datasBean.getUsername();
        String phone = datasBean.getPhone();

        SharedPreferencesUtil.putString(context, "nickname", nickname);
        SharedPreferencesUtil.putString(context, "username", username);
        SharedPreferencesUtil.putString(context, "phone", phone);

        Intent intent = new Intent(context, ForgetPasswordSecondActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {

        // This receives every String posted on the default bus while the activity is registered,
        // not only replies meant for this screen. The two fixed messages go to the log only; any
        // other text is shown as a toast.
        if (error.equals("服务器数据为null") || error.equals("请求服务器失败")) {
            LogUtil.e(TAG, error);
        } else {
            ToastUtil.makeText(context, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static reference is cleared only if it still points here, so a newer instance that
        // has already taken the field keeps it.
        if (instance == this) {
            instance = null;
        }
    }
}
