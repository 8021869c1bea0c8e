/*
 * Shows a splash advertisement, then forwards to the guide or main screen. onCreate registers on
 * the default EventBus before asking the presenter for data, so the reply arrives on the main
 * thread as an ad bean or a text message. The bean handler loads the image, links it to a web page
 * when a skip link exists, and starts the countdown. The message handler starts a three-second
 * countdown over the bundled image, or only toasts. The countdown ending, the skip area or the ad
 * click all lead to enterHome, which finishes this screen.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.presenter.AdvertisementPresenter;
import com.dorvirel.presenter.net.bean.AdvertisementInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertisementActivity extends BaseActivity {

    public static final String TAG = "AdvertisementActivity";
    private Intent intent;
    @InjectView(R.id.tv_second)
    TextView tvSecond;
    @InjectView(R.id.ll_second)
    LinearLayout llSecond;
    @InjectView(R.id.iv_advertisement)
    ImageView ivAdvertisement;
    @InjectView(R.id.ll)
    LinearLayout ll;

    /**
     * Created by initSecond and cancelled by the skip click and onDestroy, so a closed screen gets
     * no more ticks.
     */
    private TimeCount timeCount;
    /**
     * Set after the ad is clicked, so the timer's onFinish does not call enterHome a second time.
     */
    private boolean is_enter_home;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        context = this;
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        new AdvertisementPresenter().getData();
    }

    protected void enterHome() {
        // The flag defaults to true, so with no stored value the guide screen opens.
        if (SharedPreferencesUtil.getBoolean(getApplicationContext(), "is_first_enter", true)) {
            //第一次进入
            intent = new Intent(getApplicationContext(), GuideActivity.class);
        } else {
            //不是第一次进入
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void initSecond(int second) {
        // One extra second is added: for second = 5 the timer runs 6000 ms, and its first tick,
        // just under 6000, shows 5s.
        timeCount = new TimeCount(second * 1000 + 1000, 1000);// 构造CountDownTimer对象
        timeCount.start();

        llSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHome();
                if (timeCount != null) {
                    timeCount.cancel();
                }
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (!is_enter_home) {
                enterHome();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down by integer division.
            tvSecond.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Left empty so the back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(AdvertisementInfo.DatasBean data) {
        String imageUrl = data.getImg_url();
        // Throws NumberFormatException if the time text is not an integer.
        int second = Integer.parseInt(data.getTime());
        String url = data.getSkip_url();
        //用Glide加载显示图片
        Glide.with(context)
                .load(imageUrl)
                .error(R.mipmap.advertisement)
                .centerCrop()
                .into(ivAdvertisement);

        if (url != null) {
            ivAdvertisement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // enterHome finishes this screen first; the H5 page is then started after the
                    // home screen, so it opens on top of it.
                    enterHome();
                    is_enter_home = true;
                    intent = new Intent(context, H5Activity.class);
                    intent.putExtra("link", url);
                    startActivity(intent);
                }
            });
        }

        initSecond(second);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String message) {
        // server data empty or request failed: fall back to the default image
        if (message.equals("\u670d\u52a1\u5668\u6570\u636e\u4e3anull")
                || message.equals("\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25")) {
            LogUtil.e(TAG, message);
            // Uses a fixed three-second countdown, since no server time is available here.
            initSecond(3);

            Glide.with(context)
                    .load(R.mipmap.advertisement)
                    .centerCrop()
                    .into(ivAdvertisement);
        } else {
            // Any other message is only toasted; no countdown starts here.
            ToastUtil.makeText(context, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
