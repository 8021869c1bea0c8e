/*
 * Drives the login screen, which supports username/password login and third-party login through
 * the UMeng share SDK for QQ, WeChat and Weibo. onCreate sets the layout, injects the views,
 * registers with EventBus and wires the listeners. Clicks either call LoginPresenter or request
 * platform info; the platform callback stores the account data in SharedPreferences and asks
 * ThirdPartyBindCheckPresenter whether that account is bound. Presenter results return as EventBus
 * events on the main thread, which save the user fields and then either finish or open a follow-up
 * screen. onDestroy undoes the EventBus registration made in onCreate.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvirel.R;
import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.LoginPresenter;
import com.dorvirel.presenter.ThirdPartyBindCheckPresenter;
import com.dorvirel.presenter.net.bean.LoginInfo;
import com.dorvirel.presenter.net.bean.ThirdPartyBindCheckInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used when the String error handler logs a message instead of showing it to the user.
     */
    public static final String TAG = "LoginActivity";
    /**
     * Set to this in onCreate and used for toasts, intents and SharedPreferences; it is null
     * before onCreate runs.
     */
    private Context context;
    /**
     * Holds the most recently created LoginActivity; it is set in onCreate and cleared in onDestroy
     * when that screen is the one destroyed.
     */
    public static LoginActivity instance = null;

    /**
     * ButterKnife.inject in onCreate fills this field and the sixteen below it, so initUI and
     * every handler depend on injection having happened first.
     */
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.et_username)
    EditText etUsername;
    @InjectView(R.id.tv_password)
    TextView tvPassword;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.btn_password_see)
    Button btnPasswordSee;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @InjectView(R.id.iv_login_weixin)
    ImageView ivLoginWeixin;
    @InjectView(R.id.iv_login_weibo)
    ImageView ivLoginWeibo;
    @InjectView(R.id.ll_register)
    LinearLayout llRegister;
    @InjectView(R.id.btn_password_see_no)
    Button btnPasswordSeeNo;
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

    /**
     * setContentView must come before ButterKnife.inject, because the views are looked up by id in
     * that layout. Registering with EventBus lets the presenters' result events reach the three
     * onEventMainThred handlers; initUI runs last because it uses the injected views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);setContentView(R.layout.activity_login);ButterKnife.inject(this);context = this;instance = this;EventBus.getDefault().register(this);initUI();}

    /**
     * Shows the title and back arrow, sends every clickable view to onClick, and adds one
     * identical watcher to each field so the login button tracks both fields.
     */
    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("登录");
        btnPasswordSee.setOnClickListener(this);
        btnPasswordSeeNo.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        ivTitlebarLeft.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        llRegister.setOnClickListener(this);
        ivLoginQq.setOnClickListener(this);
        ivLoginWeixin.setOnClickListener(this);
        ivLoginWeibo.setOnClickListener(this);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only when both trimmed fields are non-empty. For example,
                // username "  " with password "abc" trims to "" and "abc", so the button gets the
                // "no" background and is disabled. Its state before the first edit is whatever the
                // layout gives it.
                if (!(etUsername.getText().toString().trim().equals("")) && !(etPassword.getText().toString().trim().equals(""))) {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnLogin.setEnabled(false);
                }
            }
        });
        // The same rule is mirrored for password edits, so a change in either field can flip the
        // button's state.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!(etUsername.getText().toString().trim().equals("")) && !(etPassword.getText().toString().trim().equals(""))) {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnLogin.setEnabled(false);
                }
            }
        });
    } private UMAuthListener umAuthListener = new UMAuthListener() {@Override public void onStart(SHARE_MEDIA share_media) {}@Override public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {ToastUtil.makeText(context, "授权成功");LogUtil.e("uid:", "" + map.get("uid"));LogUtil.e("name:", "" + map.get("name"));LogUtil.e("gender:", "" + map.get("gender"));LogUtil.e("iconurl:", "" + map.get("iconurl"));LogUtil.e("platform:", "" + share_media.toString());SharedPreferencesUtil.putString(context, "platform", AccountBindSettingActivity.swapCase(share_media.toString()));
        // Before this line, onComplete has toasted, logged the fields and stored the platform name
        // after passing it through swapCase. "" + map.get(...) stores the text "null" when a key
        // is absent. The whole map is also kept as JSON under third_data.
        SharedPreferencesUtil.putString(context, "third_uid", "" + map.get("uid"));
        SharedPreferencesUtil.putString(context, "third_name", "" + map.get("name"));
        SharedPreferencesUtil.putString(context, "third_iconurl", "" + map.get("iconurl"));
        SharedPreferencesUtil.putString(context, "third_data", MyApplication.gson.toJson(map));
        String data_json = MyApplication.gson.toJson(map);
        // Sends the client type "android", the swapCase platform name and the map JSON. The answer
        // returns as a ThirdPartyBindCheckInfo.DatasBean event to the handler below.
        new ThirdPartyBindCheckPresenter().getData("android", AccountBindSettingActivity.swapCase(share_media.toString()), data_json);
    }
        // Errors and cancellations only show a toast; nothing is stored and no bind check is made.
        @Override public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {ToastUtil.makeText(context, "授权失败");}
        @Override public void onCancel(SHARE_MEDIA share_media, int action) {ToastUtil.makeText(context, "授权取消");}};

    /**
     * Dispatches on the clicked view's id; ids not listed in the switch are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two eye buttons swap visibility so only one shows at a time. Each one sets the
            // password field's transformation and then moves the cursor back to the end of the
            // text.
            case R.id.btn_password_see:
                //隐藏密码
                btnPasswordSee.setVisibility(View.GONE);
                btnPasswordSeeNo.setVisibility(View.VISIBLE);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_password_see_no:
                //显示密码
                btnPasswordSee.setVisibility(View.VISIBLE);
                btnPasswordSeeNo.setVisibility(View.GONE);
                // HideReturnsTransformationMethod displays the password as plain text.
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_login:
                //登录按钮
                login();
                break;
            case R.id.ll_register:
                //注册按钮
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                //忘记密码
                Intent intent1 = new Intent(context, ForgetPasswordActivity.class);
                startActivity(intent1);
                break;
            // All three platforms share umAuthListener, and only the SHARE_MEDIA value differs.
            // The SDK's result comes back through onActivityResult before the listener is called.
            case R.id.iv_login_qq:
                //QQ登录
                UMShareAPI.get(context).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_login_weixin:
                //微信登录
                UMShareAPI.get(context).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.iv_login_weibo:
                //微博登录
                UMShareAPI.get(context).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.iv_titlebar_left:
                //返回键
                finish();
                break;
        }
    }

    /**
     * Trims both fields, but checks only the password format via registerUtil.isPassword; the
     * username is guarded only by the button being enabled when the field is non-empty. If the
     * check fails, a toast is shown and no request is sent. Otherwise the result arrives as a
     * LoginInfo.DatasBean event or a String error event.
     */
    private void login() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (!MyApplication.registerUtil.isPassword(password)) {
            ToastUtil.makeText(context, "请输入正确的密码！");
        } else {
            new LoginPresenter().getData(username, password, "android");
        }
    }

    /**
     * Runs on the main thread for any LoginInfo.DatasBean posted on the default bus while this
     * screen is registered. It saves six strings and four flags before deciding where to go next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(LoginInfo.DatasBean datas) {
        String nickname = datas.getNickname();
        String username = datas.getUsername();
        String phone = datas.getPhone();
        String key = datas.getKey();
        boolean teacher = datas.isTeacher();
        String avatarurl = datas.getAvatarurl();
        boolean qq = datas.isQq();
        boolean wechat = datas.isWechat();
        boolean weibo = datas.isWeibo();
        String rongcloud_token = datas.getRongcloud_token();
        SharedPreferencesUtil.putString(context, "nickname", nickname);
        SharedPreferencesUtil.putString(context, "username", username);
        SharedPreferencesUtil.putString(context, "phone", phone);
        SharedPreferencesUtil.putString(context, "key", key);
        SharedPreferencesUtil.putString(context, "avatarurl", avatarurl);
        SharedPreferencesUtil.putString(context, "rongcloud_token", rongcloud_token);
        SharedPreferencesUtil.putBoolean(context, "is_teacher", teacher);
        SharedPreferencesUtil.putBoolean(context, "bind_qq", qq);
        SharedPreferencesUtil.putBoolean(context, "bind_wechat", wechat);
        SharedPreferencesUtil.putBoolean(context, "bind_weibo", weibo);
        // A null or empty phone opens AuthenticationPhoneActivity and leaves this screen open.
        // Otherwise the success toast is shown and the screen closes.
        if ((phone == null) || (phone.equals(""))) {
            Intent intent = new Intent(context, AuthenticationPhoneActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.makeText(context, "登录成功！");
            finish();
        }
    }

    /**
     * A status of "false" opens JointLoginActivity and stores nothing. Any other status saves key,
     * nickname, phone, username and the teacher flag, then finishes; the avatar, token and bind
     * flags that password login saves are left as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ThirdPartyBindCheckInfo.DatasBean datas) {
        String key = datas.getKey();
        String nickname = datas.getNickname();
        String phone = datas.getPhone();
        String username = datas.getUsername();
        boolean teacher = datas.isTeacher();
        String status = datas.getStatus();
        if (status.equals("false")) {
            Intent intent = new Intent(context, JointLoginActivity.class);
            startActivity(intent);
        } else {
            // 存储到缓存
            SharedPreferencesUtil.putString(context, "key", key);
            SharedPreferencesUtil.putString(context, "nickname", nickname);
            SharedPreferencesUtil.putString(context, "phone", phone);
            SharedPreferencesUtil.putString(context, "username", username);
            SharedPreferencesUtil.putBoolean(context, "is_teacher", teacher);
            ToastUtil.makeText(context, "登录成功！");
            finish();
        }
    }

    /**
     * Every String posted on the default bus reaches this handler. The two listed server-failure
     * messages are only logged under TAG; any other text is shown to the user as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {
        if (error.equals("服务器数据为null") || error.equals("请求服务器失败")) {
            LogUtil.e(TAG, error);
        } else {
            ToastUtil.makeText(context, error);
        }
    }

    /**
     * Forwarding the result lets the UMeng SDK finish the platform authorization it started in
     * onClick and then call umAuthListener.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {super.onActivityResult(requestCode, resultCode, data);UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);}
    /**
     * UMShareAPI is released after unregistering from EventBus.
     */
    @Override protected void onDestroy() {super.onDestroy();EventBus.getDefault().unregister(this);UMShareAPI.get(this).release();
        setResult(RESULT_CANCELED);
        // The identity check means that destroying an older LoginActivity does not clear the
        // reference to a newer one created after it.
        if (instance == this) {instance = null;}
    }
}
