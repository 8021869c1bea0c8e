/*
 * Shows whether the user's QQ, Weibo and WeChat accounts are linked, and links an unlinked one
 * when its row is tapped. A tap starts third-party authorization through UMShareAPI, and
 * onActivityResult forwards the outcome so umAuthListener fires. The listener records the platform
 * in current_platform and sends the auth data to ThirdBindPresenter. The reply comes back as an
 * EventBus event on the main thread, where a "true" status saves a per-platform flag in
 * SharedPreferences and swaps that row's views. onResume rebuilds all three rows from those flags.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorvirel.R;
import com.dorvirel.global.MyApplication;
import com.dorvirel.presenter.ThirdBindPresenter;
import com.dorvirel.presenter.net.bean.ThirdBindInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBindSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AccountBindSettingActivity";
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
    @InjectView(R.id.tv_weixin_bind)
    TextView tvWeixinBind;
    @InjectView(R.id.ll_weixin_bind_no)
    LinearLayout llWeixinBindNo;
    @InjectView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @InjectView(R.id.tv_qq_bind)
    TextView tvQqBind;
    @InjectView(R.id.ll_qq_bind_no)
    LinearLayout llQqBindNo;
    @InjectView(R.id.rl_qq)
    RelativeLayout rlQq;
    @InjectView(R.id.tv_weibo_bind)
    TextView tvWeiboBind;
    @InjectView(R.id.ll_weibo_bind_no)
    LinearLayout llWeiboBindNo;
    @InjectView(R.id.rl_weibo)
    RelativeLayout rlWeibo;
    /**
     * Set to this activity in onCreate and used for preferences, toasts and UMShareAPI calls.
     */
    private Context context;
    /**
     * Holds the enum name from the last completed authorization, such as "QQ", "SINA" or "WEIXIN".
     * It stays empty until then, so a bind reply that arrives first matches no platform.
     */
    private String current_platform = "";//用于判断本次是那个平台的绑定 新浪/qq/微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_setting);
        // Must follow setContentView, because the required views are looked up in the inflated
        // layout and a missing one throws.
        ButterKnife.inject(this);
        context = this;//获取上下文实体类
        EventBus.getDefault().register(this);//注册eventbus 广播
        initUI();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each row shows either the bound label or the unbound layout, never both. A flag that was
        // never saved defaults to false, which shows the unbound layout. The flags are re-read on
        // every resume.
        if(SharedPreferencesUtil.getBoolean(context, "bind_qq", false)){
            llQqBindNo.setVisibility(View.GONE);
            tvQqBind.setVisibility(View.VISIBLE);
        }else{
            llQqBindNo.setVisibility(View.VISIBLE);
            tvQqBind.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(context, "bind_weibo", false)){
            llWeiboBindNo.setVisibility(View.GONE);
            tvWeiboBind.setVisibility(View.VISIBLE);
        }else{
            llWeiboBindNo.setVisibility(View.VISIBLE);
            tvWeiboBind.setVisibility(View.GONE);
        }
        if(SharedPreferencesUtil.getBoolean(context, "bind_wechat", false)){
            llWeixinBindNo.setVisibility(View.GONE);
            tvWeixinBind.setVisibility(View.VISIBLE);
        }else{
            llWeixinBindNo.setVisibility(View.VISIBLE);
            tvWeixinBind.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);//设置左侧按钮后退的显示状态
        tvTitlebarCenter.setVisibility(View.VISIBLE);//设置显示标题栏文本的显示状态
        tvTitlebarCenter.setText("账号和绑定设置");

        ivTitlebarLeft.setOnClickListener(this);
        rlWeixin.setOnClickListener(this);
        rlQq.setOnClickListener(this);
        rlWeibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //设置返回键
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.rl_weixin:
                // The unbound layout's visibility doubles as the bound state, so tapping an
                // already bound row does nothing. One shared listener serves all three platforms.
                if (llWeixinBindNo.getVisibility()==View.VISIBLE){
                    UMShareAPI.get(context).getPlatformInfo(AccountBindSettingActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            case R.id.rl_qq:
                if (llQqBindNo.getVisibility()==View.VISIBLE){
                    UMShareAPI.get(context).getPlatformInfo(AccountBindSettingActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                }
                break;
            case R.id.rl_weibo:
                if (llWeiboBindNo.getVisibility()==View.VISIBLE){
                    UMShareAPI.get(context).getPlatformInfo(AccountBindSettingActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI finish the authorization and invoke
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {//第三方授权 回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtil.makeText(context, "授权成功");
            LogUtil.e("JSON:", "" + data.keySet());
            LogUtil.e("uid:", "" + data.get("uid"));
            LogUtil.e("name:", "" + data.get("name"));
            LogUtil.e("gender:", "" + data.get("gender"));
            LogUtil.e("iconurl:", "" + data.get("iconurl"));
            LogUtil.e("platform:", "" + platform.toString());
            // Saved so the later bind reply can tell which row to update.
            current_platform = platform.toString();
            String key = SharedPreferencesUtil.getString(context, "key", "");
            // The platform name is sent with its case swapped, so SINA becomes sina. The whole
            // auth map goes out as Gson JSON, together with the key stored in preferences.
            new ThirdBindPresenter().getData(key, "android", swapCase(platform.toString()), MyApplication.gson.toJson(data));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.makeText(context, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.makeText(context, "授权取消");
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ThirdBindInfo.DatasBean bindInfo) {
        String status = bindInfo.getStatus();
        // Status is a string, and only the exact text "true" counts as success. A null status
        // falls through to the failure toast.
        if (status!=null&&status.equals("true")) {
            //提示用户绑定成功
            ToastUtil.makeText(context, "绑定成功！");
            // Compares against the unswapped enum name held in current_platform. The flag is saved
            // as well as the views being changed, so onResume later shows the same state.
            if (current_platform.equals("QQ")){
                SharedPreferencesUtil.putBoolean(context, "bind_qq", true);
                llQqBindNo.setVisibility(View.GONE);
                tvQqBind.setVisibility(View.VISIBLE);
            }else if (current_platform.equals("SINA")){
                SharedPreferencesUtil.putBoolean(context, "bind_weibo", true);
                llWeiboBindNo.setVisibility(View.GONE);
                tvWeiboBind.setVisibility(View.VISIBLE);
            }else if (current_platform.equals("WEIXIN")){
                SharedPreferencesUtil.putBoolean(context, "bind_wechat", true);
                llWeixinBindNo.setVisibility(View.GONE);
                tvWeixinBind.setVisibility(View.VISIBLE);
            }


        } else {
            ToastUtil.makeText(context, "绑定失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String string) {
        // These two server-error messages are only logged. Any other posted String event is shown
        // to the user as a toast.
        if (string.equals("服务器数据为null") || string.equals("请求服务器失败")) {
            LogUtil.e(TAG, string);
        } else {
            ToastUtil.makeText(context, string);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册eventBus广播
        EventBus.getDefault().unregister(this);
        // Frees the UMShareAPI state tied to this activity, after EventBus delivery to it has
        // stopped.
        UMShareAPI.get(this).release();
    }

    /**
     * Flips the case of ASCII letters only, adding or subtracting 32 to move between A-Z (65-90)
     * and a-z (97-122). Every other character passes through unchanged; for example, "Wx1" becomes
     * "wX1".
     */
    public static String swapCase(String strWord) { //大小写互换
        char [] ch = strWord.toCharArray();
        for (int i=0; i<ch.length; i++) {
            int num = ch[i];
            if (num<=90&&num>=65){
                num +=32;
                ch[i] = (char) num;
            }else if (num<=122&&num>=97){
                num -=32;
                ch[i] = (char) num;
            }
        }
        return String.valueOf(ch);
    }
}
