/*
 * Screen for changing the user's avatar, nickname and region. onResume asks
 * PersonalInformationPresenter for the profile using the stored "key" preference, and the
 * @Subscribe overloads fill the avatar, area and nickname views when matching objects are posted
 * on the default EventBus. Tapping the head row goes through the permission check in
 * ImageSelectorTask to the image selector; each returned path is Base64-encoded and sent by
 * ChangeHeadPresenter. The area row opens an address picker whose choice goes to
 * ChangeAddressPresenter, and the username row starts EditPersonalInformationUsernameActivity. The
 * EventBus registration in onCreate and the unregistration in onDestroy bracket every handler.
 */
package com.dorvirel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.customview.RoundImageView;
import com.dorvirel.presenter.ChangeAddressPresenter;
import com.dorvirel.presenter.ChangeHeadPresenter;
import com.dorvirel.presenter.PersonalInformationPresenter;
import com.dorvirel.presenter.net.bean.ChangeAddressInfo;
import com.dorvirel.presenter.net.bean.ChangeHeadInfo;
import com.dorvirel.presenter.net.bean.PersonalInformationInfo;
import com.dorvirel.util.AssetsUtils;
import com.dorvirel.util.Base64FileUtil;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EditPersonalInformationActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "EditPersonalInformationActivity";
    /**
     * Set to this in onCreate. The prefs calls, Glide and the toasts use it, and showImageSelector
     * casts it to Activity, which holds only because it is this activity.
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

    @InjectView(R.id.iv)
    ImageView iv;
    @InjectView(R.id.riv_head)
    RoundImageView rivHead;
    @InjectView(R.id.rl_head)
    RelativeLayout rlHead;

    @InjectView(R.id.iv_1)
    ImageView iv1;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;

    @InjectView(R.id.iv_2)
    ImageView iv2;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.rl_area)
    RelativeLayout rlArea;
    /**
     * Matched in onActivityResult to recognise the image selector's result. It is separate from
     * AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, which marks a return from the settings screen.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Set in onCreate to the most recently created instance and cleared when that one is
     * destroyed; onPermissionsDenied builds its settings dialog from it.
     */
    public static EditPersonalInformationActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_information);
        // ButterKnife.inject must come after setContentView because it looks the views up in the
        // layout just inflated; initUI then relies on those fields being set.
        ButterKnife.inject(this);
        this.context = this;
        instance = this;

        // The handlers below receive events from here until onDestroy unregisters, including while
        // another screen covers this one.
        EventBus.getDefault().register(this);

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after the nickname screen closes, so
        // the nickname shown here is reloaded from the server. The key is passed unchanged even
        // when the preference is absent.
        String key = SharedPreferencesUtil.getString(context, "key", "");
        new PersonalInformationPresenter().getData(key);
    }

    private void initUI() {
        // Only the left icon and the centre title are made visible; the right-hand title bar views
        // keep their layout state.
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("编辑个人信息");

        // All four listeners point at this activity, and onClick tells them apart by view id.
        ivTitlebarLeft.setOnClickListener(this);
        rlHead.setOnClickListener(this);
        rlUsername.setOnClickListener(this);
        rlArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.rl_head:
                // Re-arms the one-shot settings dialog, so a fresh tap can show it again after an
                // earlier permanent denial.
                settingsDialogShown=false;
                ImageSelectorTask();
                break;
            case R.id.rl_username:
                startActivity(new Intent(context,EditPersonalInformationUsernameActivity.class));
                break;
            case R.id.rl_area:
                showAddressPicker();
                break;
        }
    }

    private void showAddressPicker() {
        ArrayList<AddressPicker.Province> data = new ArrayList<AddressPicker.Province>();
        // The province list is read and parsed from assets on every tap; a malformed city.json
        // fails here before any picker is shown.
        String json = AssetsUtils.readText(this, "city.json");
        data.addAll(JSON.parseArray(json, AddressPicker.Province.class));
        AddressPicker picker = new AddressPicker(this, data);
        // Preselects the three wheels; if the user confirms without moving them, the area text
        // becomes "北京 北京 西城".
        picker.setSelectedItem("北京", "北京", "西城");
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // The label changes at once, before the server answers; the ChangeAddressInfo
                // handler only shows a toast and leaves this text as is even on failure.
                tvArea.setText(province + " " + city + " " + county);

                String key = SharedPreferencesUtil.getString(context, "key", "");
                new ChangeAddressPresenter().getData(key, province, city, county);
            }
        });
        picker.show();
    }

    /**
     * Opens the library's image picker for a single picture with the camera option and a square
     * crop. Glide renders the thumbnails, and the result comes back to onActivityResult under
     * REQUEST_CODE.
     */
    private void showImageSelector() {
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };

        ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.WHITE)
                .btnTextColor(Color.parseColor("#e01b2b"))
                .statusBarColor(Color.parseColor("#ffffff"))
                .backResId(R.mipmap.titlebar_back)
                .title("头像")
                .titleColor(Color.parseColor("#000000"))
                .titleBgColor(Color.parseColor("#ffffff"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(true)
                .maxNum(9)
                .build();
        ImgSelActivity.startActivity((Activity)context, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // All three conditions are needed: a cancelled selector returns without RESULT_OK, and a
        // null intent would have no "result" list to read.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != intent) {
            List<String> pathList = intent.getStringArrayListExtra("result");
            // Each path is sent separately, and an exception while encoding one path is caught
            // inside the loop, so later paths are still processed.
            for (String path : pathList) {
                Log.e("TAG", path);
                try {
                    ChangeHead(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // returning from the app settings screen
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Checks the permissions again; if the user granted them in settings the selector
            // opens, otherwise a new request is made.
            ImageSelectorTask();
        }
    }

    /**
     * Reads the whole file at path into a Base64 string and sends it with the stored key and the
     * type argument "png". Any exception from reading or encoding propagates to the loop in
     * onActivityResult.
     */
    private void ChangeHead(String path) throws Exception {
        String encodedFile = Base64FileUtil.encodeBase64File(path);

        String key = SharedPreferencesUtil.getString(context, "key", "");
        LogUtil.e(TAG, encodedFile);

        new ChangeHeadPresenter().getData(key, encodedFile, "png");
    }


    /**
     * The annotation makes EasyPermissions call this method again once request 100 is fully
     * granted, so the selector opens without a second tap. The code here must match the one passed
     * to requestPermissions below. All three permissions must be held before showImageSelector
     * runs.
     */
    @AfterPermissionGranted(100)
    public void ImageSelectorTask(){

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            showImageSelector();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "ImageSelector",100, perms);
        }
    }

    /**
     * 申请权限结果返回处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what drives onPermissionsGranted, onPermissionsDenied
        // and the re-invocation of the @AfterPermissionGranted method; without it, nothing happens
        // after the system dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    /**
     * Left empty because the granted path is handled by ImageSelectorTask through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    /**
     * Limits the settings dialog to one showing per head-row tap; onClick resets it to false.
     */
    private boolean settingsDialogShown=false;
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when a permission is permanently denied. A plain denial shows nothing, and the
        // user can tap the head row to be asked again. The dialog's confirm button leads to the
        // system settings, and the return lands in onActivityResult under
        // DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            if(!settingsDialogShown){
                settingsDialogShown=true;
                new AppSettingsDialog.Builder(instance)
                        .setNegativeButton("取消")
                        .setPositiveButton("确定")
                        .setTitle("设置权限")
                        .setRationale("您需要在设置中打开相机、存储权限！")
                        .build().show();
            }
        }
    }

    /**
     * On ACTION_DOWN, hides the soft keyboard when a focused EditText is touched outside its
     * bounds, then dispatches normally. Other actions go to the window first and fall back to
     * onTouchEvent, which matches the default dispatch for non-down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean supDispatchTouchEvent = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            supDispatchTouchEvent = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                supDispatchTouchEvent = true;
            } else {
                supDispatchTouchEvent = onTouchEvent(ev);
            }
        }
        return supDispatchTouchEvent;
    }

    /**
     * Returns true only when v is a non-null EditText and the touch lies outside its on-screen
     * rectangle. The rectangle comes from getLocationInWindow plus the view's size, and it is
     * compared with the event's x and y. Example: an EditText at (40, 300) that is 600 by 100
     * spans x 40 to 640 and y 300 to 400. A touch at (100, 350) returns false, so the keyboard
     * stays; a touch at (100, 500) returns true. The comparisons are strict, so a touch exactly on
     * an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChangeHeadInfo.DatasBean changeHeadInfo) {
        String avatarurl = changeHeadInfo.getAvatarurl();

        // Shows the new avatar, falling back to personal_head_bg if loading fails. The URL is
        // stored under "avatarurl" without any status check on the response.
        Glide.with(context).load(avatarurl).error(R.mipmap.personal_head_bg).into(rivHead);

        SharedPreferencesUtil.putString(context, "avatarurl", avatarurl);

        ToastUtil.makeText(context, "修改成功！");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChangeAddressInfo.DatasBean changeAddressInfo) {
        String status = changeAddressInfo.getStatus();
        // Success requires the status string to be exactly "true"; null or any other value shows
        // the failure toast.
        if (status != null && status.equals("true")) {
            ToastUtil.makeText(context, "修改成功！");
        } else {
            ToastUtil.makeText(context, "修改失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(PersonalInformationInfo.DatasBean personalInformationInfo) {
        // The address object is read directly, and its three parts are then checked one by one.
        PersonalInformationInfo.DatasBean.AddressBean address = personalInformationInfo.getAddress();
        String province = address.getProvince();
        String city = address.getCity();
        String area = address.getArea();

        String avatarurl = personalInformationInfo.getAvatarurl();

        String nickname = personalInformationInfo.getNickname();

        Glide.with(context).load(avatarurl).error(R.mipmap.personal_head_bg).into(rivHead);
        // The area is shown only when all three parts are present; for example, "北京", "北京", "西城"
        // gives "北京 北京 西城". If any part is null the label is cleared rather than showing a partial
        // address.
        if (province!=null && city!=null && area!=null) {
            tvArea.setText(province + " " + city + " " + area);
        } else {
            tvArea.setText("");
        }

        if (nickname!=null) {
            tvUsername.setText(nickname);
        } else {
            tvUsername.setText("");
        }
    }

    /**
     * Any String posted on the default bus reaches this handler. The two fixed messages are only
     * logged; every other string is shown to the user as a toast. The nickname screen has the same
     * handler, so while both are registered, both receive each posted String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String errorInfo) {
        if (errorInfo.equals("服务器数据为null")
                || errorInfo.equals("请求服务器失败")) {
            LogUtil.e(TAG, errorInfo);
        } else {
            ToastUtil.makeText(context, errorInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only when it still points here, so destroying an older
        // instance does not wipe a newer one that onCreate has already stored.
        if (instance == this) {
            instance = null;
        }
    }


}
