/*
 * Binds a phone number to the logged-in account. The user enters a phone number, asks for a code,
 * types it, picks a region and sets a teacher toggle before submitting. Requests go out through
 * two presenters, each with the "key" string stored in SharedPreferences. The answers come back on
 * the main thread through the three EventBus subscribers, so the activity is registered in
 * onCreate and unregistered in onDestroy. A success stores the phone, closes LoginActivity if it
 * is open, and closes this screen.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.dorvirel.R;
import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.AuthenticationPhoneCodePresenter;
import com.dorvirel.presenter.AuthenticationPhonePresenter;
import com.dorvirel.presenter.net.bean.AuthenticationPhoneCodeInfo;
import com.dorvirel.presenter.net.bean.AuthenticationPhoneInfo;
import com.dorvirel.util.AssetsUtils;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证手机号：登录返回的账号没有手机号时由LoginActivity打开，用SP中的key绑定手机号。
 */
public class AuthenticationPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the log line written when the error subscriber receives one of the two
     * server-failure messages.
     */
    private static final String TAG = "AuthenticationPhoneActivity";
    private Context context;

    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.btn_send_code)
    Button btnSendCode;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.ll_location)
    LinearLayout llLocation;
    @InjectView(R.id.iv_teacher_no)
    ImageView ivTeacherNo;
    @InjectView(R.id.iv_teacher)
    ImageView ivTeacher;
    @InjectView(R.id.tv_teacher)
    TextView tvTeacher;
    @InjectView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Null until the first code request. onDestroy cancels it only if it was created.
     */
    private TimeCount timeCount;

    /**
     * Region shown and submitted until the user picks another one in showAddressPicker.
     */
    private String last_province = "北京市";
    private String last_city = "北京市";
    private String last_district = "西城区";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_phone);
        // Views must be injected before initUI, which reads them.
        ButterKnife.inject(this);
        context = this;
        // Registered before initUI can trigger any request, so no answer arrives before the
        // subscribers are in place.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("验证手机号");
        // The label shows the three parts joined by single spaces, e.g. "北京市 北京市 西城区".
        tvLocation.setText(last_province + " " + last_city + " " + last_district);
        // The login answer stored is_teacher, so the toggle starts from it.
        setTeacher(SharedPreferencesUtil.getBoolean(context, "is_teacher", false));

        ivTitlebarLeft.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llTeacher.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // One watcher serves both fields. Any edit to either field rechecks both trimmed texts.
        // For example, phone "13800000000" with code "   " leaves submit disabled, and typing a
        // digit in the code enables it.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if (!etPhone.getText().toString().trim().equals("") && !etCode.getText().toString().trim().equals("")) {
                    btnSubmit.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnSubmit.setEnabled(false);
                }
            }
        };
        etPhone.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_send_code:
                getServerCode();
                break;
            case R.id.ll_location:
                showAddressPicker();
                break;
            case R.id.ll_teacher:
                // The visibility of ivTeacher is the toggle's only state, so a tap sets the
                // opposite of what is shown.
                setTeacher(ivTeacher.getVisibility() != View.VISIBLE);
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * ivTeacher and ivTeacherNo are always set to opposite visibilities. submit reads ivTeacher
     * alone to decide the flag.
     */
    private void setTeacher(boolean teacher) {
        if (teacher) {
            ivTeacher.setVisibility(View.VISIBLE);
            ivTeacherNo.setVisibility(View.GONE);
            tvTeacher.setTextColor(Color.parseColor("#e01b2b"));
        } else {
            ivTeacher.setVisibility(View.GONE);
            ivTeacherNo.setVisibility(View.VISIBLE);
            tvTeacher.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Rejects a number that registerUtil does not accept before anything is sent. Otherwise it
     * requests a code of type "verify" and starts the 60-second lock at once, without waiting for
     * the answer.
     */
    private void getServerCode() {
        String phone = etPhone.getText().toString().trim();
        if (!MyApplication.registerUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context, "请输入正确的手机号！");
            return;
        }
        String key = SharedPreferencesUtil.getString(context, "key", "");
        new AuthenticationPhoneCodePresenter().getData(key, phone, "verify");
        countDown();
    }

    /**
     * The code is not checked here. The watcher only enables the button while both fields are
     * non-empty.
     */
    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!MyApplication.registerUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context, "请输入正确的手机号！");
            return;
        }
        // The teacher flag is sent as an int: 1 when ivTeacher is shown, otherwise 0.
        int teacher = 0;
        if (ivTeacher.getVisibility() == View.VISIBLE) {
            teacher = 1;
        }
        // The region is sent as a list in the fixed order province, city, district.
        ArrayList<String> address = new ArrayList<>();
        address.add(last_province);
        address.add(last_city);
        address.add(last_district);
        String key = SharedPreferencesUtil.getString(context, "key", "");
        new AuthenticationPhonePresenter().getData(key, phone, code, teacher, address);
    }

    /**
     * Locks the send button while the countdown runs and restores it when it ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setClickable(false);
            // Whole seconds left, truncated. For example, 45300 ms left shows "45秒".
            btnSendCode.setText((millisUntilFinished / 1000) + "秒");
            btnSendCode.setTextColor(Color.parseColor("#cccccc"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code_no);
        }
        @Override
        public void onFinish() {
            // Clickable again, with the text offering to resend.
            btnSendCode.setClickable(true);
            btnSendCode.setText("重新发送");
            btnSendCode.setTextColor(Color.parseColor("#e01b2b"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code);
        }
    }

    private void countDown() {
        // Sixty seconds with one tick per second. Each call makes a new timer.
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    /**
     * Reads and parses city.json from assets on every open, so each picker gets a fresh province
     * list.
     */
    private void showAddressPicker() {
        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        String json = AssetsUtils.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        AddressPicker picker = new AddressPicker(this, data);
        // The picker opens on the default region. Picking overwrites both the label and the three
        // fields that submit sends.
        picker.setSelectedItem("北京", "北京", "西城");
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                tvLocation.setText(province + " " + city + " " + county);
                last_province = province;
                last_city = city;
                last_district = county;
            }
        });
        picker.show();
    }

    /**
     * 获取验证码回调结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(AuthenticationPhoneCodeInfo.DatasBean datasBean) {
        //验证码不下发到客户端，由服务器在验证手机号时校验
    }

    /**
     * 验证手机号回调结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(AuthenticationPhoneInfo.DatasBean datasBean) {
        // The returned phone is saved under "phone" for later reads from SharedPreferences.
        SharedPreferencesUtil.putString(context, "phone", datasBean.getPhone());
        ToastUtil.makeText(context, "验证成功！");
        // The account is logged in and verified now, so the login screen underneath closes too.
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        finish();
    }

    /**
     * 返回错误信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String string) {
        // These two failure messages are only logged. Any other text is shown to the user as a
        // toast.
        if (string.equals("服务器数据为null") || string.equals("请求服务器失败")) {
            LogUtil.e(TAG, string);
        } else {
            ToastUtil.makeText(context, string);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, so they no longer update the button after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
