/*
 * Binds a third-party login to an existing account. The login button sends the entered username
 * and password, together with the stored platform and third-party data, to
 * ThirdPartyBindUnitePresenter. The screen is registered with the default EventBus from onCreate
 * to onDestroy, and in that time it receives either a DatasBean or a String message. For a
 * DatasBean it saves the profile and binding flags to SharedPreferences, then closes the login
 * screens and itself. Text watchers keep the login button enabled only while both trimmed fields
 * are non-empty, and two toggle buttons switch the password between masked and plain.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorvirel.presenter.ThirdPartyBindUnitePresenter;
import com.dorvirel.presenter.net.bean.ThirdPartyBindUniteInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JointLoginBindActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "JointLoginBindActivity";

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

    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.et_username)
    EditText etUsername;
    @InjectView(R.id.tv_password)
    TextView tvPassword;
    @InjectView(R.id.btn_password_see)
    Button btnPasswordSee;
    @InjectView(R.id.btn_password_see_no)
    Button btnPasswordSeeNo;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    @InjectView(R.id.btn_login)
    Button btnLogin;

    private Context context;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen.
     */
    public static JointLoginBindActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_login_bind);
        ButterKnife.inject(this);
        context = this;
        instance = this;
        // Registered here and unregistered in onDestroy, so the two subscriber methods below run
        // only while this screen exists.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setText("登录绑定");

        btnPasswordSee.setOnClickListener(this);
        btnPasswordSeeNo.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        ivTitlebarLeft.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // Both watchers apply the same check to both fields, so editing either one re-evaluates
        // the button. For example, username "ab" with password "   " trims to an empty password,
        // which disables the button and shows the greyed background.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().trim().equals("") ||
                        etPassword.getText().toString().trim().equals("")) {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnLogin.setEnabled(true);
                }
            }
        });

        // Same check as the username watcher; keeping the two identical means the button state
        // never depends on which field was edited last.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().trim().equals("") ||
                        etPassword.getText().toString().trim().equals("")) {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnLogin.setEnabled(true);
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
            // Tapping this button masks the password and swaps in btnPasswordSeeNo, whose tap
            // shows the text again; the two buttons alternate, so only one is visible after either
            // click.
            case R.id.btn_password_see:
                btnPasswordSee.setVisibility(View.GONE);
                btnPasswordSeeNo.setVisibility(View.VISIBLE);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Moves the cursor after the last character so typing continues at the end once
                // the transformation has changed.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_password_see_no:
                btnPasswordSee.setVisibility(View.VISIBLE);
                btnPasswordSeeNo.setVisibility(View.GONE);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(context, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                thirdLogin();
                break;
        }
    }

    /**
     * 三方账号绑定登陆系统
     */
    private void thirdLogin() {
        // Only the password is validated here; the username is sent as entered after trimming, and
        // the login button is already disabled while either field is empty.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (!MyApplication.registerUtil.isPassword(password)) {
            ToastUtil.makeText(context, "请输入正确的密码！");
        } else {
            String otherLoginSource = SharedPreferencesUtil.getString(context, "platform", "");
            String otherLoginUID = SharedPreferencesUtil.getString(context, "third_uid", "");
            String otherLoginUsername = SharedPreferencesUtil.getString(context, "third_name", "");
            String otherLoginAvatar = SharedPreferencesUtil.getString(context, "third_iconurl", "");
            String thirdData = SharedPreferencesUtil.getString(context, "third_data", "");
            // No result comes back to this method; the screen reacts only through its EventBus
            // subscribers. The platform source and the stored third_data string are passed along
            // with the fixed client type "android".
            new ThirdPartyBindUnitePresenter().getData(username, password, "android", otherLoginSource, thirdData);
        }
    }


    /**
     * Runs on the main thread for a DatasBean event. It saves the account's profile strings,
     * is_teacher and the three bind flags to SharedPreferences. It then finishes the login and
     * joint-login screens when their instance fields are set, shows a toast and closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ThirdPartyBindUniteInfo.DatasBean datasBean) {
        String nickname = datasBean.getNickname();
        String username = datasBean.getUsername();
        String phone = datasBean.getPhone();
        String key = datasBean.getKey();
        String avatarurl = datasBean.getAvatarurl();
        boolean isQQ = datasBean.isQq();
        boolean isWechat = datasBean.isWechat();
        boolean isWeibo = datasBean.isWeibo();
        boolean is_teacher = datasBean.isTeacher();

        SharedPreferencesUtil.putString(context, "nickname", nickname);
        SharedPreferencesUtil.putString(context, "username", username);
        SharedPreferencesUtil.putString(context, "phone", phone);
        SharedPreferencesUtil.putString(context, "key", key);
        SharedPreferencesUtil.putString(context, "avatarurl", avatarurl);

        SharedPreferencesUtil.putBoolean(context, "is_teacher", is_teacher);
        SharedPreferencesUtil.putBoolean(context, "bind_qq", isQQ);
        SharedPreferencesUtil.putBoolean(context, "bind_wechat", isWechat);
        SharedPreferencesUtil.putBoolean(context, "bind_weibo", isWeibo);

        // The instance fields are null when those screens are not open; JointLoginActivity clears
        // its own field in onDestroy.
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        if (JointLoginActivity.instance != null) {
            JointLoginActivity.instance.finish();
        }

        ToastUtil.makeText(context, "登录成功！");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String msg) {
        // The two fixed strings compared here are only written to the log; any other message is
        // shown to the user as a toast.
        if (msg.equals("服务器数据为null") || msg.equals("请求服务器失败")) {
            LogUtil.e(TAG, msg);
        } else {
            ToastUtil.makeText(context, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears instance only if it still refers to this screen, so a newer copy's reference
        // survives an older copy's destruction.
        if (instance == this) {
            instance = null;
        }
    }
}
