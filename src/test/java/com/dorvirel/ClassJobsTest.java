/*
 * Drives the app's class screens end to end in Robolectric against a local server that is
 * restarted before each test, then checks both what the screens show and what the server records
 * through classByCode. Each test logs a seeded user in by writing a session key and a teacher flag
 * into shared preferences. It builds activities with Robolectric and follows the intents each
 * screen starts, checking the target component before building the next screen. Replies come back
 * on the main looper, so assertions on loaded data first poll with waitFor until a list, toast or
 * text shows them. State that no screen here reaches is set up with raw form posts, which the
 * JVM's HTTP proxy properties route to the same server.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.dorvirel.activity.MyClassActivity;
import com.dorvirel.activity.MyClassChatActivity;
import com.dorvirel.activity.MyClassChatCalendarActivity;
import com.dorvirel.activity.MyClassChatSettingActivity;
import com.dorvirel.activity.MyClassChatSettingBatchDeleteActivity;
import com.dorvirel.activity.MyClassChatSettingGroupAnnouncementActivity;
import com.dorvirel.activity.MyClassCreateClassActivity;
import com.dorvirel.activity.MyClassCreateClassSecondActivity;
import com.dorvirel.activity.MyClassJoinClassActivity;
import com.dorvirel.activity.MyClassJoinClassSecondActivity;
import com.dorvirel.presenter.GroupAnnouncementDeletePresenter;
import com.dorvirel.presenter.net.bean.ResponseInfo;
import com.dorvirel.util.SharedPreferencesUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;

import standin.server.StandInServer;

/** J33-J39: my classes, the group chat entry, create, join, settings, members, announcements, calendar. */
public class ClassJobsTest extends AppTestBase {

    /**
     * Application context used by the preference helpers; it is set again before every test.
     */
    private Context app;

    /** Every test starts from the seed: class 800001 of demo (manager) and student. */
    @Before
    public void freshServer() {
        // A new server is started so every test begins from the same seed, whatever earlier tests
        // created, renamed or removed.
        server.stop();
        server = StandInServer.start(0);
        // The new server may listen on another port, so the proxy port property must follow it;
        // otherwise requests would go to the stopped server.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------------------------------- helpers

    private String login(String username) {
        // The session key and the teacher flag go where the screens and sp("key") read them, so no
        // login screen is needed; the flag is what hides or shows teacher-only actions.
        String key = server.newSession(username);
        SharedPreferencesUtil.putString(app, "key", key);
        SharedPreferencesUtil.putBoolean(app, "is_teacher", server.userByName(username).teacher);
        return key;
    }

    /** What MyClassAdapter stores on a row tap, for screens started from the chat. */
    private void currentClass800001() {
        // The member count of two matches the two seeded members and gives the "(2)" suffix that
        // the chat and calendar titles are checked for.
        SharedPreferencesUtil.putString(app, "current_classcode", "800001");
        SharedPreferencesUtil.putString(app, "current_classname", "三年级二班");
        SharedPreferencesUtil.putString(app, "current_member_num", "2");
    }

    /** A direct request to the stand-in, for setting up state no screen of this test reaches. */
    private static String post(String act, String op, String... form) throws Exception {
        // The request goes through the proxy properties set in AppTestBase, so the host and path
        // stay as the app would send them.
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://www.shop.example/appapi/index.php?act=" + act + "&op=" + op).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // The varargs are name/value pairs: ("key", k, "classname", "a b") becomes
        // key=k&classname=a+b. Only the values are URL-encoded, and an odd count throws on form[i
        // + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter makes the Scanner return the whole body as one token; an empty body
        // would make next() throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * For a plain ViewGroup only the child count must match; for an AdapterView the adapter's
     * count must match as well. A ListView laid out with old data can then never satisfy the
     * check, and it holds only when every row is on screen.
     */
    private static void waitForChildren(final ViewGroup list, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter null check comes first because a list may be polled before its data
                // arrives.
                return list.getChildCount() == count && (!(list instanceof AdapterView)
                        || ((AdapterView<?>) list).getAdapter() != null && ((AdapterView<?>) list).getAdapter().getCount() == count);
            }
        });
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<String>();
        // A view that is not VISIBLE adds nothing and neither do its children, so cells set to
        // GONE, such as the hidden remove cell, never show up in the result.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the confirm button of the latest two-button dialog after checking its question. */
    private static void confirm(String question) {
        // Checking the message first makes sure the confirm tap goes to the intended dialog and
        // not to one left over from an earlier step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        // Idling the main looper runs whatever the confirm click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat popup row (rl_member / rl_calendar) and the screen it starts. */
    private static Intent popupRow(MyClassChatActivity chat, int row) {
        // The title bar's right icon opens the popup; each call opens it again, because a row
        // click must dismiss it.
        tap(chat, R.id.iv_titlebar_right);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(row).performClick();
        assertFalse(popup.isShowing());
        // getNextStartedActivity consumes the intent, so the next call returns only what a later
        // tap starts.
        return shadowOf(chat).getNextStartedActivity();
    }

    /** Types as a keyboard does: each key goes in at the caret. */
    private static void keys(Activity activity, int id, String keys) {
        // Unlike type, which replaces the whole text with setText, this inserts one character at a
        // time at the selection end. Any input filter or text watcher then sees each key, as it
        // would from a keyboard.
        EditText field = (EditText) activity.findViewById(id);
        for (int i = 0; i < keys.length(); i++) {
            field.getText().insert(field.getSelectionEnd(), keys.substring(i, i + 1));
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A wrong navigation fails here on the component name, before a screen is built from an
        // intent meant for another.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // ---------------------------------------------------------------------------------------- jobs

    /** J33: the list, a row stores the current class and opens the group chat with its popup. */
    @Test
    public void myClassesOpenTheGroupChat() {
        login("demo");
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(app, MyClassActivity.class)).setup().get();
        // demo is a teacher, so the create action is shown; memberIsRefusedManagerActions checks
        // the student case.
        assertEquals("创建班级", text(classes, R.id.tv_titlebar_right));
        assertEquals(View.VISIBLE, classes.findViewById(R.id.tv_titlebar_right).getVisibility());
        ListView lv = (ListView) classes.findViewById(R.id.lv);
        // The seed gives demo one class, so one row.
        waitForChildren(lv, 1);
        assertEquals(View.GONE, classes.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals("三年级二班", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());

        // The row click stores the current class in preferences and starts the conversation in the
        // same step, so the values can be checked right after it.
        lv.getChildAt(0).findViewById(R.id.ll).performClick();
        assertEquals("800001", sp("current_classcode"));
        assertEquals("group_800001", sp("current_rongcloud"));
        assertEquals("三年级二班", sp("current_classname"));
        assertEquals("2", sp("current_member_num"));
        Intent conversation = shadowOf(classes).getNextStartedActivity();
        // The conversation intent is implicit, a VIEW with the group id in a targetId query
        // parameter. The package manager shows which activity is declared for it, and setClassName
        // then makes it explicit so start accepts it.
        assertEquals(Intent.ACTION_VIEW, conversation.getAction());
        assertEquals("group_800001", conversation.getData().getQueryParameter("targetId"));
        ResolveInfo chatScreen = app.getPackageManager().resolveActivity(conversation, 0);
        assertEquals(MyClassChatActivity.class.getName(), chatScreen.activityInfo.name);
        conversation.setClassName(app, chatScreen.activityInfo.name);

        MyClassChatActivity chat = start(MyClassChatActivity.class, conversation);
        // The title is the stored class name followed by the stored member count in brackets.
        assertEquals("三年级二班(2)", text(chat, R.id.tv_titlebar_center));
        assertEquals(MyClassChatSettingActivity.class.getName(),
                popupRow(chat, R.id.rl_member).getComponent().getClassName());
        assertEquals(MyClassChatCalendarActivity.class.getName(),
                popupRow(chat, R.id.rl_calendar).getComponent().getClassName());
    }

    /** J34: a class code, the second step shows and copies it, creating adds the class. */
    @Test
    public void teacherCreatesAClass() {
        login("demo");
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(app, MyClassActivity.class)).setup().get();
        // The create screen is started at once, without a server call, so the intent is read
        // directly.
        tap(classes, R.id.tv_titlebar_right);
        MyClassCreateClassActivity first = start(MyClassCreateClassActivity.class, shadowOf(classes).getNextStartedActivity());
        type(first, R.id.et_classname, "四年级一班");
        tap(first, R.id.btn_next);
        // The second step needs the class code from the server reply, so the test waits for the
        // intent instead of reading it at once.
        Intent next = waitForNextActivity(first);
        String code = next.getStringExtra("classcode");
        assertEquals("四年级一班", next.getStringExtra("classname"));

        MyClassCreateClassSecondActivity second = start(MyClassCreateClassSecondActivity.class, next);
        assertEquals("班级编码：" + code, text(second, R.id.tv_classcode));
        assertEquals("四年级一班", text(second, R.id.tv_classname));
        // Copying is local: the toast and the clipboard content are checked without waiting.
        tap(second, R.id.ll_copy);
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(second, R.id.btn_create_class);
        waitForToast("创建新班级成功！");
        // A successful create finishes both steps, so the user lands back on the class list.
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        StandInServer.ClassView created = server.classByCode(code);
        assertEquals("四年级一班", created.name);
        assertEquals("demo", created.manager);

        // back on the list, the new class is there
        MyClassActivity again = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(app, MyClassActivity.class)).setup().get();
        ListView lv = (ListView) again.findViewById(R.id.lv);
        waitForChildren(lv, 2);
        assertTrue(shown(lv).contains("四年级一班"));
    }

    /** J35: the class found by its code, shown, then joined. */
    @Test
    public void studentJoinsAClassByCode() throws Exception {
        String demoKey = server.newSession("demo");
        // The code is taken from the JSON classcode field of the get_code reply; find() fails the
        // test if the reply does not have one.
        Matcher m = Pattern.compile("\"classcode\"\\s*:\\s*\"(\\d+)\"").matcher(
                post("class", "get_code", "key", demoKey, "classname", "五年级三班"));
        assertTrue(m.find());
        String code = m.group(1);
        // The class is created as demo with the code just issued, so the student has a class to
        // find that they are not yet in.
        post("class", "create", "key", demoKey, "classcode", code, "classname", "五年级三班");

        login("student");
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(app, MyClassActivity.class)).setup().get();
        tap(classes, R.id.btn_join_class);
        MyClassJoinClassActivity first = start(MyClassJoinClassActivity.class, shadowOf(classes).getNextStartedActivity());
        type(first, R.id.et_classcode, code);
        tap(first, R.id.btn_next);
        Intent next = waitForNextActivity(first);
        assertEquals(code, next.getStringExtra("classcode"));
        assertEquals("五年级三班", next.getStringExtra("classname"));

        MyClassJoinClassSecondActivity second = start(MyClassJoinClassSecondActivity.class, next);
        assertEquals("五年级三班", text(second, R.id.tv_classname));
        tap(second, R.id.btn_join_class);
        waitForToast("加入班级成功！");
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        // The join is checked on the server side, not only through the toast.
        assertTrue(server.classByCode(code).members.containsKey("student"));
    }

    /** J36: members and counts, my class nickname, leaving closes settings and chat. */
    @Test
    public void studentSetsNicknameAndLeavesTheClass() {
        login("student");
        // The controller is kept so the list can be paused and resumed after leaving the class.
        ActivityController<MyClassActivity> list = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(app, MyClassActivity.class)).setup();
        ListView lv = (ListView) list.get().findViewById(R.id.lv);
        waitForChildren(lv, 1);
        lv.getChildAt(0).findViewById(R.id.ll).performClick();
        Intent conversation = shadowOf(list.get()).getNextStartedActivity();
        // Setting the class makes the implicit conversation intent explicit without resolving it
        // again.
        conversation.setClass(app, MyClassChatActivity.class);
        MyClassChatActivity chat = start(MyClassChatActivity.class, conversation);
        final MyClassChatSettingActivity settings = start(MyClassChatSettingActivity.class, popupRow(chat, R.id.rl_member));

        // The member total comes from the server, so the test waits for it before reading the
        // other fields.
        waitForText(settings, R.id.tv_all_number, "共计2人");
        assertEquals("班级人员（2)", text(settings, R.id.tv_titlebar_center));
        assertEquals("三年级二班", text(settings, R.id.tv_classname));
        assertEquals("800001", text(settings, R.id.tv_classcode));
        // The lookup is scoped to the rl_username row, since the grid cells may use the same
        // tv_username id.
        final TextView myNickname = (TextView) settings.findViewById(R.id.rl_username).findViewById(R.id.tv_username);
        assertEquals("小明", myNickname.getText().toString());
        ViewGroup grid = (ViewGroup) settings.findViewById(R.id.gv);
        // Three cells: two members plus the remove cell at the end.
        waitForChildren(grid, 3);
        List<String> names = shown(grid);
        assertEquals("王老师", names.get(0));
        assertEquals("小明", names.get(1));
        // not the manager: the remove cell is hidden
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.ll).getVisibility());
        // the hidden cell's view reused for a member shows that member
        Adapter cells = ((AdapterView<?>) grid).getAdapter();
        // The remove cell's view, whose ll is GONE, is passed back as the recycled view for member
        // 1. The adapter must make ll VISIBLE again, or a recycled cell would hide a member.
        assertEquals(View.VISIBLE, cells.getView(1, cells.getView(2, null, grid), grid).findViewById(R.id.ll).getVisibility());

        // The nickname dialog opens with the current nickname filled in.
        tap(settings, R.id.rl_username);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("小明", ((TextView) dialog.findViewById(R.id.et_message)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_message)).setText("小明同学");
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        waitForToast("修改成功！");
        // The row text changes only after the server answers, so the test polls instead of reading
        // it once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小明同学".equals(myNickname.getText().toString());
            }
        });
        assertEquals("小明同学", server.classByCode("800001").members.get("student"));

        // Leaving the class asks for confirmation first; on success both the settings and the chat
        // screen finish, so the user does not stay in a class they left.
        tap(settings, R.id.btn_exit);
        confirm("确定要退出当前班级吗？");
        waitForToast("退出当前班级成功！");
        assertTrue(settings.isFinishing());
        assertTrue(chat.isFinishing());
        assertFalse(server.classByCode("800001").members.containsKey("student"));

        // back on my classes: none left
        list.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyClassActivity.instance.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, lv.getVisibility());
    }

    /** J37: the manager's remove cell, select, confirm, the list reloads without them. */
    @Test
    public void managerRemovesAMember() {
        login("demo");
        // The settings intent carries no extras, so the screen relies on the current class stored
        // in preferences.
        currentClass800001();
        MyClassChatSettingActivity settings = Robolectric.buildActivity(MyClassChatSettingActivity.class,
                new Intent(app, MyClassChatSettingActivity.class)).setup().get();
        ViewGroup grid = (ViewGroup) settings.findViewById(R.id.gv);
        waitForChildren(grid, 3);
        // The third cell's remove area is shown because demo manages the class.
        View removeCell = grid.getChildAt(2).findViewById(R.id.ll);
        assertEquals(View.VISIBLE, removeCell.getVisibility());
        removeCell.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("800001", intent.getStringExtra("classcode"));

        MyClassChatSettingBatchDeleteActivity delete = start(MyClassChatSettingBatchDeleteActivity.class, intent);
        ListView lv = (ListView) delete.findViewById(R.id.lv);
        waitForChildren(lv, 2);
        // Row 0 is the manager, who has no select icon and so cannot remove themselves.
        View self = lv.getChildAt(0);
        assertEquals(View.GONE, self.findViewById(R.id.iv_batch_delete_no).getVisibility());
        View student = lv.getChildAt(1);
        assertEquals("小明", ((TextView) student.findViewById(R.id.tv_username)).getText().toString());
        // Tapping the unselected icon marks the member and shows the selected icon.
        student.findViewById(R.id.iv_batch_delete_no).performClick();
        assertEquals(View.VISIBLE, student.findViewById(R.id.iv_batch_delete).getVisibility());

        tap(delete, R.id.tv_titlebar_right);
        confirm("确定要删除吗？");
        waitForToast("删除成功！");
        // After the delete the list loads again and only the manager row is left.
        waitForChildren(lv, 1);
        assertTrue(shown(lv).contains("王老师"));
        assertEquals(1, server.classByCode("800001").members.size());
        assertTrue(server.classByCode("800001").members.containsKey("demo"));
    }

    /** J38: the manager publishes an announcement; two are deleted in one call. */
    @Test
    public void managerPublishesAnAnnouncement() throws Exception {
        login("demo");
        currentClass800001();
        MyClassChatSettingActivity settings = Robolectric.buildActivity(MyClassChatSettingActivity.class,
                new Intent(app, MyClassChatSettingActivity.class)).setup().get();
        // The tap is made only after the first load has finished.
        waitForText(settings, R.id.tv_all_number, "共计2人");
        tap(settings, R.id.rl_group_announcement);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("800001", intent.getStringExtra("classcode"));

        MyClassChatSettingGroupAnnouncementActivity notice = start(MyClassChatSettingGroupAnnouncementActivity.class, intent);
        type(notice, R.id.et_group_announcement, "明天请带好课本。");
        // The counter shows what is left of 1000: the text has 8 characters, so 1000 - 8 = 992.
        assertEquals("992/1000", text(notice, R.id.tv_number));
        tap(notice, R.id.tv_titlebar_right);
        confirm("确定要发布吗？");
        waitForToast("发布成功！");
        // The seeded notice comes first, so the published one is the last in the list.
        List<String> notices = server.classByCode("800001").notices;
        assertEquals("明天请带好课本。", notices.get(notices.size() - 1));

        // Listing today's notices returns the seeded one and the new one; the regex collects every
        // notice_id in the reply.
        Matcher m = Pattern.compile("\"notice_id\"\\s*:\\s*\"(\\d+)\"").matcher(post("class", "noticelist",
                "key", sp("key"), "classcode", "800001", "date", LocalDate.now().toString()));
        final ArrayList<String> both = new ArrayList<String>();
        while (m.find()) {
            both.add(m.group(1));
        }
        assertEquals(2, both.size());
        // An anonymous subclass can reach the presenter's responseInfoAPI, so the test builds the
        // batch delete call itself, inspects its body and runs it synchronously.
        Call<ResponseInfo> delete = new GroupAnnouncementDeletePresenter() {
            Call<ResponseInfo> call() {
                return responseInfoAPI.getGroupAnnouncementDelete(sp("key"), "800001", both);
            }
        }.call();
        FormBody form = (FormBody) delete.request().body();
        // Fields 0 and 1 are key and classcode; each id then follows as its own notice_id[] field,
        // so two ids take indexes 2 and 3.
        assertEquals("notice_id[]", form.name(2));
        assertEquals("notice_id[]", form.name(3));
        assertEquals(200, delete.execute().body().getCode());
        // One call removed both notices on the server.
        assertTrue(server.classByCode("800001").notices.isEmpty());
    }

    /** J39: today's announcements on the first load, paging months, a day without any. */
    @Test
    public void calendarShowsTheAnnouncementsOfADay() {
        login("demo");
        currentClass800001();
        final MyClassChatCalendarActivity calendar = Robolectric.buildActivity(MyClassChatCalendarActivity.class,
                new Intent(app, MyClassChatCalendarActivity.class)).setup().get();
        Calendar today = Calendar.getInstance();
        int y = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so index 11 becomes 12; %02d then pads a month like 3
        // to 03 in the title.
        int mo = today.get(Calendar.MONTH) + 1;
        int d = today.get(Calendar.DAY_OF_MONTH);
        assertEquals("三年级二班(2)", text(calendar, R.id.tv_titlebar_center));
        assertEquals(String.format("%d - %02d", y, mo), text(calendar, R.id.tv_title));

        // first load: today, with the seed announcement
        String todayHead = y + "年" + mo + "月" + d + "日群公告";
        String seed = "欢迎加入三年级二班！请按时完成本周的听读练习。";
        ListView lv = (ListView) calendar.findViewById(R.id.lv_listview);
        // Today is selected on the first load and has the seeded notice, so its header must hide
        // the no-data line.
        waitForDay(lv, todayHead, true);
        assertTrue(shown(lv).contains(seed));

        // next month, its first day: nothing published
        tap(calendar, R.id.iv_down);
        CalendarDateView pager = (CalendarDateView) calendar.findViewById(R.id.calendarDateView);
        // The pager starts at CENTER, and one tap down moves it to the next page.
        assertEquals(CalendarDateView.CENTER + 1, pager.getCurrentItem());
        // December wraps around: mo 12 gives month 1 of y + 1; any other month just adds one.
        int nextYear = mo == 12 ? y + 1 : y;
        int nextMonth = mo == 12 ? 1 : mo + 1;
        dayCell(pager, 1).performClick();
        assertEquals(String.format("%d - %02d", nextYear, nextMonth), text(calendar, R.id.tv_title));
        waitForDay(lv, nextYear + "年" + nextMonth + "月1日群公告", false);
        assertFalse(shown(lv).contains(seed));

        // back to this month, a tap on today shows the announcement again
        tap(calendar, R.id.iv_up);
        dayCell(pager, d).performClick();
        waitForDay(lv, todayHead, true);
        assertTrue(shown(lv).contains(seed));
    }

    /** Waits for the list header of a day: its title, and the no-data line unless it has notices. */
    private static void waitForDay(final ListView lv, final String head, final boolean notices) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header views live inside the list and can be missing before its first
                // layout, so noData is checked for null before use. When notices are expected, all
                // adapter rows must also be laid out.
                View noData = lv.findViewById(R.id.tv_title_no_data);
                return noData != null && head.equals(((TextView) lv.findViewById(R.id.tv_title)).getText().toString())
                        && noData.getVisibility() == (notices ? View.GONE : View.VISIBLE)
                        && (!notices || lv.getChildCount() == lv.getAdapter().getCount());
            }
        });
    }

    /** The cell of a day of the month on the page shown. */
    private static View dayCell(final CalendarDateView pager, int day) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After a page change the current page view may not exist until the pager has laid
                // it out.
                return pager.getCurrentCalendarView() != null;
            }
        });
        CalendarView page = pager.getCurrentCalendarView();
        List<CalendarBean> beans = page.getBeans();
        for (int i = 0; i < beans.size(); i++) {
            // A cell is matched on both mothFlag 0 and the day number. Its index in the bean list
            // is taken as its child index on the page.
            if (beans.get(i).mothFlag == 0 && beans.get(i).day == day) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    // ---------------------------------------------------------------------------------------- rules

    /** Manager-only actions refused to a member; the create action hidden from a non-teacher. */
    @Test
    public void memberIsRefusedManagerActions() {
        login("student");
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(app, MyClassActivity.class)).setup().get();
        // student is not a teacher, so the create action is hidden.
        assertEquals(View.GONE, classes.findViewById(R.id.tv_titlebar_right).getVisibility());

        currentClass800001();
        MyClassChatSettingActivity settings = Robolectric.buildActivity(MyClassChatSettingActivity.class,
                new Intent(app, MyClassChatSettingActivity.class)).setup().get();
        waitForText(settings, R.id.tv_all_number, "共计2人");
        // The latest dialog is recorded so the test can show that the refused rename opened no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(settings, R.id.rl_classname);
        assertEquals("您没有权限修改班级名称！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        tap(settings, R.id.rl_group_announcement);
        assertEquals("您没有权限发布群公告！", ShadowToast.getTextOfLatestToast());
        // The refused announcement starts no screen, and the server keeps the seeded name.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        assertEquals("三年级二班", server.classByCode("800001").name);
    }

    /** The manager renames the class (the refusal above is the other branch). */
    @Test
    public void managerRenamesTheClass() {
        login("demo");
        currentClass800001();
        MyClassChatSettingActivity settings = Robolectric.buildActivity(MyClassChatSettingActivity.class,
                new Intent(app, MyClassChatSettingActivity.class)).setup().get();
        // The rename dialog is filled from the loaded name, so the test waits for it before
        // tapping.
        waitForText(settings, R.id.tv_classname, "三年级二班");
        tap(settings, R.id.rl_classname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("三年级二班", ((TextView) dialog.findViewById(R.id.et_message)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_message)).setText("三年级三班");
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        waitForToast("修改成功！");
        waitForText(settings, R.id.tv_classname, "三年级三班");
        assertEquals("三年级三班", server.classByCode("800001").name);
    }

    /** Empty class name and code are stopped on the screen; an unknown code shows the server's error. */
    @Test
    public void createAndJoinCheckTheirInput() {
        login("demo");
        MyClassCreateClassActivity create = Robolectric.buildActivity(MyClassCreateClassActivity.class,
                new Intent(app, MyClassCreateClassActivity.class)).setup().get();
        // A name of only spaces counts as empty and is refused on the screen with a toast, without
        // a request.
        type(create, R.id.et_classname, "   ");
        tap(create, R.id.btn_next);
        assertEquals("请创建班级名称!", ShadowToast.getTextOfLatestToast());
        // The field is cleared first so the keys go into empty text; the space inside the name
        // must stay.
        type(create, R.id.et_classname, "");
        keys(create, R.id.et_classname, "五年级 一班");
        assertEquals("五年级 一班", text(create, R.id.et_classname));

        MyClassJoinClassActivity join = Robolectric.buildActivity(MyClassJoinClassActivity.class,
                new Intent(app, MyClassJoinClassActivity.class)).setup().get();
        // An empty code is refused locally, before any request is made.
        tap(join, R.id.btn_next);
        assertEquals("请输入班级编码", ShadowToast.getTextOfLatestToast());
        type(join, R.id.et_classcode, "999999");
        tap(join, R.id.btn_next);
        // An unknown code is refused by the server; its error text is toasted and no next step is
        // started.
        waitForToast("班级不存在，请检查班级编码！");
        // Neither screen has started anything, since every input was refused.
        assertEquals(null, shadowOf(join).getNextStartedActivity());
        assertEquals(null, shadowOf(create).getNextStartedActivity());
    }
}
