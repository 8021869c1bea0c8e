/*
 * Registers a new phone account and binds it to a third-party login whose details were saved
 * earlier in shared preferences. onCreate sets up the views, subscribes to EventBus and starts
 * location. Once permission is granted, an AMap client fills the province, city and district, and
 * the address picker can overwrite them. The send-code button checks the phone number, calls
 * RegisterCodePresenter and starts a sixty-second countdown, while the register button checks
 * phone and password and passes everything to ThirdPartyBindRegisterPresenter. Results arrive as
 * EventBus events on the main thread, and onDestroy undoes the subscription, the timer and the
 * location client.
 */
package com.dorvirel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorvirel.R;
import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.RegisterCodePresenter;
import com.dorvirel.presenter.ThirdPartyBindRegisterPresenter;
import com.dorvirel.presenter.net.bean.RegisterCodeInfo;
import com.dorvirel.presenter.net.bean.ThirdPartyBindRegisterInfo;
import com.dorvirel.util.AssetsUtils;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.RegisterUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class JointLoginRegisterActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private final static String TAG = "JointLoginRegisterActivity";
    private Context context;
    /**
     * Static handle to the live screen, used as the host for the settings dialog. onDestroy clears
     * it only while it still points at this object.
     */
    public static JointLoginRegisterActivity instance = null;
    private TimeCount timeCount;
    /**
     * hasPermissions requires every entry to be granted, so location starts only when all three
     * are held.
     */
    String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    /**
     * Ensures the settings dialog is shown at most once per screen, whether the denial callback or
     * the location error path triggers it.
     */
    private boolean settingsDialogShown = false;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Region sent with the registration. These fixed defaults stay in place unless a successful
     * fix or a pick from the address picker overwrites them, and whichever comes last wins.
     */
    private String last_province = "北京市";
    private String last_city = "北京市";
    private String last_district = "西城区";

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
    @InjectView(R.id.btn_register)
    Button btnRegister;
    @InjectView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_login_register);
        // Must follow setContentView, because the injector looks the views up in the layout that
        // is already inflated.
        ButterKnife.inject(this);
        context = this;
        instance = this;
        // Registration has to come before any request can post its result, and it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initUI();
        locationTask();
    }

    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("注册绑定");
        ivTitlebarLeft.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        btnPasswordSee.setOnClickListener(this);
        btnPasswordSeeNo.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llTeacher.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        // The three watchers apply one rule: register is enabled only while phone, code and
        // password are all non-empty after trimming, so a field holding only spaces counts as
        // empty. Until the first edit, the button keeps the state the layout gives it.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPhone.getText().toString().trim().equals("") || etPassword.getText().toString().trim().equals("") || etCode.getText().toString().trim().equals("")) {
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnRegister.setEnabled(false);
                } else {
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnRegister.setEnabled(true);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPhone.getText().toString().trim().equals("") || etPassword.getText().toString().trim().equals("") || etCode.getText().toString().trim().equals("")) {
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnRegister.setEnabled(false);
                } else {
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnRegister.setEnabled(true);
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
                if (etPhone.getText().toString().trim().equals("") || etPassword.getText().toString().trim().equals("") || etCode.getText().toString().trim().equals("")) {
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnRegister.setEnabled(false);
                } else {
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnRegister.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_send_code:
                getCode();
                break;
            case R.id.btn_password_see:
                btnPasswordSee.setVisibility(View.GONE);
                btnPasswordSeeNo.setVisibility(View.VISIBLE);
                // The plain-view button switches the field back to masked text and swaps itself
                // for the other button, so exactly one of the pair is visible.
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_password_see_no:
                btnPasswordSee.setVisibility(View.VISIBLE);
                btnPasswordSeeNo.setVisibility(View.GONE);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.ll_location:
                //定位展开
                showAddressPicker();
                break;
            case R.id.ll_teacher:
                //点击选中教职工
                if (ivTeacher.getVisibility() == View.VISIBLE) {
                    ivTeacher.setVisibility(View.GONE);
                    ivTeacherNo.setVisibility(View.VISIBLE);
                    tvTeacher.setTextColor(Color.parseColor("#cccccc"));
                } else if (ivTeacherNo.getVisibility() == View.VISIBLE) {
                    ivTeacher.setVisibility(View.VISIBLE);
                    ivTeacherNo.setVisibility(View.GONE);
                    tvTeacher.setTextColor(Color.parseColor("#e01b2b"));
                }
                break;
            case R.id.btn_register:
                //注册按钮点击
                thirdRegister();
                break;
            case R.id.tv_user_agreement:
                // Opens the user agreement in H5Activity, which receives the page address under
                // the "link" extra.
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("link", "http://www.shop.example/wap/tmpl/service_terms.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sixty seconds in steps of one second. The timer is kept in a field so onDestroy can cancel
     * it before it touches views that are gone.
     */
    private void countDown() {
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Makes the button clickable again and restyles it so a new code can be requested.
         */
        @Override
        public void onFinish() {
            btnSendCode.setClickable(true);
            btnSendCode.setText("重新发送");
            btnSendCode.setTextColor(Color.parseColor("#e01b2b"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Blocks repeated sends while the countdown runs. The label uses integer division, so
            // 45,800 ms remaining shows as 45.
            btnSendCode.setClickable(false);
            btnSendCode.setText(millisUntilFinished / 1000 + "秒");
            btnSendCode.setTextColor(Color.parseColor("#cccccc"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code_no);
        }
    }

    private void initLocation() {
        // Any earlier client is destroyed first, so a repeated call from onActivityResult never
        // leaves two clients delivering fixes.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Asks for high-accuracy fixes every 2000 ms, favours the latest single fix, and requests
        // the address so the province, city and district are filled in.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * On success, puts the province, city and district into the label and into the fields sent at
     * registration. On a failure code meaning no Wi-Fi or access point, or no location permission,
     * it offers the settings dialog unless one has already been shown.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    amapLocation.getLocationType();
                    amapLocation.getLatitude();
                    amapLocation.getLongitude();
                    amapLocation.getAccuracy();
                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getBuildingId();
                    amapLocation.getFloor();
                    LogUtil.e("Amap地址", province + city + district);
                    tvLocation.setText(province + " " + city + " " + district);
                    last_province = province;
                    last_city = city;
                    last_district = district;
                } else {
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Other error codes are only logged and leave the previous or default region
                    // in place.
                    if (amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP || amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        if (!settingsDialogShown) {
                            settingsDialogShown = true;
                            // The dialog is built on the static instance. Returning from it lands
                            // in onActivityResult, which restarts location.
                            new AppSettingsDialog.Builder(instance)
                                    .setNegativeButton("取消")
                                    .setPositiveButton("确定")
                                    .setTitle("设置权限")
                                    .setRationale("您需要在设置中打开定位权限！")
                                    .build()
                                    .show();
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds a province, city and district picker from the city.json asset, which is read and
     * parsed on every open. The picker always starts at the same fixed entry rather than at the
     * last chosen region.
     */
    private void showAddressPicker() {
        ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();
        String json = AssetsUtils.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        AddressPicker picker = new AddressPicker(this, data);
        picker.setSelectedItem("北京", "北京", "西城");
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            // A pick overwrites both the label and the values used by thirdRegister, replacing any
            // earlier automatic fix.
            public void onAddressPicked(String province, String city, String district) {
                tvLocation.setText(province + " " + city + " " + district);
                last_province = province;
                last_city = city;
                last_district = district;
            }
        });
        picker.show();
    }

    /**
     * EasyPermissions calls this method again once request code 100 ends with every permission
     * granted, so the same method both asks for permission and starts location.
     */
    @AfterPermissionGranted(100)
    public void locationTask() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            initLocation();
        } else {
            //没有权限去申请
            EasyPermissions.requestPermissions(this, "Location", 100, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial ("don't ask again") leads to the settings dialog, and the flag
        // stops the location listener from showing it a second time.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            settingsDialogShown = true;
            new AppSettingsDialog.Builder(instance)
                    .setNegativeButton("取消")
                    .setPositiveButton("确定")
                    .setTitle("设置权限")
                    .setRationale("您需要在设置中打开定位权限！")
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and, on full grant, the annotated locationTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen restarts location without checking permissions
        // again. A failed fix then goes through the listener's error path.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            initLocation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden if the focused view is an EditText and the
        // touch lands outside it. The event is then dispatched normally, so the tap still reaches
        // its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to the activity's own onTouchEvent
        // when the window does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the event lies outside its on-screen rectangle.
     * For example, a field at (40, 300) that is 600 by 120 covers x 40 to 640 and y 300 to 420, so
     * a tap at (700, 350) returns true. The comparisons are strict, so a tap exactly on an edge
     * counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the phone number, asks the server to send a code for the "register" purpose, and
     * starts the countdown right away without waiting for the server's reply.
     */
    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (!MyApplication.registerUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context, "请输入正确的手机号！");
            return;
        }
        new RegisterCodePresenter().getData(phone, "register");
        countDown();
    }

    /**
     * Checks phone and password, collects the third-party data saved in preferences, and sends the
     * binding registration. The verification code gets no local check beyond being non-empty,
     * which the watchers already require before register can be tapped.
     */
    private void thirdRegister() {
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (!MyApplication.registerUtil.isPhoneNumber(phone)) {
            ToastUtil.makeText(context, "请输入正确的手机号！");
            return;
        }
        if (!MyApplication.registerUtil.isPassword(password)) {
            ToastUtil.makeText(context, "请输入正确的密码！");
            return;
        }
        String platform = SharedPreferencesUtil.getString(context, "platform", "");
        String openid = SharedPreferencesUtil.getString(context, "third_uid", "");
        String nickname = SharedPreferencesUtil.getString(context, "third_name", "");
        String avatar = SharedPreferencesUtil.getString(context, "third_iconurl", "");
        String thirdData = SharedPreferencesUtil.getString(context, "third_data", "");
        // Staff is sent as the string "1" when the checked image is visible, and as "0" otherwise.
        int is_teacher = 0;
        if (ivTeacher.getVisibility() == View.VISIBLE)
            is_teacher = 1;
        // The region is joined with commas, for example province "A", city "B" and district "C"
        // become "A,B,C".
        new ThirdPartyBindRegisterPresenter().getData(phone, verifyCode, "android", platform, thirdData, last_province + "," + last_city + "," + last_district, is_teacher + "", password);
    }

    /**
     * EventBus picks the handler by the type of the posted object, so each of the three overloads
     * receives only its own result type on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(RegisterCodeInfo.DatasBean datasBean) {
        //验证码不下发到客户端，由服务器在注册时校验
    }

    /**
     * Stores the account and its binding flags in preferences, closes any open login screens
     * through their static instances, and then closes this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ThirdPartyBindRegisterInfo.DatasBean datasBean) {
        String nickname = datasBean.getNickname();
        String username = datasBean.getUsername();
        String phone = datasBean.getPhone();
        String key = datasBean.getKey();
        String avatarurl = datasBean.getAvatarurl();
        boolean bind_qq = datasBean.isQq();
        boolean bind_wechat = datasBean.isWechat();
        boolean bind_weibo = datasBean.isWeibo();
        boolean is_teacher = datasBean.isTeacher();
        SharedPreferencesUtil.putString(context, "nickname", nickname);
        SharedPreferencesUtil.putString(context, "username", username);
        SharedPreferencesUtil.putString(context, "phone", phone);
        SharedPreferencesUtil.putString(context, "key", key);
        SharedPreferencesUtil.putString(context, "avatarurl", avatarurl);
        SharedPreferencesUtil.putBoolean(context, "is_teacher", is_teacher);
        SharedPreferencesUtil.putBoolean(context, "bind_qq", bind_qq);
        SharedPreferencesUtil.putBoolean(context, "bind_wechat", bind_wechat);
        SharedPreferencesUtil.putBoolean(context, "bind_weibo", bind_weibo);
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        if (JointLoginActivity.instance != null) {
            JointLoginActivity.instance.finish();
        }
        ToastUtil.makeText(context, "注册成功！");
        finish();
    }

    /**
     * Plain string events carry messages. The two transport failure texts are only logged, and any
     * other text is shown to the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String result) {
        if (result.equals("服务器数据为null") || result.equals("请求服务器失败")) {
            LogUtil.e(TAG, result);
        } else {
            ToastUtil.makeText(context, result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes first so no late result reaches a finishing screen. It then cancels the
        // countdown and releases the location client.
        EventBus.getDefault().unregister(this);
        if (timeCount != null) {
            timeCount.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Another instance of this screen may already have replaced the static handle, in which
        // case it is left untouched.
        if (instance == this) {
            instance = null;
        }
    }
}
