/*
 * Shows the third-party login choice screen: it reads the platform, display name and avatar URL
 * saved in SharedPreferences, loads the avatar with Glide and greets the user with a partly
 * coloured line. The title bar back icon closes the screen, while the register button and the bind
 * link open JointLoginRegisterActivity or JointLoginBindActivity. The static instance field is set
 * on creation and cleared on destroy, so the bind screen can close this one after a successful
 * bind.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.customview.RoundImageView;
import com.dorvirel.util.SharedPreferencesUtil;

public class JointLoginActivity extends BaseActivity implements View.OnClickListener {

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

    @InjectView(R.id.riv_head)
    RoundImageView rivHead;
    @InjectView(R.id.tv_type_username)
    TextView tvTypeUsername;

    @InjectView(R.id.btn_register)
    Button btnRegister;
    @InjectView(R.id.tv_bind)
    TextView tvBind;
    @InjectView(R.id.ll_register)
    LinearLayout llRegister;

    private Context context;

    /**
     * Holds the most recently created screen so JointLoginBindActivity can finish it after a
     * successful bind. It is cleared when that screen is destroyed.
     */
    public static JointLoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joint_login);
        // Injection must come before initUI, which touches the view fields; until injection runs
        // they are null.
        ButterKnife.inject(this);
        // context is assigned before initUI, which uses it for the preference reads and the Glide
        // request.
        context = this;
        instance = this;
        initUI();
    }

    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setText("联合登录");

        ivTitlebarLeft.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvBind.setOnClickListener(this);

        String type = SharedPreferencesUtil.getString(context, "platform", "");
        String name = SharedPreferencesUtil.getString(context, "third_name", "");
        String iconurl = SharedPreferencesUtil.getString(context, "third_iconurl", "");

        // The default head image is shown while the avatar loads, and it stays if the load fails.
        Glide.with(context)
                .load(iconurl)
                .placeholder(R.mipmap.personal_head_bg)
                .error(R.mipmap.personal_head_bg)
                .into(rivHead);

        // Maps the stored platform code to its display label; any other value is shown as stored,
        // and its length still sets the span bounds below.
        if (type.equals("qq"))
            type = "QQ";
        else if (type.equals("sina"))
            type = "新浪";
        else if (type.equals("weixin"))
            type = "微信";
        String str = "亲爱的" + type + "用户：" + name;
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // "亲爱的" is 0-2, the label follows at 3, then "用户：" and the name. For "QQ" the string
        // "亲爱的QQ用户：Tom" colours "QQ" (3-4) and "Tom" (from 8).
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 3, 3 + type.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 6 + type.length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTypeUsername.setText(style);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view fall through with no action.
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_register:
                startActivity(new Intent(context, JointLoginRegisterActivity.class));
                break;
            case R.id.tv_bind:
                startActivity(new Intent(context, JointLoginBindActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the screen that last set instance clears it, so destroying an older copy after a
        // newer one was created leaves the newer reference intact.
        if (instance == this) {
            instance = null;
        }
    }
}
