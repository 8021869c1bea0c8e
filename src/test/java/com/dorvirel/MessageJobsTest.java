/*
 * Drives the message hub, the system notification list, the class message screen, the notification
 * switches, feedback and the about-us screen under Robolectric against AppTestBase's server. The
 * tests check counts, texts, the Intent each row starts and what the server stored. Each test
 * except the about-us one logs in by storing a new server session key for a named user under "key"
 * in shared preferences before a screen opens. Screens are built with setup, so they are resumed
 * before any check, and network answers are awaited with waitFor, waitForText or waitForToast.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.MyInformationActivity;
import com.dorvirel.activity.MyInformationSystemInformActivity;
import com.dorvirel.activity.SettingAboutUsActivity;
import com.dorvirel.activity.SettingMessageNotificationActivity;
import com.dorvirel.activity.SettingSuggestionActivity;
import com.dorvirel.adapter.MyInformationSystemInformAdapter;
import com.dorvirel.presenter.net.bean.MessageNotificationInfo;
import com.dorvirel.presenter.net.bean.MyClassListInfo;
import com.dorvirel.rongcloud.MyInformationClassInformRongCloudActivity;
import com.dorvirel.util.SharedPreferencesUtil;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;

import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs J40-J45: messages hub, system and class messages, notification switches, feedback, about us. */
public class MessageJobsTest extends AppTestBase {

    /**
     * Set before each test from the Robolectric application; the login and Intent helpers depend
     * on it.
     */
    private Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void login(String user) {
        SharedPreferencesUtil.putString(app, "key", server.newSession(user));
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Builds the screen from an explicit Intent and runs it to resumed.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Taps the row and requires the next started screen to be the expected class. It returns the
     * "link" extra, which is null for screens opened without one.
     */
    private static String link(Activity from, int row, Class<? extends Activity> expected) {
        tap(from, row);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next.getStringExtra("link");
    }

    @Test
    public void j40_hubShowsUnreadCountsAndOpensItsFiveRows() {
        login("demo");
        MyInformationActivity hub = open(MyInformationActivity.class);
        // The other counts are read without waiting because they come from the same answer. The
        // points for counts 2 and 1 show, the point for 0 is gone, and the class and comment
        // points are gone too.
        waitForText(hub, R.id.tv_system_inform_number, "2");
        assertEquals("1", text(hub, R.id.tv_logistics_inform_number));
        assertEquals("0", text(hub, R.id.tv_special_promotion_number));
        assertEquals(View.VISIBLE, visibility(hub, R.id.rl_system_inform_red_point));
        assertEquals(View.VISIBLE, visibility(hub, R.id.rl_logistics_inform_red_point));
        assertEquals(View.GONE, visibility(hub, R.id.rl_special_promotion_red_point));
        assertEquals(View.GONE, visibility(hub, R.id.rl_class_inform_red_point));
        assertEquals(View.GONE, visibility(hub, R.id.rl_comment_back_red_point));

        String member = "http://www.store.example/wap/tmpl/member/";
        // Logistics opens the order list filtered by state, special offers open the voucher list
        // and comments open a product evaluation page. The system and class rows open their own
        // screens.
        assertEquals(member + "order_list.html?data-state=state_send",
                link(hub, R.id.rl_logistics_inform, H5Activity.class));
        link(hub, R.id.rl_system_inform, MyInformationSystemInformActivity.class);
        assertEquals(member + "voucher_list.html", link(hub, R.id.rl_special_promotion, H5Activity.class));
        link(hub, R.id.rl_class_inform, MyInformationClassInformRongCloudActivity.class);
        assertEquals("http://www.store.example/wap/tmpl/product_eval_list.html?goods_id=217019",
                link(hub, R.id.rl_comment_back, H5Activity.class));
    }

    @Test
    public void j41_systemNotificationsAreListed() {
        login("student");
        MyInformationSystemInformActivity screen = open(MyInformationSystemInformActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv);
        // The list only gets an adapter once the server's answer arrives.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        ListAdapter adapter = list.getAdapter();
        assertTrue(adapter instanceof MyInformationSystemInformAdapter);
        // Two notifications come back. The first shows its title and time and the second its
        // title, and the list stays visible while the no-data text is gone.
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("系统维护通知", ((TextView) first.findViewById(R.id.tv_system_inform_title)).getText().toString());
        assertEquals("2026-01-08 18:30:00", ((TextView) first.findViewById(R.id.tv_system_inform_time)).getText().toString());
        View second = adapter.getView(1, null, list);
        assertEquals("欢迎使用", ((TextView) second.findViewById(R.id.tv_system_inform_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, visibility(screen, R.id.tv_no_data));
    }

    @Test
    public void j42_classMessagesRegisterTheClassesWithRongCloud() {
        login("demo");
        final MyInformationClassInformRongCloudActivity screen = open(MyInformationClassInformRongCloudActivity.class);
        assertEquals("班级消息", text(screen, R.id.tv_titlebar_center));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // Page 0 of the pager must be an added ConversationListFragment whose Uri asks for group
        // conversations and not private ones.
        ConversationListFragment list = (ConversationListFragment) ((android.support.v4.app.FragmentPagerAdapter)
                pager.getAdapter()).getItem(0);
        assertTrue(list.isAdded());
        assertEquals("conversationlist", list.getUri().getLastPathSegment());
        assertEquals("true", list.getUri().getQueryParameter("group"));
        assertEquals("false", list.getUri().getQueryParameter("private"));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the user cache outlives a test: wait for this screen's own class list
                return ReflectionHelpers.getField(screen, "groupList") != null;
            }
        });
        // The user names for ids 2 and 1 and the group name come from the class list that the
        // screen received.
        assertEquals("小明", RongIM.getInstance().getUserInfo("2").getName());
        assertEquals("王老师", RongIM.getInstance().getUserInfo("1").getName());
        assertEquals("三年级二班", screen.getGroupInfo("group_800001").getName());

        // a member sent without an avatar is still known
        EventBus.getDefault().post(new Gson().fromJson("{\"datas\":[{\"rongcloud\":\"group_800001\",\"classname\":"
                + "\"三年级二班\",\"members\":[{\"member_id\":\"3\",\"nickname\":\"小红\"}]}]}", MyClassListInfo.class).getDatas());
        assertEquals("小红", RongIM.getInstance().getUserInfo("3").getName());
    }

    /** Sees the switches arrive, so taps are not undone by a late answer. */
    public static class SwitchesArrived {
        /**
         * volatile, so a write by the subscriber on the main thread is seen by whichever thread
         * runs waitFor's check.
         */
        volatile boolean arrived;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageNotificationInfo.DatasBean datas) {
            arrived = true;
        }
    }

    private SettingMessageNotificationActivity loadedSwitches() {
        final SwitchesArrived watcher = new SwitchesArrived();
        // The watcher is registered before the screen opens so an early answer is not missed, and
        // it is unregistered afterwards so it takes no later events.
        EventBus.getDefault().register(watcher);
        SettingMessageNotificationActivity screen = open(SettingMessageNotificationActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return watcher.arrived;
            }
        });
        EventBus.getDefault().unregister(watcher);
        return screen;
    }

    @Test
    public void j43_aSwitchTapSavesAllFiveAndIsKept() {
        login("demo");
        SettingMessageNotificationActivity screen = loadedSwitches();
        assertEquals(View.VISIBLE, visibility(screen, R.id.iv_system_inform));
        // The tap swaps the on image for the off image at once, then the screen saves all five
        // switches: only system is false.
        tap(screen, R.id.iv_system_inform);
        assertEquals(View.VISIBLE, visibility(screen, R.id.iv_system_inform_no));
        waitForToast("修改成功！");
        Map<String, Boolean> saved = server.userByName("demo").notifications;
        assertEquals(Boolean.FALSE, saved.get("system"));
        assertEquals(Boolean.TRUE, saved.get("logistics"));
        assertEquals(Boolean.TRUE, saved.get("discount"));
        assertEquals(Boolean.TRUE, saved.get("class"));
        assertEquals(Boolean.TRUE, saved.get("comment"));

        // A fresh screen reads the stored values back, showing system off and the others on.
        SettingMessageNotificationActivity again = loadedSwitches();
        assertEquals(View.GONE, visibility(again, R.id.iv_system_inform));
        assertEquals(View.VISIBLE, visibility(again, R.id.iv_system_inform_no));
        assertEquals(View.VISIBLE, visibility(again, R.id.iv_logistics_inform));
        assertEquals(View.VISIBLE, visibility(again, R.id.iv_comment_back));
    }

    private static void submit(SettingSuggestionActivity screen) {
        // The title bar's right text opens a confirm dialog, and its confirm view sends the
        // feedback.
        tap(screen, R.id.tv_titlebar_right);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要提交吗？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
    }

    @Test
    public void j44_feedbackIsSent() {
        login("demo");
        SettingSuggestionActivity screen = open(SettingSuggestionActivity.class);
        type(screen, R.id.et_suggestion, "希望增加更多英语听力");
        // The counter shows the characters left out of 1000: the 10-character text leaves 990.
        assertEquals("990/1000", text(screen, R.id.tv_number));
        submit(screen);
        waitForToast("提交成功！");
        assertTrue(server.suggestions().contains("希望增加更多英语听力"));
    }

    @Test
    public void j44_emptyFeedbackIsRefused() {
        login("demo");
        SettingSuggestionActivity screen = open(SettingSuggestionActivity.class);
        int before = server.suggestions().size();
        type(screen, R.id.et_suggestion, "   ");
        // Three spaces still show 1000/1000. Sending them gives the refusal toast and the server's
        // suggestion count stays the same.
        assertEquals("1000/1000", text(screen, R.id.tv_number));
        submit(screen);
        assertEquals("请提出您的宝贵建议！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.suggestions().size());
    }

    @Test
    public void j45_aboutUsShowsVersionPagesAndTheRatingLink() throws Exception {
        final SettingAboutUsActivity screen = open(SettingAboutUsActivity.class);
        int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // The version text is the package versionCode followed by ".0".
        assertEquals("版本号：" + versionCode + ".0", text(screen, R.id.tv_versioncode));
        assertEquals("http://www.store.example/wap/tmpl/service_terms.html",
                link(screen, R.id.rl_terms_of_service, H5Activity.class));
        assertEquals("http://www.store.example/wap/tmpl/contact.html",
                link(screen, R.id.rl_contact_us, H5Activity.class));

        // until the score link arrives the row only says 敬请期待！
        final Intent[] rating = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tap(screen, R.id.rl_to_score);
                rating[0] = shadowOf(screen).getNextStartedActivity();
                return rating[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, rating[0].getAction());
        assertEquals("http://www.shop.example/wap/score.html", rating[0].getDataString());
        assertFalse(rating[0].hasExtra("link"));
    }
}
