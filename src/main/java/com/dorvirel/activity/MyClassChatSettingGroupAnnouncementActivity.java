/*
 * Lets the user write a class group announcement and publish it after confirming in a dialog.
 * onCreate reads the class code from the intent, sets up the title bar, schedules a delayed
 * keyboard request and keeps a remaining-character counter in step with the text. Tapping the
 * publish label opens a confirmation dialog, and its confirm button sends the trimmed text to a
 * presenter. The outcome returns over the default EventBus on the main thread while the activity
 * is registered, between onCreate and onDestroy.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.presenter.GroupAnnouncementPresenter;
import com.dorvirel.presenter.net.bean.GroupAnnouncementInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassChatSettingGroupAnnouncementActivity extends BaseActivity implements
        View.OnClickListener{
    private static final String TAG = "MyClassChatSettingGroupAnnouncementActivity";
    private Context context;
    /**
     * Class code read from the intent extras and sent along with the announcement.
     */
    private String classcode;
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
    @InjectView(R.id.et_group_announcement)
    EditText etGroupAnnouncement;
    @InjectView(R.id.tv_number)
    TextView tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_chat_setting_group_announcement);
        // Must run before initUI, which uses the injected views.
        ButterKnife.inject(this);
        context = this;
        // Registration comes before any publish request, so the reply event can reach the handlers
        // below.
        EventBus.getDefault().register(this);
        classcode = (String) getIntent().getExtras().get("classcode");
        initUI();
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("群公告");
        tvTitlebarRight.setText("发布");
        tvTitlebarRight.setTextColor(Color.parseColor("#e01b2b"));
        ivTitlebarLeft.setOnClickListener(this);
        // Both title-bar taps are routed through onClick, which switches on the view id.
        tvTitlebarRight.setOnClickListener(this);

        // 软件盘延时出现
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etGroupAnnouncement.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etGroupAnnouncement, 0);
            }
        }, 500);

        etGroupAnnouncement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 1000 after trimming. For example, "  ab " trims
                // to 2 characters and shows "998/1000". Empty or whitespace-only text shows
                // "1000/1000".
                if (!etGroupAnnouncement.getText().toString().trim().equals("")) {
                    int number = 1000 - etGroupAnnouncement.getText().toString().trim().length();
                    tvNumber.setText(number + "/1000");
                } else {
                    tvNumber.setText("1000/1000");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_right:
                // Nothing is sent here. Publishing waits for confirmation in the dialog.
                showSubmitDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 软件盘延时出现
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etGroupAnnouncement.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etGroupAnnouncement, 0);
            }
        }, 500);
    }

    /**
     * 提交发布
     */
    private void showSubmitDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(
                context, 0, 0, dialogView, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // With keylistener, this stops an outside touch or a plain back press from closing the
        // dialog, so the user closes it with its buttons.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        TextView tvLogoutConfirm = (TextView) dialogView.findViewById(R.id.tv_logout_confirm);
        TextView tvLogoutCancel = (TextView) dialogView.findViewById(R.id.tv_logout_cancel);
        tvMessage.setText("确定要发布吗？");
        tvLogoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reads the field's text as it is at the moment of
                // confirmation.
                roundCornerDialog.dismiss();
                String key = SharedPreferencesUtil.getString(context, "key", "");
                // The trimmed text is sent, matching the trimmed length the counter counts. An
                // empty field still sends an empty string.
                String msg = etGroupAnnouncement.getText().toString().trim();
                // 发布请求
                new GroupAnnouncementPresenter().getData(key,msg,"",classcode);
            }
        });
        tvLogoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Consumes back-key events whose repeat count is 0, which covers both the press and the
     * release of a single tap. Held-key repeats and all other keys return false and get the
     * dialog's default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 处理发布
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GroupAnnouncementInfo.DatasBean taskEvent) {
        String status = taskEvent.getStatus();
        // Only the exact status "true" counts as success, and the screen stays open in either
        // case.
        if (status != null && status.equals("true")) {
            ToastUtil.makeText(context, "发布成功！");
        } else {
            ToastUtil.makeText(context, "修改失败！");
        }
    }

    /**
     * 请求服务器数据为null处理/数据有误处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String taskEvent) {
        // The two known failure messages are only logged. Any other String posted on the bus
        // during registration is shown to the user as a toast.
        if (taskEvent.equals("服务器数据为null") ||
                taskEvent.equals("请求服务器失败")) {
            LogUtil.e(TAG, taskEvent);
        } else {
            ToastUtil.makeText(context, taskEvent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ends bus deliveries to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
