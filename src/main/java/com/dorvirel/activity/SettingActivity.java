/*
 * Settings page with a title bar, three rows that open the notification, about and suggestion
 * screens, and a logout button. All clicks go through this activity's onClick, which either starts
 * the matching activity, shows the logout dialog or, for the back icon, finishes. The logout
 * dialog is a RoundCornerDialog built from an inflated layout; it ignores outside taps and single
 * back presses, so only its two buttons close it. Confirming removes the "key" entry from shared
 * preferences and finishes this activity; cancelling only dismisses the dialog.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.util.SharedPreferencesUtil;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SettingActivity";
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
    @InjectView(R.id.rl_message_notification)
    RelativeLayout rlMessageNotification;
    @InjectView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @InjectView(R.id.rl_suggestion)
    RelativeLayout rlSuggestion;
    @InjectView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before initUI, which uses the injected fields.
        ButterKnife.inject(this);
        this.context = this;

        initUI();
    }

    /**
     * Only the centre title and left icon are made visible; the other title-bar views keep their
     * layout visibility.
     */
    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("设置");
        ivTitlebarLeft.setOnClickListener(this);
        rlMessageNotification.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlSuggestion.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // intent is declared once outside the switch and reassigned in each navigation case.
        switch (v.getId()) {
            case R.id.rl_message_notification:
                intent = new Intent(context, SettingMessageNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_about_us:
                intent = new Intent(context, SettingAboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_suggestion:
                intent = new Intent(context, SettingSuggestionActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.iv_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Returning true consumes the key; both the down and up events of a single back press have
     * repeat count 0, so the dialog never sees them, while auto-repeat events return false and go
     * to the dialog's default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {

                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 弹出退出登陆提示框
     */
    private void showLogoutDialog() {
        // Inflated without a parent; the dialog hosts this view, and its buttons are looked up
        // from it below.
        View alertDialogView = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context,
                0, 0, alertDialogView,
                R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Together with keylistener this leaves the two buttons as the only way to close the
        // dialog.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);

        // Looked up in the dialog's inflated view, not the activity layout, because these ids
        // belong to dialog_two_btn.
        TextView tv_message = (TextView) alertDialogView.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = (TextView) alertDialogView
                .findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) alertDialogView
                .findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定要退出登录吗？");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                roundCornerDialog.dismiss();

                // Only this one preference entry is removed; then the settings screen closes.
                SharedPreferencesUtil.remove(context, "key");
                finish();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }
}
