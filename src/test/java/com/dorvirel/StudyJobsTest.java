/*
 * Drives the Study tab's flows through the real screens against the server from AppTestBase: code
 * lookup, downloading a book to external storage and the database, the local detail screen, the
 * three pages of the audio library, and search with its stored history. Small static helpers build
 * on one another: studyTab opens MainActivity on the tab, lookUp types a code and returns the
 * screen it starts, download and downloadAndLeave go through the detail screen and its confirm
 * dialog, and openMyAudio downloads its codes before opening the library. The library lists only
 * books downloaded earlier in the same test, so the order of those downloads decides the expected
 * rows. Rows are read as child views by index after layout() has sized the window, and database
 * results are read through a fresh DatabaseHelper.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvirel.activity.AudioDetailActivity;
import com.dorvirel.activity.AudioPlayerActivity;
import com.dorvirel.activity.LocalAudioDetailActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.activity.MyAudioActivity;
import com.dorvirel.activity.SearchActivity;
import com.dorvirel.customview.CustomProgressBar;
import com.dorvirel.fragment.GradeListFragment;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.SearchHistoryHelper;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.presenter.local.bean.BookAttachement;
import com.dorvirel.presenter.net.bean.BookInfo;
import com.dorvirel.service.AudioService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** J26-J30: the Study tab's code lookup, the download, the local detail, my audio library, search. */
public class StudyJobsTest extends AppTestBase {

    /**
     * The book names the server returns for A1B2C3 (id 1001) and D4E5F6 (id 1002), as the lookup
     * and download tests assert.
     */
    static final String ENGLISH = "小学英语听力练习（三年级上册）";
    static final String CHINESE = "初中语文朗读（八年级下册）";

    /** Lets answers still on their way arrive before the next test, so none is left in the main queue. */
    static DatabaseHelper db() {
        // Each call builds a new helper on the application context, so assertions read the same
        // database that the screens wrote.
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static MainActivity studyTab() {
        // A new MainActivity on each call, run through setup, then switched to the Study tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tv_tab_study);
        return main;
    }

    /** Types the code on the Study tab, taps 提取 and returns the screen it opens. */
    static Intent lookUp(MainActivity main, String code) {
        type(main, R.id.et_studycode, code);
        tap(main, R.id.study_tv_commit);
        return waitForNextActivity(main);
    }

    static void registerAudioService() {
        // A bind to the AudioService component is answered with the binder of a service set up
        // here, so screens that bind before listing tracks get a running service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(null));
    }

    static void clickDialogButton(String message, int button) {
        // The message is asserted before the click, so a different dialog on top makes the test
        // fail instead of clicking the wrong button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(button).performClick();
        // Lets the button's work on the main thread finish before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Looks the code up and downloads the book as a user does; the detail screen shows its tracks. */
    static AudioDetailActivity download(String code) {
        // 800 MB free on the external storage (the screen wants 200 MB left after the download)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400000, 200000, 200000);
        // The looked-up intent carries the book to download.
        Intent detail = lookUp(studyTab(), code);
        final AudioDetailActivity screen = Robolectric.buildActivity(AudioDetailActivity.class, detail).setup().get();
        tap(screen, R.id.btn_download);
        clickDialogButton("WIFI未连接，确定下载？", R.id.tv_logout_confirm);
        // A visible attachment list is what download() treats as a finished download.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.listview_atts).getVisibility() == View.VISIBLE;
            }
        });
        return screen;
    }

    /** Downloads the book and leaves the detail screen by its back icon, as the user does. */
    static void downloadAndLeave(String code) {
        AudioDetailActivity screen = download(code);
        tap(screen, R.id.iv_titlebar_left);
        assertTrue(screen.isFinishing());
    }

    static String rowText(ViewGroup list, int row, int id) {
        // The row is a child index, not an adapter position, so it means something only after a
        // layout that shows the row.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs of 480 by 2000 px, followed by layout and an idle, give lists a size, so
        // their visible rows exist as children before rows are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j26StudyTabShowsTipAndOpensTheBookFoundByItsCode() {
        MainActivity main = studyTab();
        waitForText(main, R.id.tv_studytitle, "如何提取音频");
        assertTrue(text(main, R.id.tv_studycontent).startsWith("在上方输入图书封底的提取码"));
        assertEquals("音频下载", text(main, R.id.tv_titlebar_center));

        Intent next = lookUp(main, "A1B2C3");
        assertEquals(AudioDetailActivity.class.getName(), next.getComponent().getClassName());
        // The screen receives the parsed book as the serializable extra "bookdata", with its id,
        // its name and three attachments.
        BookInfo.DataBean book = (BookInfo.DataBean) next.getSerializableExtra("bookdata");
        assertEquals(1001, book.getId());
        assertEquals(ENGLISH, book.getName());
        assertEquals(3, book.getBookAttachements().size());
        // the whole answer also goes to study&op=bookcode
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest saved body is checked, and it is polled because it may arrive
                // after the detail screen was started.
                List<String> saved = server.savedBookJson();
                return !saved.isEmpty() && saved.get(saved.size() - 1).contains("\"id\":1001");
            }
        });
    }

    @Test
    public void j26CodeLookupBranches() {
        MainActivity main = studyTab();
        // empty code: no request
        tap(main, R.id.study_tv_commit);
        assertEquals("请输入提取码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // unknown and expired codes are told apart and open nothing
        String[][] answers = {{"QQQQQQ", "提取码错误，请重新填写"}, {"Z9Y8X7", "提取码过期，请重新填写"}};
        for (String[] answer : answers) {
            type(main, R.id.et_studycode, answer[0]);
            tap(main, R.id.study_tv_commit);
            waitForToast(answer[1]);
            // After a failed lookup the button shows its initial label again and no screen is
            // started.
            assertEquals("提取", text(main, R.id.study_tv_commit));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // a code already downloaded opens the local copy
        downloadAndLeave("D4E5F6");
        // Because D4E5F6 was stored just before, the lookup opens the local detail screen with a
        // Book whose id is 1002 instead of the network detail screen.
        Intent next = lookUp(main, "D4E5F6");
        assertEquals(LocalAudioDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, ((Book) next.getSerializableExtra("book")).getBookInfoId());
        // the tab is left while a code is looked up: the answer still opens the book
        type(main, R.id.et_studycode, "A1B2C3");
        // The commit is clicked and the Home tab tapped before any wait, so the answer arrives
        // while another tab is shown.
        main.findViewById(R.id.study_tv_commit).performClick();
        tap(main, R.id.tv_tab_home);
        assertEquals(AudioDetailActivity.class.getName(), waitForNextActivity(main).getComponent().getClassName());
    }

    @Test
    public void j27DownloadStoresBookAndFilesAndOpensTrack() throws Exception {
        AudioDetailActivity screen = download("D4E5F6");
        // The progress bar keeps its size text in a private field, so reflection reads it.
        Field size = CustomProgressBar.class.getDeclaredField("size");
        size.setAccessible(true);
        assertEquals("0.1M/0.1M", size.get(screen.findViewById(R.id.progressbar)));
        assertEquals(CHINESE, text(screen, R.id.et_bookname));
        assertEquals("年级:初中二年级", text(screen, R.id.et_grade));
        assertEquals("ISBN:9787000000028", text(screen, R.id.et_isbn));

        // Files go into a folder named after the code under the external files dir: tracks
        // numbered 1.wav and 2.wav and the cover as <code>.png.
        File dir = new File(screen.getExternalFilesDir(null), "D4E5F6");
        assertTrue(new File(dir, "1.wav").length() > 0);
        assertTrue(new File(dir, "2.wav").length() > 0);
        assertTrue(new File(dir, "D4E5F6.png").length() > 0);
        // Exactly one Book row for id 1002, pointing at the folder, and one attachment row per
        // track, pointing at its file.
        List<Book> books = db().findByBookInfoId(1002);
        assertEquals(1, books.size());
        assertEquals(dir.getAbsolutePath(), books.get(0).getLocalFileLink());
        List<BookAttachement> atts = db().findBookAttachementByBookInfoID(1002);
        assertEquals(2, atts.size());
        assertEquals(new File(dir, "1.wav").getAbsolutePath(), atts.get(0).getLocalFilePath());

        ListView list = (ListView) screen.findViewById(R.id.listview_atts);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 opens the player with position 1 and the whole attachment list,
        // whose second entry is the second track.
        list.performItemClick(null, 1, 1);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("第二单元 背影", ((ArrayList<BookAttachement>) play.getSerializableExtra("data")).get(1).getFileName());
        tap(screen, R.id.iv_titlebar_left);

        // opened again for the saved book: a volume key leaves 我的音频 as it is
        AudioDetailActivity again = Robolectric.buildActivity(AudioDetailActivity.class, screen.getIntent()).setup().get();
        assertEquals("我的音频", text(again, R.id.tv_download));
        // The volume key is sent before the tap, and the tap still opens the library.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        tap(again, R.id.btn_download);
        assertEquals(MyAudioActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        tap(again, R.id.iv_titlebar_left);
    }

    @Test
    public void j27FailedDownloadRemovesThePartialFolder() {
        // The same storage stats as in download, so a lack of space is not what stops the
        // download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400000, 200000, 200000);
        Intent detail = lookUp(studyTab(), "A1B2C3");
        // The book is kept as JSON so that each later round can change one file path by string
        // replacement and rebuild a DataBean from it.
        String book = new Gson().toJson(detail.getSerializableExtra("bookdata"));
        // First failure: the whole server is down.
        server.stop();
        try {
            failDownload(detail);
        } finally {
            server = standin.server.StandInServer.start(0);
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // the second track, then the cover, is missing on the media host
        for (String[] missing : new String[][] {{"A1B2C3/2.wav", "A1B2C3/9.wav"}, {"A1B2C3.png", "A1B2C3.jpg"}}) {
            // Each round starts from the original JSON, so only one path differs; for example
            // A1B2C3/2.wav becomes A1B2C3/9.wav. putExtra replaces "bookdata" on the same intent.
            failDownload(detail.putExtra("bookdata", new Gson().fromJson(book.replace(missing[0], missing[1]), BookInfo.DataBean.class)));
        }
    }

    /**
     * Confirms the download and waits for the network error dialog. It then requires that the
     * label changed, the partial folder is gone and no Book row exists. Finally it dismisses the
     * dialog, confirms leaving by the back icon and destroys the screen before the next round
     * builds a new one.
     */
    private static void failDownload(Intent detail) {
        org.robolectric.android.controller.ActivityController<AudioDetailActivity> shown = Robolectric.buildActivity(AudioDetailActivity.class, detail).setup();
        AudioDetailActivity screen = shown.get();
        tap(screen, R.id.btn_download);
        clickDialogButton("WIFI未连接，确定下载？", R.id.tv_logout_confirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
                return message.getText().toString().equals("网络异常！请重新下载");
            }
        });
        assertEquals("重新下载", text(screen, R.id.tv_download));
        assertFalse(new File(screen.getExternalFilesDir(null), "A1B2C3").exists());
        assertTrue(db().findAllBook().isEmpty());
        clickDialogButton("网络异常！请重新下载", R.id.tv_logout_confirm);
        tap(screen, R.id.iv_titlebar_left);
        clickDialogButton("退出并重新提取？", R.id.tv_logout_confirm);
        shown.pause().stop().destroy();
    }

    @Test
    public void j28LocalDetailListsStoredTracks() {
        downloadAndLeave("A1B2C3");
        Intent local = lookUp(studyTab(), "A1B2C3");
        // Registered before the screen is built, so the bind during setup is answered.
        registerAudioService();
        LocalAudioDetailActivity screen = Robolectric.buildActivity(LocalAudioDetailActivity.class, local).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ENGLISH, text(screen, R.id.et_bookname));
        assertEquals("年级:三年级", text(screen, R.id.et_grade));
        ListView list = (ListView) screen.findViewById(R.id.listview_atts);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the third track, and the player gets all three stored attachments.
        list.performItemClick(null, 2, 2);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) play.getSerializableExtra("data")).size());
    }

    /**
     * Holds the controller of the library opened last, so tests can later pause, resume or destroy
     * that screen.
     */
    private org.robolectric.android.controller.ActivityController<MyAudioActivity> myAudio;

    private MyAudioActivity myAudio() {
        // A1B2C3 is downloaded first and D4E5F6 second, which the by-time and default-order
        // assertions depend on.
        MyAudioActivity screen = openMyAudio("A1B2C3", "D4E5F6");
        layout(screen);
        return screen;
    }

    /** Downloads the books and opens my audio from the Study tab, laid out at the screen's own size. */
    private MyAudioActivity openMyAudio(String... codes) {
        for (String code : codes) {
            downloadAndLeave(code);
        }
        MainActivity main = studyTab();
        tap(main, R.id.study_tv_mymp3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyAudioActivity.class.getName(), intent.getComponent().getClassName());
        registerAudioService();
        // The service is registered just before, because the library binds to it during setup.
        myAudio = Robolectric.buildActivity(MyAudioActivity.class, intent).setup();
        return myAudio.get();
    }

    @Test
    public void j29ByTimeNewestFirstAndMultiSelectDelete() {
        // No book is downloaded yet, so the library button shows a toast instead of opening the
        // screen.
        MainActivity empty = studyTab();
        tap(empty, R.id.study_tv_mymp3);
        assertEquals("暂无音频，请先下载", ShadowToast.getTextOfLatestToast());

        MyAudioActivity screen = myAudio();
        ListView list = (ListView) screen.findViewById(R.id.list);
        // D4E5F6 was downloaded last and is listed first.
        assertEquals(CHINESE, rowText(list, 0, R.id.tv_title));
        assertEquals(ENGLISH, rowText(list, 1, R.id.tv_title));

        // A long click starts selection with nothing chosen, so delete only shows a toast.
        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, R.id.delete);
        assertEquals("请至少选择一个删除的书目", ShadowToast.getTextOfLatestToast());
        layout(screen);
        // Row 0 is chosen after a new layout. Deleting it removes book 1002's rows, its
        // attachments and its folder, and leaves book 1001's three attachments in place.
        list.getChildAt(0).performClick();
        tap(screen, R.id.delete);
        layout(screen);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(ENGLISH, rowText(list, 0, R.id.tv_title));
        assertTrue(db().findByBookInfoId(1002).isEmpty());
        assertTrue(db().findBookAttachementByBookInfoID(1002).isEmpty());
        assertFalse(new File(screen.getExternalFilesDir(null), "D4E5F6").exists());
        assertEquals(3, db().findBookAttachementByBookInfoID(1001).size());

        // a stored book without attachment rows leaves the list too, and the dialog closes
        db().deleteBookAttachementByBookInfoID(1001);
        list.getChildAt(0).performLongClick();
        layout(screen);
        list.getChildAt(0).performClick();
        tap(screen, R.id.delete);
        assertEquals(0, list.getAdapter().getCount());
        // The delete dialog has closed even though the book had no attachment rows to remove.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j29ByGradeShowsTheBooksOfTheChosenGrade() {
        MyAudioActivity screen = myAudio();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_myaudio_viewpager);
        // Page 1 of the pager is the by-grade page.
        pager.setCurrentItem(1);
        layout(screen);
        RecyclerView grades = (RecyclerView) screen.findViewById(R.id.rv_type);
        assertEquals(2, grades.getAdapter().getItemCount());
        List<String> labels = new ArrayList<String>();
        // Labels are collected and searched because the test does not fix the order of the grade
        // rows.
        for (int i = 0; i < grades.getChildCount(); i++) {
            labels.add(rowText(grades, i, R.id.type));
        }
        assertTrue(labels.toString(), labels.contains("小学三年级") && labels.contains("初中二年级"));
        int row = labels.indexOf("初中二年级");
        grades.getChildAt(row).performClick();
        layout(screen);
        ListView right = (ListView) screen.findViewById(R.id.list_right);
        assertEquals(1, right.getAdapter().getCount());
        assertEquals(CHINESE, rowText(right, 0, R.id.tv_list_right_name));
        // With two rows, 1 - row is the other grade.
        grades.getChildAt(1 - row).performClick();
        layout(screen);
        right = (ListView) screen.findViewById(R.id.list_right);
        assertEquals(ENGLISH, rowText(right, 0, R.id.tv_list_right_name));

        // with the second grade chosen, a book deleted by time: the first row is chosen again
        grades.getChildAt(1).performClick();
        pager.setCurrentItem(0);
        layout(screen);
        ListView books = (ListView) screen.findViewById(R.id.list);
        books.getChildAt(0).performLongClick();
        layout(screen);
        books.getChildAt(0).performClick();
        tap(screen, R.id.delete);
        pager.setCurrentItem(1);
        layout(screen);
        assertEquals(1, grades.getAdapter().getItemCount());
        // Only one grade is left, and its label has the colour that marks the chosen row.
        assertEquals(Color.parseColor("#e01b2b"), ((TextView) grades.getChildAt(0).findViewById(R.id.type)).getCurrentTextColor());

        // leaving the library lets the grade page go
        Fragment page = screen.getSupportFragmentManager().getFragments().get(1);
        assertTrue(page instanceof GradeListFragment);
        myAudio.pause().stop().destroy();
        // After destroy, the page is no longer registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void j29ByGradeKeepsTheChosenGradeWhenTheListScrolls() {
        MyAudioActivity screen = openMyAudio("A1B2C3", "D4E5F6", "G7H8I9");
        ((ViewPager) screen.findViewById(R.id.vp_myaudio_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grades = (RecyclerView) screen.findViewById(R.id.rv_type);
        // the short screen shows two of the three grades; the second is chosen, then the list scrolls
        assertEquals(2, grades.getChildCount());
        grades.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String chosen = rowText((ListView) screen.findViewById(R.id.list_right), 0, R.id.tv_list_right_name);
        // Scrolling 100 px brings the third grade into view, and the chosen book must stay the
        // same while rows are rebound.
        grades.scrollBy(0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grades.getChildAdapterPosition(grades.getChildAt(grades.getChildCount() - 1)));
        assertEquals(chosen, rowText((ListView) screen.findViewById(R.id.list_right), 0, R.id.tv_list_right_name));
    }

    /**
     * Presses 20 px inside the row at its vertical centre and starts the drag on the holder. It
     * then sends ten moves, each a tenth of the way to 10 px below the target row's centre, idling
     * after each, and finally lifts. For example, y=50 and toY=160 move through 61, 72, up to 160.
     */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.getChildAt(from);
        float x = row.getLeft() + 20;
        float y = (row.getTop() + row.getBottom()) / 2f;
        float toY = (list.getChildAt(to).getTop() + list.getChildAt(to).getBottom()) / 2f + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).startDrag(list.getChildViewHolder(row));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipeMenu(RecyclerView list, int row, String item) {
        // Searches the row for the menu text, and the click goes to that text's parent view.
        View found = findText(list.getChildAt(row), item);
        assertNotNull(item, found);
        ((View) found.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order: it returns the first view whose text matches exactly, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void j29DefaultOrderDragNoteAndDelete() {
        MyAudioActivity screen = myAudio();
        ((ViewPager) screen.findViewById(R.id.vp_myaudio_viewpager)).setCurrentItem(2);
        layout(screen);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertEquals(ENGLISH, rowText(list, 0, R.id.tv_title));
        drag(list, 0, 1);
        layout(screen);
        assertEquals(CHINESE, rowText(list, 0, R.id.tv_title));

        swipeMenu(list, 0, "备注");
        // Confirming with an empty note gives a toast, and the note is typed into the same dialog
        // before confirming again.
        clickDialogButton("添加备注", R.id.tv_logout_confirm);
        assertEquals("请输入备注名", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_message)).setText("朗读课");
        clickDialogButton("添加备注", R.id.tv_logout_confirm);
        layout(screen);
        assertEquals("备注：朗读课", rowText(list, 0, R.id.tv_remarks));
        // The note is saved on the stored Book row, not only shown in the list.
        assertEquals("朗读课", db().findByBookInfoId(1002).get(0).getNote());

        // the order is kept when the screen is left
        myAudio.pause().resume();
        ((ViewPager) screen.findViewById(R.id.vp_myaudio_viewpager)).setCurrentItem(2);
        // After pause and resume the dragged order is in the database: book 1002 at position 1 and
        // book 1001 at position 2.
        assertEquals(1, (int) db().findByBookInfoId(1002).get(0).getInListPosition());
        assertEquals(2, (int) db().findByBookInfoId(1001).get(0).getInListPosition());

        layout(screen);
        // The recycler is looked up again after the resume.
        list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        swipeMenu(list, 0, "删除");
        clickDialogButton("确定要删除该音频？", R.id.tv_logout_confirm);
        assertTrue(db().findByBookInfoId(1002).isEmpty());
        assertFalse(new File(screen.getExternalFilesDir(null), "D4E5F6").exists());
        // the row left shows no note of the deleted book
        layout(screen);
        assertEquals(ENGLISH, rowText(list, 0, R.id.tv_title));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_remarks).getVisibility());

        // a stored book without attachment rows leaves the list too, and the dialog closes
        db().deleteBookAttachementByBookInfoID(1001);
        swipeMenu(list, 0, "删除");
        clickDialogButton("确定要删除该音频？", R.id.tv_logout_confirm);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void search(SearchActivity screen, String word) {
        // Opens the search dialog, types into the first EditText in it and clicks the view whose
        // text matches the label "搜索".
        tap(screen, R.id.tv_searchclick);
        Dialog box = ShadowDialog.getLatestDialog();
        EditText field = (EditText) findClass(box.getWindow().getDecorView(), EditText.class);
        field.setText(word);
        findText(box.getWindow().getDecorView(), "搜索").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like findText, but it matches by type and returns the first instance in depth-first order.
     */
    private static View findClass(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClass(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void j30SearchFindsDownloadedBooksAndKeepsHistory() {
        MyAudioActivity library = myAudio();
        tap(library, R.id.ll_myaudio_search);
        Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("暂无搜素记录", text(screen, R.id.tv_myaudio_nul));

        search(screen, "朗读");
        layout(screen);
        RecyclerView results = (RecyclerView) screen.findViewById(R.id.rv_seachlist);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(CHINESE, rowText(results, 0, R.id.tv_title));
        search(screen, "数学");
        assertEquals("没有找到相关书目", text(screen, R.id.tv_myaudio_nul));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nocontant).getVisibility());

        // A new screen built from the same intent shows the stored history in place of results:
        // both words searched above.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        layout(again);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_seachlist);
        assertEquals(2, history.getAdapter().getItemCount());
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < history.getChildCount(); i++) {
            words.add(rowText(history, i, R.id.tv_search_history_word));
        }
        assertTrue(words.toString(), words.contains("朗读") && words.contains("数学"));
        int row = words.indexOf("数学");
        // The delete icon on the row of the second word removes it both from the list and from
        // storage.
        history.getChildAt(row).findViewById(R.id.iv_search_history_delete).performClick();
        layout(again);
        assertEquals(1, history.getAdapter().getItemCount());
        // Opens the history database directly by its name and version 1 to check what is stored.
        SearchHistoryHelper stored = new SearchHistoryHelper(again, "SearchHistory_db", null, 1);
        assertFalse(stored.queryAllHistory().contains("数学"));
        assertTrue(stored.queryAllHistory().contains("朗读"));
        // a history row searches again
        history.getChildAt(0).performClick();
        layout(again);
        assertEquals(CHINESE, rowText(history, 0, R.id.tv_title));
    }
}
