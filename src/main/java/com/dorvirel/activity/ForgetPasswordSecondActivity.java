/*
 * Second step of password recovery. It requests an SMS code for the phone saved by the first step,
 * lets the user enter the code and a new password, and submits them through
 * ForgetPasswordSecondPresenter. Shared preferences carry the phone and username in, and the
 * returned account data is written back to them. Results arrive as EventBus events between
 * registration in onCreate and unregistration in onDestroy. A successful reset finishes the
 * recorded login-flow activities and then this one, while a TimeCount throttles the resend button
 * for sixty seconds.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.ForgetPasswordSecondCodePresenter;
import com.dorvirel.presenter.ForgetPasswordSecondPresenter;
import com.dorvirel.presenter.net.bean.ForgetPasswordSecondCodeInfo;
import com.dorvirel.presenter.net.bean.ForgetPasswordSecondInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPasswordSecondActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ForgetPasswordSecondActivity";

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
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.btn_send_code)
    Button btnSendCode;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.btn_password_see)
    Button btnPasswordSee;
    @InjectView(R.id.btn_password_see_no)
    Button btnPasswordSeeNo;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.btn_login)
    Button btnLogin;

    private Context context;
    /**
     * Holds only the most recent countdown, which is created on each resend click, so that
     * onDestroy can cancel it.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_second);

        ButterKnife.inject(this);
        context = this;

        // Registration comes before the first code request so that events posted in reply are not
        // missed.
        EventBus.getDefault().register(this);

        String phone = SharedPreferencesUtil.getString(context, "phone", "");
        // The first code is requested automatically when the screen opens. Unlike a resend click,
        // this does not start the countdown. If the phone key is absent, the empty default is sent
        // as is.
        new ForgetPasswordSecondCodePresenter().getData(phone, "forget");

        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setText("找回密码");

        String username = SharedPreferencesUtil.getString(context, "username", "");
        tvAccount.setText("账号：" + username);
        String phone = SharedPreferencesUtil.getString(context, "phone", "");
        tvPhone.setText("请输入" + phone + "收到的短信验证码");

        ivTitlebarLeft.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        btnPasswordSee.setOnClickListener(this);
        btnPasswordSeeNo.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same two-field rule, so the login button is enabled only
                // when code and password are both non-empty after trimming, whichever field
                // changed last. For example, code "1234" with an empty password keeps it disabled.
                if (!etCode.getText().toString().trim().equals("") && !etPassword.getText().toString().trim().equals("")) {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnLogin.setEnabled(false);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!etPassword.getText().toString().trim().equals("") && !etCode.getText().toString().trim().equals("")) {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnLogin.setEnabled(false);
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
            case R.id.btn_send_code:
                String phone = SharedPreferencesUtil.getString(context, "phone", "");
                new ForgetPasswordSecondCodePresenter().getData(phone, "forget");
                // The countdown starts as soon as the request is made, whether or not the request
                // succeeds.
                countDown();
                break;
            case R.id.btn_password_see:
                // Despite its id, this button masks the password: it swaps visibility with its
                // twin and applies the password transformation.
                btnPasswordSee.setVisibility(View.GONE);
                btnPasswordSeeNo.setVisibility(View.VISIBLE);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Moves the cursor to the end so it stays after the text once the transformation
                // changes.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_password_see_no:
                btnPasswordSee.setVisibility(View.VISIBLE);
                btnPasswordSeeNo.setVisibility(View.GONE);
                // Shows the password as plain text and hands the toggle back to the masking
                // button.
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_login:
                Login();
                break;
        }
    }

    private void Login() {
        // Only the password goes through the format check. The code is sent trimmed but otherwise
        // unchecked; it has passed only the non-empty rule that enables the button.
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        //判断密码是否合法
        if (!MyApplication.registerUtil.isPassword(password)) {
            ToastUtil.makeText(context, "请输入正确的密码！");
        } else {
            // The phone is read from preferences rather than from the screen, under the same key
            // the code requests used.
            String phone = SharedPreferencesUtil.getString(context, "phone", "");
            new ForgetPasswordSecondPresenter().getData(phone, code, password);
        }
    }

    //验证码倒计时 TimeCount
    private void countDown() {
        // The countdown runs 60000 ms in 1000 ms steps, so onTick fires about once a second and
        // shows whole seconds left. For example, 42500 ms remaining appears as 42秒 through integer
        // division.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    //验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on each tick and restored only in onFinish, so the
            // button cannot be used while a countdown runs.
            btnSendCode.setClickable(false);
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
            btnSendCode.setTextColor(Color.parseColor("#cccccc"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code_no);
        }
        @Override
        public void onFinish() {
            // Re-enables resending once the full minute has elapsed.
            btnSendCode.setClickable(true);
            btnSendCode.setText("重新发送");
            btnSendCode.setTextColor(Color.parseColor("#e01b2b"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ForgetPasswordSecondCodeInfo.DatasBean datasBean) {
        //验证码不下发到客户端，由服务器在重置密码时校验
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ForgetPasswordSecondInfo.DatasBean datasBean) {
        // A successful reset is treated as a login. The returned account fields, including key and
        // rongcloud_token, overwrite the stored session values under the same key names.
        String nickname = datasBean.getNickname();
        String username = datasBean.getUsername();
        String phone = datasBean.getPhone();
        String key = datasBean.getKey();
        boolean is_teacher = datasBean.isTeacher();
        String avatarurl = datasBean.getAvatarurl();
        boolean bind_qq = datasBean.isQq();
        boolean bind_wechat = datasBean.isWechat();
        boolean bind_weibo = datasBean.isWeibo();
        String rongcloud_token = datasBean.getRongcloud_token();

        SharedPreferencesUtil.putString(context, "nickname", nickname);
        SharedPreferencesUtil.putString(context, "username", username);
        SharedPreferencesUtil.putString(context, "phone", phone);
        SharedPreferencesUtil.putString(context, "key", key);
        SharedPreferencesUtil.putString(context, "avatarurl", avatarurl);
        SharedPreferencesUtil.putString(context, "rongcloud_token", rongcloud_token);
        SharedPreferencesUtil.putBoolean(context, "is_teacher", is_teacher);
        SharedPreferencesUtil.putBoolean(context, "bind_qq", bind_qq);
        SharedPreferencesUtil.putBoolean(context, "bind_wechat", bind_wechat);
        SharedPreferencesUtil.putBoolean(context, "bind_weibo", bind_weibo);

        // Each static instance is null-checked because that screen may not be open or may already
        // have cleared its reference. Every one of the four that is still recorded is finished
        // before this activity finishes itself.
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        if (ForgetPasswordActivity.instance != null) {
            ForgetPasswordActivity.instance.finish();
        }
        if (JointLoginActivity.instance != null) {
            JointLoginActivity.instance.finish();
        }
        if (JointLoginBindActivity.instance != null) {
            JointLoginBindActivity.instance.finish();
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {

        // Same filter as the first step: the two fixed messages are only logged, and any other
        // text is toasted. While both screens are registered, each of them receives the same
        // String event.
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
        // Cancelling stops further onTick and onFinish calls from touching the views of a
        // destroyed activity. A null timer means resend was never tapped.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
