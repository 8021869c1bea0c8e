/*
 * Shows the class-message screen: a one-page ViewPager that holds a RongCloud conversation list,
 * plus RongIM's user and group lookups built from the user's class list. onCreate inflates the
 * layout, binds the views and builds the pager. onResume registers with EventBus and asks
 * MyClassListPresenter for the class list using the stored key. Results come back as EventBus
 * events of two kinds: a list of classes or a message string. The class list is turned into two
 * lookup lists that getUserInfo and getGroupInfo search, once this activity is registered as
 * RongIM's provider for both.
 */
package com.dorvirel.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.MyClassListPresenter;
import com.dorvirel.presenter.net.bean.MyClassListInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInformationClassInformRongCloudActivity extends FragmentActivity implements View.OnClickListener, RongIM.GroupInfoProvider, RongIM.UserInfoProvider {
    private static final String TAG = "MyInformationClassInformRongCloudActivity:";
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
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    private Context context;
    private Fragment mConversationFragment = null;
    private Fragment mConversationList;
    /**
     * Backs the pager adapter: getItem and getCount read this list, so it must be filled before
     * setAdapter runs.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private ArrayList<Friend> friendList;
    private ArrayList<Group> groupList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information_class_inform_rongcloud);
        // Must follow setContentView, because the views are looked up in the layout that was just
        // inflated. initUI depends on the fields this call sets.
        ButterKnife.inject(this);
        context = this;
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events reach this screen only while
        // it is in front. A reply posted while the screen is paused is not delivered here.
        EventBus.getDefault().register(this);
        // The key is read from SharedPreferences under "key" and passed on unchanged. The request
        // runs on every resume, so each reply rebuilds the lookup lists.
        String key = SharedPreferencesUtil.getString(context, "key", "");
        MyClassListPresenter presenter = new MyClassListPresenter();
        presenter.getData(key);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        tvTitlebarCenter.setText("班级消息");
        ivTitlebarLeft.setOnClickListener(this);
        mConversationList = initConversationList();
        mFragment.add(mConversationList);
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        viewpager.setAdapter(mFragmentPagerAdapter);
    }

    private Fragment initConversationList() {
        if (mConversationFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            // The host is the app's package name. The query parameters tell
            // ConversationListFragment which conversation types to list and whether each type is
            // aggregated into one row.
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversationlist")//设置会话界面的路径
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话不聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//群组会话聚合显示,会显示为一条消息
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .build();

            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationFragment;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

    /**
     * Starts fresh lists on every call, so data from an earlier reply is dropped. Each class adds
     * one Group, and each member of a class adds one Friend that is also pushed into RongIM's user
     * cache. For example, two classes with 3 and 4 members give 2 groups and 7 friends. A member
     * who belongs to two classes is added twice, and getUserInfo returns the first match.
     */
    private void initUserInfo(List<MyClassListInfo.DatasBean> datas) {
        friendList = new ArrayList<>();
        groupList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            MyClassListInfo.DatasBean classBean = datas.get(i);
            String rongcloud = classBean.getRongcloud();
            String classname = classBean.getClassname();
            groupList.add(new Group(rongcloud, classname, Uri.parse("")));
            List<MyClassListInfo.DatasBean.MembersBean> members = classBean.getMembers();
            for (int j = 0; j < members.size(); j++) {
                MyClassListInfo.DatasBean.MembersBean member = members.get(j);
                // A null avatar URL is replaced before Uri.parse is called, because Uri.parse does
                // not accept null.
                String avatarUrl = member.getAvatar_url() == null ? "" : member.getAvatar_url();
                String member_id = member.getMember_id();
                String nickname = member.getNickname();
                friendList.add(new Friend(member_id, nickname, Uri.parse(avatarUrl)));
                RongIM.getInstance().refreshUserInfoCache(new Friend(member_id, nickname, Uri.parse(avatarUrl)));
            }
        }
        // The providers are set only after both lists are filled. The true flag asks RongIM to
        // cache whatever the providers return.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        for (Friend friend : friendList) {
            if (friend.getUserId().equals(userId)) {
                return new UserInfo(friend.getUserId(), friend.getName(), friend.getPortraitUri());
            }

        }

        return null;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        for (Group group : groupList) {
            if (group.getId().equals(groupId)) {
                return new Group(group.getId(), group.getName(), group.getPortraitUri());
            }

        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(List<MyClassListInfo.DatasBean> datas) {
        initUserInfo(datas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String msg) {
        // The two failure messages are only logged. Any other string is shown to the user as a
        // toast.
        if (msg.equals("服务器数据为null") || msg.equals("请求服务器失败")) {
            LogUtil.e(TAG, msg);
        } else {
            ToastUtil.makeText(context, msg);
        }


    }
}
