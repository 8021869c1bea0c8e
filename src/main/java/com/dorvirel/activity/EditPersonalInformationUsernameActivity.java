/*
 * Screen for editing the nickname. It is prefilled from the "nickname" preference with the cursor
 * at the end. The submit button is enabled only while the trimmed text is non-empty, and
 * submitting sends the stored "key" and the trimmed nickname through ChangeNicknamePresenter. The
 * outcome arrives through the EventBus handlers, which register in onCreate and unregister in
 * onDestroy, as a success or failure toast. The keyboard is requested half a second after creation
 * and after each resume.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.ChangeNicknamePresenter;
import com.dorvirel.presenter.net.bean.ChangeNicknameInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPersonalInformationUsernameActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditPersonalInformationUsernameActivity";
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

    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.et_username)
    EditText etUsername;
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView because it looks the views up in the
        // layout just inflated.
        setContentView(R.layout.activity_edit_personal_information_username);
        ButterKnife.inject(this);
        this.context = this;

        EventBus.getDefault().register(this);

        initUI();
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("昵称");

        String nickname = SharedPreferencesUtil.getString(context, "nickname", "");
        etUsername.setText(nickname);
        // Puts the cursor after the prefilled text; for "abc" the selection is set to 3. The text
        // watcher is added after this setText, so the button keeps its layout state until the
        // first edit.
        etUsername.setSelection(nickname.length());

        ivTitlebarLeft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the trimmed text is non-empty; the cursor stays
                // where the user types.
                if (!etUsername.getText().toString().trim().equals("")) {
                    etUsername.setSelection(etUsername.getSelectionEnd());
                    btnSubmit.setBackgroundResource(R.mipmap.login_btn_bg);
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setBackgroundResource(R.mipmap.login_btn_bg_no);
                    btnSubmit.setEnabled(false);
                }
            }
        });

        // The 500 ms delay gives the EditText time to be laid out and focused before the keyboard
        // is requested. The task runs on the Timer's own thread, not the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etUsername.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etUsername, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.btn_submit:
                changeNickname();
                break;
        }
    }

    /**
     * Trims before checking, so input of only spaces counts as empty and gets the prompt toast
     * instead of a request. This repeats the guard the text watcher applies to the button. The
     * screen stays open after submitting, and the profile screen shows the new name when it
     * reloads in its onResume.
     */
    private void changeNickname() {
        String key = SharedPreferencesUtil.getString(context, "key", "");
        String nickname = etUsername.getText().toString().trim();
        if (nickname.equals("")) {
            ToastUtil.makeText(context, "请输入昵称！");
        } else {
            new ChangeNicknamePresenter().getData(key, nickname);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests the keyboard again each time the screen comes back, with the same 500 ms delay.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etUsername.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etUsername, 0);
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChangeNicknameInfo.DatasBean changeNicknameInfo) {
        String status = changeNicknameInfo.getStatus();
        // Success requires the status string to be exactly "true"; null or anything else shows the
        // failure toast.
        if (status != null && status.equals("true")) {
            ToastUtil.makeText(context, "修改成功！");
        } else {
            ToastUtil.makeText(context, "修改失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String errorInfo) {
        // The two fixed messages are only logged; every other posted String becomes a toast. The
        // profile screen below this one is still registered and receives the same String.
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
        // Unregistering stops events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }

}
