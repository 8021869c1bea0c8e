/*
 * Lists a class's members for batch removal and refreshes the list after a removal succeeds.
 * onCreate reads the member list and class code from the launching intent, builds the list
 * adapter, and hooks the adapter's delete callback to a removal request. Replies arrive over the
 * default EventBus on the main thread. A successful removal status triggers a fresh class-settings
 * request, and that reply's member list rebuilds the adapter. The activity is registered with the
 * bus from onCreate until onDestroy, so the handlers fire only in that span.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.MyClassChatSettingBatchDeleteAdapter;
import com.dorvirel.presenter.ClassSettingPresenter;
import com.dorvirel.presenter.OutClassOrDeleteMembersPresenter;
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

public class MyClassChatSettingBatchDeleteActivity extends BaseActivity implements
        View.OnClickListener{
    private static final String TAG = "MyClassChatSettingBatchDeleteActivity";
    private Context context;
    private List<ClassSettingInfo.DatasBean.MembersBean> members;
    /**
     * Class code from the intent, sent with every removal request and every settings request.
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
    @InjectView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_chat_setting_batch_delete);
        // Must come before initUI, which dereferences the injected views.
        ButterKnife.inject(this);
        context = this;
        // Registration happens before any request is sent, so reply events posted on the bus can
        // reach the handlers below.
        EventBus.getDefault().register(this);
        // If the extra is missing, members is null and initListView sets no adapter.
        members = (List<ClassSettingInfo.DatasBean.MembersBean>) getIntent().getSerializableExtra("members");
        classcode = (String) getIntent().getExtras().get("classcode");
        initUI();
        initListView(members);
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarRight.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("班级人员");
        // The delete label is made visible, but the activity sets no click listener on it here.
        // The label is passed to the adapter instead.
        tvTitlebarRight.setText("删除");
        tvTitlebarRight.setTextColor(Color.parseColor("#e01b2b"));
        ivTitlebarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    // 初始化listview数据
    private void initListView(List<ClassSettingInfo.DatasBean.MembersBean> members) {
        if (members != null) {
            // Each call builds a new adapter, so a refresh replaces the previous adapter rather
            // than updating it.
            MyClassChatSettingBatchDeleteAdapter adapter = new MyClassChatSettingBatchDeleteAdapter(context, tvTitlebarRight, members);
            lv.setAdapter(adapter);
            adapter.setOnDeleteMembersListener(new MyClassChatSettingBatchDeleteAdapter.OnDeleteMembersListener() {
                @Override
                public void onDelete(ArrayList<String> memberIds) {
                    // The stored key falls back to an empty string when none is saved. It is sent
                    // with the class code and the chosen ids, and the outcome returns as an
                    // OutClassOrDeleteMembersInfo.DatasBean event.
                    String key = SharedPreferencesUtil.getString(context, "key", "");
                    new OutClassOrDeleteMembersPresenter().getData(key,classcode,memberIds);
                }
            });
        }
    }

    /**
     * 处理删除班级成员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(OutClassOrDeleteMembersInfo.DatasBean taskEvent) {
        // Only the exact string "true" counts as success. A null or any other status shows the
        // failure toast and skips the reload.
        String status = taskEvent.getStatus();
        if (status != null && status.equals("true")) {
            ToastUtil.makeText(context, "删除成功！");
            String key = SharedPreferencesUtil.getString(context, "key", "");
            // Re-requests the class settings so the list can drop the removed members. The reply
            // lands in the ClassSettingInfo handler below.
            new ClassSettingPresenter().getData(key,classcode);
        } else {
            ToastUtil.makeText(context, "删除失败！");
        }
    }

    /**
     *处理请求班级设置 初始化界面/刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ClassSettingInfo.DatasBean taskEvent) {
        String classname = taskEvent.getClassname();// 班级名称
        String classcode1 = taskEvent.getClasscode();// 班级code
        int number = Integer.parseInt(taskEvent.getNumber()); // 班级人数
        String rongcloud = taskEvent.getRongcloud();// 融云id
        boolean is_manager = taskEvent.isManager();// 是否是管理员
        List<ClassSettingInfo.DatasBean.MembersBean> members = taskEvent.getMembers();// 班级人员信息
        String mynickname = taskEvent.getMynickname();// 群昵称
        String message = taskEvent.getMessage();
        // Of the values read above, only the member list is used. It rebuilds the adapter, and a
        // null list leaves the current adapter in place.
        initListView(members);
    }

    /**
     * 请求服务器数据为null处理/数据有误处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String taskEvent) {
        // The two known failure messages are only logged. Any other String posted on the bus while
        // this activity is registered is shown as a toast.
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
