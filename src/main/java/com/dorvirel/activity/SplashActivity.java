/*
 * Shows a splash image that fades in, then moves on to AdvertisementActivity. onCreate inflates
 * the layout and injects ivSplash before initAnimation runs, because the animation is started on
 * that view. When the animation set ends, its listener calls enterHome. enterHome reads saved
 * credentials from shared preferences, starts the next activity and finishes this one. Back
 * presses are ignored while the splash is showing.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.util.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";
    @InjectView(R.id.iv_splash)
    ImageView ivSplash;
    /**
     * Set to this in onCreate; enterHome and login read preferences through it, so neither may run
     * before onCreate.
     */
    private Context context;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Must follow setContentView so iv_splash exists for findRequiredView, and must precede
        // initAnimation, which needs ivSplash non-null.
        ButterKnife.inject(this);
        initAnimation();
    }

    // 初始化动画
    private void initAnimation() {
        // 旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);// 动画时间
        rotateAnimation.setFillAfter(true);// 保持动画状态

        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);// 动画时间
        scaleAnimation.setFillAfter(true);// 保持动画状态

        // 渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
        alphaAnimation.setDuration(2000);// 动画时间
        alphaAnimation.setFillAfter(true);// 保持动画状态

        // 只播放渐变动画
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        // The animation begins on the view's next draw, so the listener set below still gets the
        // end callback after the 2000 ms fade from 0.5 to full opacity.
        ivSplash.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enterHome();
            }
        });
    }

    // 进入主界面
    protected void enterHome() {
        intent = new Intent(getApplicationContext(), AdvertisementActivity.class);

        String savedUsername = SharedPreferencesUtil.getString(context, "username", null);
        String savedPassword = SharedPreferencesUtil.getString(context, "password", null);
        // login() is called only when both keys hold a value, since null is the default for a key
        // that was never saved; either way the flow continues to the advertisement screen.
        if (savedUsername != null && savedPassword != null) {
            login();
        }
        startActivity(intent);
        // finish takes the splash off the back stack, so leaving the next screen does not return
        // here.
        finish();
    }

    private void login() {
        String savedUsername = SharedPreferencesUtil.getString(context, "username", null);
        String savedPassword = SharedPreferencesUtil.getString(context, "password", null);
        if (!TextUtils.isEmpty(savedUsername) && TextUtils.isEmpty(savedPassword)) {
        }
    }

    /**
     * The empty override means back presses do nothing while the splash runs.
     */
    @Override
    public void onBackPressed() {
    }
}
