/*
 * Lets the user type a suggestion, shows how many of 1000 characters remain, and submits it after
 * a confirmation dialog. initUI sets up the title bar with a submit text, a delayed soft-keyboard
 * request and the counter watcher. The submit text opens showSubmitDialog, whose confirm button
 * reads the stored key and the trimmed text and passes them to SuggestionPresenter when the text
 * is non-empty. EventBus delivers the SuggestionInfo.DatasBean reply and String errors to handlers
 * that show toasts. Registration in onCreate is paired with unregistration in onDestroy.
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
import com.dorvirel.presenter.SuggestionPresenter;
import com.dorvirel.presenter.net.bean.SuggestionInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见建议
 */
public class SettingSuggestionActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "SettingSuggestionActivity";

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
    @InjectView(R.id.et_suggestion)
    EditText etSuggestion;
    @InjectView(R.id.tv_number)
    TextView tvNumber;

    /**
     * Set to this activity in onCreate, and used for inflating the dialog, preference reads and
     * toasts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_suggestion);
        // Must follow setContentView, because initUI uses the injected fields straight away.
        ButterKnife.inject(this);

        context = this;
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        //设置可见性
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarRight.setVisibility(View.VISIBLE);

        //设置文字
        tvTitlebarCenter.setText("意见建议");
        tvTitlebarRight.setText("提交");
        //设置字体颜色
        tvTitlebarRight.setTextColor(Color.parseColor("#e01b2b"));


        //点击监听
        ivTitlebarLeft.setOnClickListener(this);
        tvTitlebarRight.setOnClickListener(this);

        // The task runs once after 500 ms on the Timer's own thread, not the main thread. It then
        // cancels the Timer so that thread can end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //自动弹出键盘
                InputMethodManager inputMethodManager = (InputMethodManager) etSuggestion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etSuggestion, 0);
                timer.cancel();
            }
        }, 500);
        //剩余字数=上限字数1000-输入字数
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so leading and trailing spaces do not
                // count. For example, "  hello " leaves 1000 - 5 = 995, shown as "995/1000". Empty
                // or whitespace-only text takes the else branch and shows "1000/1000".
                if(!etSuggestion.getText().toString().trim().equals("")){
                    int count = 1000 - etSuggestion.getText().toString().trim().length();
                    tvNumber.setText(count + "/1000");
                }else{
                    tvNumber.setText("1000/1000");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_titlebar_left://点击返回图标
                finish();
                break;
            case R.id.tv_titlebar_right://点击提交文字
                showSubmitDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the delayed keyboard request, so the keyboard also comes up when the user
        // returns to this screen. On first start, both this timer and the one in initUI fire.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //自动弹出键盘
                InputMethodManager inputMethodManager = (InputMethodManager) etSuggestion.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etSuggestion, 0);
                timer.cancel();
            }
        }, 500);
    }

    //设置dialog键盘监听
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the first Back press, so the dialog stays open and only its
            // two buttons close it. Key events with a repeat count above zero are returned as
            // unhandled.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                return true;
            }else{
                return false;
            }
        }
    };

    /**
     * Inflates a new dialog_two_btn view and dialog on every call. The buttons reuse the
     * tv_logout_* ids from that layout, and the message text is set below.
     */
    private void showSubmitDialog() {
        //初始化视图
        View view = View.inflate(context, R.layout.dialog_two_btn, null);
        // The dialog is shown first and then made non-cancelable by outside touches. It also gets
        // the Back key listener above.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        //设置屏幕点击边缘不会消失
        roundCornerDialog.setCanceledOnTouchOutside(false);

        //监听虚拟按键（即返回键）
        roundCornerDialog.setOnKeyListener(keylistener);

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);

        TextView tv_logout_confirm = (TextView)view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView)view.findViewById(R.id.tv_logout_cancel);

        //弹出dialog提示确认提交
        tv_message.setText("确定要提交吗？");

        //确定提交
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //dialog消失
                roundCornerDialog.dismiss();

                // The key and text are read at confirm time, after the dialog is dismissed.
                // Whitespace-only input trims to "" and gets the prompt toast instead of a
                // request.
                String key = SharedPreferencesUtil.getString(context, "key", "");
                String suggestion = etSuggestion.getText().toString().trim();
                if(suggestion.equals("")){
                    ToastUtil.makeText(context, "请提出您的宝贵建议！");
                }else{
                    new SuggestionPresenter().getData(key, suggestion);
                }
            }
        });

        //取消提交
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击取消按钮，dialog消失
                roundCornerDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(SuggestionInfo.DatasBean datasBean){
        // Only the exact string "true" counts as success. The entered text stays in the field
        // either way.
        String status = datasBean.getStatus();
        //根据返回状态提示意见建议是否提交成功
        if(status != null && status.equals("true")){
            ToastUtil.makeText(context, "提交成功！");
        }else{
            ToastUtil.makeText(context, "提交失败！");
        }
    }

    /**
     * Any String posted on the default bus reaches this handler while the activity is registered.
     * The two listed server messages are only logged; other text is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error){
        //服务器数据为空或请求失败时只记录日志，其余错误直接提示
        if(error.equals("服务器数据为null") || error.equals("请求服务器失败")){
            LogUtil.e(TAG, error);
        }else{
            ToastUtil.makeText(context, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, later events no longer reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
