/*
 * Runs the sign-up screen: it gathers a phone number, SMS code, password, region and teacher flag,
 * checks the phone and password, and hands them to presenters whose answers come back through
 * EventBus. onCreate injects the views, registers with EventBus and starts the location flow.
 * locationTask obtains permissions, and initLocation asks the AMap client for one address fix. The
 * fix or the address picker fills the shared last_province/last_city/last_district fields that
 * register() joins. Results reach the onEventMainThred overloads chosen by event type, and
 * onDestroy must undo the bus registration, timer, location client and static instance set up
 * earlier.
 */
package com.dorvirel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import com.dorvirel.presenter.RegisterPresenter;
import com.dorvirel.presenter.UserAgreementPresenter;
import com.dorvirel.presenter.net.bean.RegisterCodeInfo;
import com.dorvirel.presenter.net.bean.RegisterInfo;
import com.dorvirel.presenter.net.bean.UserAgreementInfo;
import com.dorvirel.util.AssetsUtils;
import com.dorvirel.util.LogUtil;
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

/**
 * Serves as its own click listener for every wired view, so onClick dispatches on view id. It is
 * also the EasyPermissions callback target, so permission results arrive in onPermissionsGranted
 * and onPermissionsDenied.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks{

    private static final String TAG = "RegisterActivity";
    /**
     * Set to this activity in onCreate and used for toasts, intents and preferences.
     */
    private Context context;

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


    /**
     * Each countDown call creates a new timer; it is kept here so onDestroy can cancel it.
     */
    private TimeCount timeCount;

    // Location Permissions
    String[] perms =  {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    /**
     * Lets the location listener show the settings dialog at most once. onPermissionsDenied also
     * sets it, so a denial that was already explained is not followed by a second dialog from a
     * failed fix.
     */
    private boolean settingsDialogShown = false;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;

    /**
     * Holds the region last chosen by a location fix or the picker, starting at a fixed default
     * until one arrives. register() joins the three parts with commas: a fix of A, B, C sends
     * "A,B,C".
     */
    private String last_province = "北京市";
    private String last_city = "北京市";
    private String last_district = "西城区";

    /**
     * Static handle to the live activity, used as the host for settings dialogs. onDestroy clears
     * it only while it still points here, so a newer instance's handle survives the destruction of
     * an older one.
     */
    public static RegisterActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.inject(this);
        context = this;
        instance = this;
        // Registered before any presenter call so that no result event is missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initUI();

        //启动后就开始定位
        locationTask();
    }

    /**
     * Shows the title bar and routes clicks from eight views to onClick. It also gates the
     * register button on the three text fields.
     */
    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("注册");
        ivTitlebarLeft.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        btnPasswordSee.setOnClickListener(this);
        btnPasswordSeeNo.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llTeacher.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);

        // All three watchers run the same check, so the button state follows whichever field
        // changed last.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Enables and brightens the register button only when phone, password and code are
                // all non-blank after trimming; a code of three spaces trims to empty and keeps
                // the button disabled. Nothing runs this check before the first edit, so until
                // then the button keeps the state the layout gives it.
                if(!etPhone.getText().toString().trim().equals("")&&!etPassword.getText().toString().trim().equals("")&&!etCode.getText().toString().trim().equals("")){
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnRegister.setEnabled(true);
                }else{
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnRegister.setEnabled(false);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if(!etPhone.getText().toString().trim().equals("")&&!etPassword.getText().toString().trim().equals("")&&!etCode.getText().toString().trim().equals("")){
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnRegister.setEnabled(true);
                }else{
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnRegister.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                if(!etPhone.getText().toString().trim().equals("")&&!etPassword.getText().toString().trim().equals("")&&!etCode.getText().toString().trim().equals("")){
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnRegister.setEnabled(true);
                }else{
                    btnRegister.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnRegister.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not wired in initUI fall through to default.
        switch (v.getId()){
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_send_code:
                getServerCode();
                break;
            // Hides this button, shows its partner and applies the dot-masking transformation to
            // the password.
            case R.id.btn_password_see:
                btnPasswordSee.setVisibility(View.GONE);
                btnPasswordSeeNo.setVisibility(View.VISIBLE);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the transformation changes.
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.btn_password_see_no:
                btnPasswordSee.setVisibility(View.VISIBLE);
                btnPasswordSeeNo.setVisibility(View.GONE);
                // Shows the password as plain text, the reverse of the branch above.
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
                break;
            case R.id.ll_location:
                showAddressPicker();
                break;
            case R.id.ll_teacher:
                // Swaps the checked and unchecked icons and recolours the label; if neither icon
                // is visible, the click changes nothing. register() reads the same visibility to
                // decide is_teacher.
                if(ivTeacher.getVisibility()==View.VISIBLE){
                    ivTeacher.setVisibility(View.GONE);
                    ivTeacherNo.setVisibility(View.VISIBLE);
                    tvTeacher.setTextColor(Color.parseColor("#cccccc"));
                }else if(ivTeacherNo.getVisibility()==View.VISIBLE){
                    ivTeacher.setVisibility(View.VISIBLE);
                    ivTeacherNo.setVisibility(View.GONE);
                    tvTeacher.setTextColor(Color.parseColor("#e01b2b"));
                }
                break;
            case R.id.btn_register:
                register();
                break;
            // Runs only until a user-agreement event arrives, because that handler replaces this
            // view's click listener.
            case R.id.tv_user_agreement://跳转用户协议web网页
                Intent intent = new Intent(context,H5Activity.class);
                intent.putExtra("link","http://www.shop.example/wap/tmpl/service_terms.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getUserAgreement() {
        new UserAgreementPresenter().getData();
    }

    /**
     * Reads the trimmed inputs and stops with a toast if the phone or password fails
     * MyApplication.registerUtil's checks. Otherwise it posts the request. The code is not checked
     * here; it is sent exactly as typed.
     */
    private void register() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if(!MyApplication.registerUtil.isPhoneNumber(phone)){
            ToastUtil.makeText(context,"请输入正确的手机号！");
            return;
        }
        if(!MyApplication.registerUtil.isPassword(password)){
            ToastUtil.makeText(context,"请输入正确的密码！");
            return;
        }
        // Always has three comma-separated parts; the defaults are used if neither a fix nor the
        // picker has set them.
        String location = last_province+","+last_city+","+last_district;
        int is_teacher = 0;
        if(ivTeacher.getVisibility()==View.VISIBLE){
            is_teacher = 1;
        }
        // The outcome returns as a RegisterInfo.DatasBean or a String event.
        new RegisterPresenter().getData(phone,code,password,location,is_teacher);
    }

    /**
     * Requests an SMS code for "register" and starts the 60-second lockout. An invalid phone
     * returns before either step, so the button stays usable.
     */
    private void getServerCode() {
        String phone = etPhone.getText().toString().trim();
        if(!MyApplication.registerUtil.isPhoneNumber(phone)){
            ToastUtil.makeText(context,"请输入正确的手机号！");
            return;
        }
        new RegisterCodePresenter().getData(phone,"register");
        countDown();
    }
    /**
     * Drives the send-code button's countdown. It writes to btnSendCode directly, so it must be
     * cancelled before the views go away.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount (long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick (long millisUntilFinished) {
            // CountDownTimer ticks once right at start, so the button becomes unclickable at once
            // and stays that way until onFinish.
            btnSendCode.setClickable(false);
            // Shows whole seconds left, rounded down: with 59,400 ms remaining it shows 59.
            btnSendCode.setText((millisUntilFinished / 1000)+"秒");
            btnSendCode.setTextColor(Color.parseColor("#cccccc"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code_no);
        }
        @Override
        public void onFinish () {
            // Makes the button clickable again and offers a resend.
            btnSendCode.setClickable(true);
            btnSendCode.setText("重新发送");
            btnSendCode.setTextColor(Color.parseColor("#e01b2b"));
            btnSendCode.setBackgroundResource(R.mipmap.login_send_code);

        }
    }
    private void countDown() {
        // Runs 60,000 ms in total, with one tick every 1,000 ms.
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位，先释放之前的定位
        if (mLocationClient != null) {
            // Can run a second time, after the settings screen returns, so the old client is
            // stopped first to keep two clients from delivering fixes.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        //单次定位
        mLocationOption.setOnceLocationLatest(true);
        // Address lookup must be on, because the listener reads province, city and district from
        // the fix.
        mLocationOption.setNeedAddress(true);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null fix is ignored entirely.
            if (null != location) {
                // On success the region fields are overwritten, replacing any earlier picker
                // choice. On failure they keep their previous values.
                if(location.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
                    //定位成功回调信息，设置相关消息
                    location.getLocationType();//获取当前定位结果来源
                    location.getLatitude();//获取纬度
                    location.getLongitude();//获取经度
                    location.getAccuracy();//获取精度信息
                    location.getAddress();//地址
                    location.getCountry();//国家信息
                    String province = location.getProvince();//省信息
                    String city = location.getCity();//城市信息
                    String district = location.getDistrict();//城区信息
                    String street = location.getStreet();//街道信息
                    String streetNum = location.getStreetNum();//街道门牌号信息
                    String cityCode = location.getCityCode();//城市编码
                    String adCode = location.getAdCode();//地区编码
                    String aoiName = location.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = location.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = location.getFloor();//获取当前室内定位的楼层
                    LogUtil.e("Amap地址",province+city+district);
                    // Joins the parts with spaces for display, while register() joins them with
                    // commas.
                    tvLocation.setText(province+" "+city+" "+district);//显示在"定位信息"文本框
                    last_province = province;
                    last_city = city;
                    last_district = district;

                }else {
                    //定位失败
                    LogUtil.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // Only the no-WiFi-or-access-point error and the missing-permission error lead
                    // to the settings dialog; other errors are only logged.
                    if(location.getErrorCode()==AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP||location.getErrorCode()==AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION){
                        if(!settingsDialogShown){
                            settingsDialogShown = true;
                            // Uses the static instance as the dialog host because this code runs
                            // inside an anonymous listener. The dialog's result returns to
                            // onActivityResult under AppSettingsDialog's default request code.
                            new AppSettingsDialog.Builder(RegisterActivity.instance).setNegativeButton("取消")
                                    .setPositiveButton("确定").setTitle("设置权限")
                                    .setRationale("您需要在设置中打开定位权限！")
                                    .build().show();
                        }
                    }

                }
            }
        }
    };

    /**
     * 获取定位权限
     */
    @AfterPermissionGranted(100)
    public void locationTask(){
        // When all three permissions are held, it starts locating. Otherwise it asks for them
        // under request code 100. The @AfterPermissionGranted(100) annotation makes
        // EasyPermissions call this method again once all are granted, and then the first branch
        // runs.
        if(EasyPermissions.hasPermissions(RegisterActivity.this, perms)){
            initLocation();
        }else{
            EasyPermissions.requestPermissions(RegisterActivity.this,"Location",100,perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the annotated locationTask.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);

    }
    /**
     * Does nothing; starting location after a grant is handled by locationTask through its
     * annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial, after which the system no longer prompts, leads to the settings
        // dialog. A plain denial leaves location unstarted and the region at its defaults.
        if(EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            settingsDialogShown = true;
            new AppSettingsDialog.Builder(RegisterActivity.instance).setNegativeButton("取消").setPositiveButton("确定")
                    .setTitle("设置权限")
                    .setRationale("您需要在设置中打开定位权限！")
                    .build().show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the settings screen restarts location whatever the user changed there. If
        // permission is still missing, the fix fails, and the listener shows its dialog only if
        // settingsDialogShown is still false.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE ) {
            initLocation();
        }

    }

    /**
     * Builds the region list from the city.json asset each time the picker opens, parsing it with
     * fastjson into AddressPicker provinces.
     */
    private void showAddressPicker() {
        ArrayList<AddressPicker.Province> data = new ArrayList<>();
        String json = AssetsUtils.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        AddressPicker picker = new AddressPicker(this, data);
        // Preselects a fixed entry, whatever the current last_* values are.
        picker.setSelectedItem("北京","北京","西城");
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // A pick overwrites the same fields that a location fix writes, so whichever
                // arrives last is what register() sends.
                tvLocation.setText(province+" "+city+" "+county);
                last_province = province;
                last_city = city;
                last_district = county;
            }
        });
        picker.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

            // On each finger-down, if the focused view is an EditText and the touch lands outside
            // it, the soft keyboard is hidden. The event is then dispatched as usual.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);

    }

    /**
     * Returns true only for a focused EditText touched outside its on-screen box; any other view,
     * or null, returns false. Example: a field at left 40, top 300, 600 wide and 100 tall spans
     * 40–640 across and 300–400 down. A touch at (100, 350) keeps the keyboard, and a touch at
     * (100, 500) hides it. A touch exactly at x = 40 counts as outside, because the comparisons
     * are strict.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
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
     * 获取用户协议回调结果
     * @param datasBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(UserAgreementInfo.DatasBean datasBean) {

        // Replaces the click listener set in initUI. Later taps open the received URL, or show a
        // placeholder toast when the URL is null.
        final String url = datasBean.getUrl();
        if(url!=null){
            tvUserAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,H5Activity.class);
                    intent.putExtra("link",url);
                    startActivity(intent);
                }
            });
        }else{
            tvUserAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.makeText(context,"敬请期待！");
                }
            });
        }
    }
    /**
     * 获取验证码回调结果
     * @param datasBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(RegisterCodeInfo.DatasBean datasBean) {
        //验证码不下发到客户端，由服务器在注册时校验
    }
    /**
     * 注册回调结果
     * @param datasBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(RegisterInfo.DatasBean datasBean) {

        // Copies the five returned account fields into shared preferences under keys of the same
        // names, then closes the screen.
        String avatarurl = datasBean.getAvatarurl();
        String key = datasBean.getKey();
        String nickname = datasBean.getNickname();
        String phone = datasBean.getPhone();
        String username = datasBean.getUsername();

        SharedPreferencesUtil.putString(context,"avatarurl",avatarurl);
        SharedPreferencesUtil.putString(context,"key",key);
        SharedPreferencesUtil.putString(context,"nickname",nickname);
        SharedPreferencesUtil.putString(context,"phone",phone);
        SharedPreferencesUtil.putString(context,"username",username);

        ToastUtil.makeText(context,"注册成功！");
        finish();
    }
    /**
     * 返回错误信息
     * @param string
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String string) {

        // Logs these two messages instead of showing them. Every other string becomes a toast, so
        // any String posted on the bus while this screen is alive is shown to the user.
        if(string.equals("服务器数据为null")||string.equals("请求服务器失败")){
            LogUtil.e(TAG,string);
        }else{
            ToastUtil.makeText(context,string);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
        // Cancelling keeps onTick from writing to btnSendCode after destruction.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Stops the client so that no further fixes reach the listener.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
