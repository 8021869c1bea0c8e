/*
 * Scans QR codes and barcodes with the camera and opens scanned URLs in H5Activity. onResume calls
 * cameraTask, which starts the camera when CAMERA is granted or asks for it through
 * EasyPermissions; the answer comes back through onRequestPermissionsResult and the permission
 * callbacks. A scan vibrates, then either launches H5Activity or shows a hint and restarts
 * scanning after a two-second TimeCount. onPause cancels that timer and stops the camera. Two
 * flags stop a denial from being asked again on every resume and show the settings dialog at most
 * once per activity instance.
 */
package com.dorvirel.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorvirel.R;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.global.MyApplication;
import com.dorvirel.util.ToastUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BGAQRCodeZxingActivity extends Activity implements QRCodeView.Delegate,
        EasyPermissions.PermissionCallbacks{

    private ZXingView zxingview;
    /**
     * Set in onCreate to the newest instance; onPermissionsDenied passes it to the settings dialog
     * builder.
     */
    public static BGAQRCodeZxingActivity instance = null;
    private boolean settingsDialogShown = false;//true:已显示过设置权限的对话框，不再提示
    private boolean cameraDenied = false;//true:已拒绝相机权限，onResume不再请求

    @InjectView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @InjectView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;

    /**
     * Null until the first invalid scan; onPause cancels it so the camera is not restarted while
     * the activity is paused.
     */
    private TimeCount timeCount;//扫码结果无效时，延时后重新开始扫描

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bga_qrcode_zxing);
        ButterKnife.inject(this);
        instance = this;
        zxingview = (ZXingView) findViewById(R.id.zxingview);
        settingsDialogShown = false;
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("二维码/条码");
        ivTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the system settings screen, so a newly
        // granted camera permission starts scanning. After a denial it does not ask again.
        if (!cameraDenied || EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA))
            cameraTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts the camera again.
        if (timeCount != null)
            timeCount.cancel();
        zxingview.stopCamera();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // A result that registerUtil.isURL accepts goes to H5Activity as the "link" extra;
        // anything else shows a hint and calls countDown, which resumes scanning two seconds
        // later.
        if (result!=null){
            if (MyApplication.registerUtil.isURL(result)){
                Intent intent = new Intent(getApplicationContext(), H5Activity.class);
                intent.putExtra("link",result);
                startActivity(intent);
            }else {
                ToastUtil.makeText(getApplicationContext(),"请扫新华一城书集二维码");
                countDown();
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "打开相机出错！", Toast.LENGTH_SHORT).show();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Cancelling the pending timer first means repeated invalid scans leave only one restart
        // scheduled.
        if (timeCount!=null)
            timeCount.cancel();
        // 2000 ms in total with a 1000 ms tick; onTick is empty, so only onFinish acts, once,
        // after two seconds.
        timeCount = new TimeCount(2000,1000);
        timeCount.start();
    }

    /**
     * 打开摄像头扫描二维码
     */
    @AfterPermissionGranted(100)
    public void cameraTask() {
        // Request code 100 matches the AfterPermissionGranted annotation, so EasyPermissions calls
        // this method again once CAMERA is granted, and it then takes the first branch.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            zxingview.startCamera();
            // Spotting starts 500 ms after the camera; the delegate set next receives decoded
            // results in onScanQRCodeSuccess.
            zxingview.startSpotDelay(500);
            zxingview.setDelegate(this);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "ImageSelector",
                    100, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty because the AfterPermissionGranted annotation on cameraTask already starts scanning
     * after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // From now on onResume starts scanning only if the permission has been granted since, for
        // example in the system settings.
        cameraDenied = true;
        // The dialog appears only for a permanent denial and only if this instance has not shown
        // it yet.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)&&!settingsDialogShown){
            settingsDialogShown = true;
            new AppSettingsDialog.Builder(instance)
                    .setNegativeButton("取消")
                    .setPositiveButton("确定")
                    .setTitle("设置权限")
                    .setRationale("您需要在设置中打开相机权限！")
                    .build()
                    .show();
        }
    }

    /**
     * Inner class so onFinish can reach zxingview; it restarts the camera and spotting like
     * cameraTask, but without checking the permission or setting the delegate again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {//计时完毕时触发
            zxingview.startCamera();
            zxingview.startSpotDelay(500);
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
