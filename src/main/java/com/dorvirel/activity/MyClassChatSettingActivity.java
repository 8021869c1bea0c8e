/*
 * Shows a class chat's settings: its code, name and the user's own nickname, a grid of members,
 * and alert icons. It lets the user rename the class or open the announcement editor (managers
 * only), change their own nickname, and leave the class. onResume reads the class code and key
 * from shared preferences and requests the settings. Each result comes back through one of the
 * overloaded onEventMainThred subscribers, chosen by the type of event posted. The settings event
 * sets class_manager and member_id, which the click handlers and dialogs later read. A successful
 * rename or nickname change fetches the settings again, and a successful exit closes this screen
 * and the chat screen.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.MyClassChatSettingAdapter;
import com.dorvirel.customview.GridViewForScrollView;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.presenter.ChangeClassNicknamePresenter;
import com.dorvirel.presenter.ChangeClassnamePresenter;
import com.dorvirel.presenter.ClassSettingPresenter;
import com.dorvirel.presenter.OutClassOrDeleteMembersPresenter;
import com.dorvirel.presenter.net.bean.ChangeClassNameInfo;
import com.dorvirel.presenter.net.bean.ChangeClassNicknameInfo;
import com.dorvirel.presenter.net.bean.ClassSettingInfo;
import com.dorvirel.presenter.net.bean.OutClassOrDeleteMembersInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves every listener set in initUI and dispatches on the view id.
 */
public class MyClassChatSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyClassChatSettingActivity";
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
    @InjectView(R.id.gv)
    GridViewForScrollView gv;
    @InjectView(R.id.tv_classcode)
    TextView tvClasscode;
    @InjectView(R.id.rl_classcode)
    RelativeLayout rlClasscode;
    @InjectView(R.id.tv_classname)
    TextView tvClassname;
    @InjectView(R.id.rl_classname)
    RelativeLayout rlClassname;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.rl_username)
    RelativeLayout rlUsername;
    @InjectView(R.id.rl_group_announcement)
    RelativeLayout rlGroupAnnouncement;
    @InjectView(R.id.iv_alerts)
    ImageView ivAlerts;
    @InjectView(R.id.iv_alerts_no)
    ImageView ivAlertsNo;
    @InjectView(R.id.rl_alerts)
    RelativeLayout rlAlerts;
    @InjectView(R.id.btn_exit)
    Button btnExit;
    private Context context;
    private String classcode;//班级code
    /**
     * Read in onResume and passed with classcode to every presenter call.
     */
    private String key;
    /**
     * It is false until the first settings event arrives, so a tap on rename or announcement
     * before then only shows the no-permission toast.
     */
    private boolean class_manager;//true是管理员
    /**
     * It stays null until a settings event sets it. showExitClassDialog sends it as the only entry
     * of the id list.
     */
    private String member_id;//当前班级我自己的id，退出班级时要用到
    /**
     * Static handle to the live screen: set in onCreate and cleared in onDestroy.
     */
    public static MyClassChatSettingActivity instance = null;

    @InjectView(R.id.iv_titlebar_center)
    ImageView ivTitlebarCenter;
    @InjectView(R.id.tv_all_number)
    TextView tvAllNumber;
    /**
     * It is cleared on every resume and set just before the exit request. Responses of the
     * OutClassOrDeleteMembersInfo type that arrive while it is false are ignored.
     */
    private boolean is_out_class_or_delete_members = false;//判断是不是退出班级或删除班级成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_chat_setting);
        ButterKnife.inject(this);
        context = this;
        instance = this;
        // Registering here and unregistering in onDestroy covers the whole life of the activity,
        // so results still arrive while it is paused.
        EventBus.getDefault().register(this);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        is_out_class_or_delete_members = false;
        // The current field value is the fallback, so with no stored code the previous value is
        // kept. On the first resume that value is null.
        classcode = SharedPreferencesUtil.getString(context, "current_classcode", classcode);
        key = SharedPreferencesUtil.getString(context, "key", "");
        // Runs on every resume, so returning from the announcement screen refreshes the name,
        // nickname and member grid.
        new ClassSettingPresenter().getData(key, classcode);
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setOnClickListener(this);
        rlClasscode.setOnClickListener(this);
        rlClassname.setOnClickListener(this);
        rlUsername.setOnClickListener(this);
        rlGroupAnnouncement.setOnClickListener(this);
        ivAlerts.setOnClickListener(this);
        ivAlertsNo.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rename and announcement depend on class_manager. Nickname change and exit are open to
        // every member.
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.rl_username:
                showChangeUsernameDialog();
                break;
            case R.id.rl_classname:
                if (class_manager) {
                    showChangeClassnameDialog();
                } else {
                    ToastUtil.makeText(context, "您没有权限修改班级名称！");
                }
                break;
            case R.id.rl_group_announcement:
                if (class_manager) {
                    Intent intent = new Intent(context, MyClassChatSettingGroupAnnouncementActivity.class);
                    intent.putExtra("classcode", classcode);//班级code
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(context, "您没有权限发布群公告！");
                }
                break;
            case R.id.iv_alerts:
                // Tapping either alert icon hides it and shows the other, so only one of the pair
                // is visible at a time. Only the view state changes in this method.
                ivAlerts.setVisibility(View.GONE);
                ivAlertsNo.setVisibility(View.VISIBLE);
                //TODO 开启消息免打扰
                break;
            case R.id.iv_alerts_no:
                ivAlerts.setVisibility(View.VISIBLE);
                ivAlertsNo.setVisibility(View.GONE);
                //TODO 关闭消息免打扰
                break;
            case R.id.btn_exit:
                showExitClassDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A null list leaves the grid's current adapter in place. Any other list builds a new adapter
     * with the current classcode and class_manager, which the settings event assigns before
     * calling here.
     */
    private void initListView(List<ClassSettingInfo.DatasBean.MembersBean> list) {
        if (list != null) {
            gv.setAdapter(new MyClassChatSettingAdapter(context, list, classcode,class_manager));
        }
    }

    /**
     * Returning true consumes the first BACK press (repeat count 0). Other keys and repeated BACK
     * events fall through to default handling. Together with setCanceledOnTouchOutside(false),
     * this leaves the buttons as the way to close these dialogs.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                //不做任何操作
                return true;
            }
            return false;
        }
    };

    /**
     * The edit box starts with the name currently shown. Confirm sends the trimmed text, even when
     * empty, because there is no local check; the outcome arrives in the ChangeClassNameInfo
     * subscriber.
     */
    private void showChangeClassnameDialog() {
        //显示通用的自定义dialog
        final View view = View.inflate(context, R.layout.dialog_two_btn_edittext, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        final EditText et_message = (EditText) view.findViewById(R.id.et_message);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("班级名称");

        String classname = tvClassname.getText().toString().trim();
        et_message.setText(classname);
        // The cursor goes after the last character. The length comes from the same trimmed string
        // that was set, so it is always in range.
        et_message.setSelection(classname.length());

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                String message = et_message.getText().toString().trim();
                new ChangeClassnamePresenter().getData(key, classcode, message);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText(context, "点击了取消");
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as the class rename, but with no manager check and no toast on cancel. The result
     * arrives in the ChangeClassNicknameInfo subscriber.
     */
    private void showChangeUsernameDialog() {
        //显示通用的自定义dialog
        final View view = View.inflate(context, R.layout.dialog_two_btn_edittext, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        final EditText et_message = (EditText) view.findViewById(R.id.et_message);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("我的本群的昵称");
        String username = tvUsername.getText().toString().trim();
        et_message.setText(username);
        et_message.setSelection(username.length());

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                String message = et_message.getText().toString().trim();
                new ChangeClassNicknamePresenter().getData(key, classcode, message);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before leaving the class. Cancel only dismisses the dialog.
     */
    private void showExitClassDialog() {
        //显示通用的自定义dialog
        final View view = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_message.setText("确定要退出当前班级吗？");

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
                // Must be set before the request so the response subscriber acts on the result.
                is_out_class_or_delete_members = true;
                ArrayList<String> members_id = new ArrayList<>();
                // If no settings event has arrived yet, member_id is null and the list holds a
                // single null entry.
                members_id.add(member_id);
                new OutClassOrDeleteMembersPresenter().getData(key, classcode, members_id);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ClassSettingInfo.DatasBean bean) {
        String classname = bean.getClassname();
        String classcode = bean.getClasscode();
        String number = bean.getNumber();
        String rongcloud = bean.getRongcloud();//融云token
        // Overwritten on every settings event, so each refresh can change what this user may do.
        class_manager = bean.isManager();//是否是班级管理员
        List<ClassSettingInfo.DatasBean.MembersBean> members = bean.getMembers();
        String mynickname = bean.getMynickname();
        String message = bean.getMessage();//群公告
        member_id = bean.getSelf_member_id();
        if (classcode != null) {
            tvClasscode.setText(classcode);
        }
        if (classname != null) {
            tvClassname.setText(classname);
        }
        if (mynickname != null) {
            tvUsername.setText(mynickname);
        }
        if (number != null) {
            tvTitlebarCenter.setText("班级人员（" + number + ")");
            tvAllNumber.setText("共计" + number + "人");
        }
        initListView(members);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChangeClassNameInfo.DatasBean bean) {
        String status = bean.getStatus();
        if (status != null && status.equals("true")) {
            ToastUtil.makeText(context, "修改成功！");
            new ClassSettingPresenter().getData(key, classcode);
        } else {
            ToastUtil.makeText(context, "修改失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChangeClassNicknameInfo.DatasBean bean) {
        String status = bean.getStatus();
        if (status != null && status.equals("true")) {
            ToastUtil.makeText(context, "修改成功！");
            new ClassSettingPresenter().getData(key, classcode);
        } else {
            ToastUtil.makeText(context, "修改失败！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(OutClassOrDeleteMembersInfo.DatasBean bean) {
        String status = bean.getStatus();
        if (is_out_class_or_delete_members) {
            if (status != null && status.equals("true")) {
                ToastUtil.makeText(context, "退出当前班级成功！");
                //退出班级或者删除班级成员都会调用一样的接口
                if (MyClassChatActivity.instance != null) {
                    MyClassChatActivity.instance.finish();
                }
                finish();
            } else {
                ToastUtil.makeText(context, "退出当前班级失败！");
            }
        }
    }

    //网络错误只记日志，其他提示直接Toast
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {
        if (error.equals("服务器数据为null") || error.equals("请求服务器失败")) {
            LogUtil.e(TAG, error);
        } else {
            ToastUtil.makeText(context, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

}
