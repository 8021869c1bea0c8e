/*
 * Tests the audio player and its bound AudioService under Robolectric: playing, skipping, moving
 * to the next track at the end, resuming from saved state, A-B repeat and tags. player() makes a
 * fresh service, registers its binder for bindService and builds the activity, so every test reads
 * playback state through the same binder the activity uses. downloadedTrack() downloads book 1001
 * through StudyJobsTest's helpers and gives each track a 60-second length in the shadow media
 * player. It returns the intent the download list starts for one track. The tests then tap
 * controls, idle the main looper and check shown text, binder state, preferences, the local
 * database and the fake server.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvirel.activity.AudioDetailActivity;
import com.dorvirel.activity.AudioPlayerActivity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.presenter.local.bean.BookAttachement;
import com.dorvirel.presenter.local.bean.TagRecord;
import com.dorvirel.service.AudioService;
import com.dorvirel.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J31-J32: the audio player with its AudioService, A-B repeat, and tags. */
public class PlayerJobsTest extends AppTestBase {

    /**
     * Built when the test instance is made; Robolectric has already set up the application by
     * then.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by each player() call; trackEnds() and the assertions use the latest service and
     * binder.
     */
    private ServiceController<AudioService> service;
    private AudioService.AudioBinder binder;

    /** A fresh AudioService (as after a restart) that the player binds to. */
    private ActivityController<AudioPlayerActivity> player(Intent intent) {
        // Only create() runs; onBind(null) gives the binder directly, without a real connection.
        service = Robolectric.buildService(AudioService.class).create();
        binder = (AudioService.AudioBinder) service.get().onBind(null);
        // Registers the binder so that the activity's bindService for AudioService is answered
        // with this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), binder);
        ActivityController<AudioPlayerActivity> controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
        // Runs posted main-thread work, such as the service connection callback, so the player is
        // ready when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Downloads A1B2C3 (three one-minute tracks) and returns the Intent its list opens for the track. */
    private Intent downloadedTrack(int position) {
        AudioDetailActivity detail = StudyJobsTest.download("A1B2C3");
        for (BookAttachement att : StudyJobsTest.db().findBookAttachementByBookInfoID(1001)) {
            // The shadow player needs media info for a data source before it will accept it; each
            // track gets 60000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(att.getLocalFilePath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ((ListView) detail.findViewById(R.id.listview_atts)).performItemClick(null, position, position);
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The detail screen is closed so only the player under test stays active.
        tap(detail, R.id.iv_titlebar_left);
        return play;
    }

    /** Positions within half a second: the shadow player may run on a little between a seek and the read. */
    private static void assertNear(int expected, int actual) {
        // Passes when the values differ by under 500 ms, for example expected 10000 and actual
        // 10420.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 500);
    }

    /** The playing track reaches its end. */
    private void trackEnds() {
        // Calls the completion listener directly, which is what the player does when a track
        // finishes, then lets the resulting main-thread work run.
        shadowOf(binder.getMediaPlayer()).invokeCompletionListener();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapTimes(AudioPlayerActivity p, int id, int times) {
        for (int i = 0; i < times; i++) {
            tap(p, id);
        }
    }

    @Test
    public void j31PlayerPlaysSkipsMovesOnAtTheEndAndResumes() {
        // No extras and no saved book: the player can only report that there is no history.
        ActivityController<AudioPlayerActivity> none = player(new Intent(app, AudioPlayerActivity.class));
        assertEquals("没有播放记录", ShadowToast.getTextOfLatestToast());
        none.pause().stop().destroy();
        // the saved book's tracks are gone: said so, and closing is safe
        SharedPreferencesUtil.putInt(app, "inBookInfoCode", 1001);
        player(new Intent(app, AudioPlayerActivity.class)).pause().stop().destroy();
        assertEquals("播放记录歌曲已删除", ShadowToast.getTextOfLatestToast());

        ActivityController<AudioPlayerActivity> controller = player(downloadedTrack(0));
        AudioPlayerActivity p = controller.get();
        assertEquals("第1课 Hello", text(p, R.id.tv_title));
        assertTrue(binder.isPlaying());
        assertEquals("00:00 / 01:00", text(p, R.id.tv_position));
        tap(p, R.id.iv_pause);
        assertFalse(binder.isPlaying());
        // Paused at 0 s, two forward skips reach 20 s and one back skip returns to 10 s; waiting
        // 600 ms lets the shown position update.
        tapTimes(p, R.id.iv_after10s, 2);
        tap(p, R.id.iv_pre_10s);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("00:10 / 01:00", text(p, R.id.tv_position));
        tap(p, R.id.iv_pause);
        assertTrue(binder.isPlaying());
        // Going back from the first track only shows a toast.
        tap(p, R.id.iv_pre);
        assertEquals("已经是第一首歌了！", ShadowToast.getTextOfLatestToast());

        // the track ends: the service goes on with the next one
        trackEnds();
        assertEquals("第2课 Colours", text(p, R.id.tv_title));
        assertTrue(binder.isPlaying());
        tap(p, R.id.iv_next);
        assertEquals("第3课 Numbers", text(p, R.id.tv_title));
        tap(p, R.id.iv_next);
        assertEquals("已经是最后一首歌了！", ShadowToast.getTextOfLatestToast());

        tap(p, R.id.ll_lyrics);
        assertEquals("查看标签", text(p, R.id.tv_lyrics));
        assertTrue(p.getSupportFragmentManager().findFragmentByTag("lyricsFragmentTag").isVisible());
        assertTrue(p.getSupportFragmentManager().findFragmentByTag("tagfragmentTag").isHidden());
        tap(p, R.id.ll_lyrics);
        assertEquals("文字版", text(p, R.id.tv_lyrics));

        // leaving keeps book, track and position; opening without extras resumes there, paused
        tap(p, R.id.iv_pause);
        tap(p, R.id.iv_after10s);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.pause().stop().destroy();
        assertEquals(1001, SharedPreferencesUtil.getInt(app, "inBookInfoCode", -1));
        // Position 2 is the third track, counted from zero, where the test stood when it left.
        assertEquals(2, SharedPreferencesUtil.getInt(app, "itemPosition", -1));
        assertNear(10000, SharedPreferencesUtil.getInt(app, "position", -1));
        // A new service and player with no extras must restore book, track and position from
        // preferences and stay paused.
        controller = player(new Intent(app, AudioPlayerActivity.class));
        AudioPlayerActivity again = controller.get();
        assertEquals("第3课 Numbers", text(again, R.id.tv_title));
        assertEquals("00:10 / 01:00", text(again, R.id.tv_position));
        assertFalse(binder.isPlaying());

        // a call no longer reaches a closed player; the stopped service lets its player go
        tap(again, R.id.iv_pause);
        controller.pause().stop().destroy();
        // The ringing call comes after the player is destroyed, so playback must go on; destroying
        // the service must then release its player.
        shadowOf((TelephonyManager) again.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(binder.isPlaying());
        MediaPlayer mediaPlayer = binder.getMediaPlayer();
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }

    @Test
    public void abRepeatSwapsBBeforeAAndLoopsUntilCleared() {
        AudioPlayerActivity p = player(downloadedTrack(0)).get();
        tap(p, R.id.iv_pause);
        tapTimes(p, R.id.iv_after10s, 2);
        // With playback paused at 20 s, the first tap sets A there.
        tap(p, R.id.iv_repAB);
        assertEquals("00:20", text(p, R.id.tv_spotA));
        tap(p, R.id.iv_pre_10s);
        // The second tap marks B at 10 s, before A, so the two are swapped into a 10 s to 20 s
        // loop.
        tap(p, R.id.iv_repAB);
        assertEquals("00:10", text(p, R.id.tv_spotB));
        // B was marked before A: the loop is 10 s .. 20 s and starts at 10 s
        assertNear(10000, binder.getPosition());
        // Skipping to 30 s passes the loop end, so playback must jump back to about 10 s.
        tapTimes(p, R.id.iv_after10s, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNear(10000, binder.getPosition());
        // the track ends while repeating: the service keeps to it and the marks stay
        trackEnds();
        assertEquals("第1课 Hello", text(p, R.id.tv_title));
        assertEquals(View.VISIBLE, p.findViewById(R.id.spot_b).getVisibility());
        // while repeating a tag cannot be played
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dorvirel.global.MessageEvent("playtag", "0", 800));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先退出复读模式", ShadowToast.getTextOfLatestToast());
        // third tap clears the loop
        tap(p, R.id.iv_repAB);
        assertEquals(View.INVISIBLE, p.findViewById(R.id.spot_a).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.spot_b).getVisibility());
        // After clearing, three skips from about 10 s reach about 40 s with no loop pulling back.
        tapTimes(p, R.id.iv_after10s, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNear(40000, binder.getPosition());
        // cleared, the end of the track moves on; so it does after a new track drops the marks
        trackEnds();
        assertEquals("第2课 Colours", text(p, R.id.tv_title));
        // Two taps set A and B on track 2; moving back to track 1 must drop them, so its end goes
        // on to track 2 again.
        tapTimes(p, R.id.iv_repAB, 2);
        tap(p, R.id.iv_pre);
        trackEnds();
        assertEquals("第2课 Colours", text(p, R.id.tv_title));
    }

    @Test
    public void aTagDeletedAfterLoggingOutLeavesItsList() {
        // The key is stored before the player is built, so its tag requests run as the logged-in
        // "demo" user.
        SharedPreferencesUtil.putString(app, "key", server.newSession("demo"));
        ActivityController<AudioPlayerActivity> controller = player(downloadedTrack(0));
        AudioPlayerActivity p = controller.get();
        tap(p, R.id.ll_setTag);
        addTag("生词");
        waitForRows(p, R.id.rv_mytags, 1);
        // the server refuses the delete without a login; the stored tag and its row go all the same
        SharedPreferencesUtil.putString(app, "key", "null");
        controller.pause().resume();
        list(p, R.id.rv_mytags).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row and the local record must both be gone even though the server refused the
        // delete.
        assertTrue(StudyJobsTest.db().findTagRecordByAttId(10011).isEmpty());
        assertEquals(0, list(p, R.id.rv_mytags).getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    private static RecyclerView list(AudioPlayerActivity p, int id) {
        // StudyJobsTest.layout() lays out the screen so the RecyclerView has child views for
        // getChildAt().
        RecyclerView list = (RecyclerView) p.findViewById(id);
        StudyJobsTest.layout(p);
        return list;
    }

    private void waitForRows(final AudioPlayerActivity p, final int id, final int rows) {
        // Polls until the list is visible and holds exactly the expected number of rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) p.findViewById(id);
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows;
            }
        });
    }

    private void addTag(String name) {
        // Works on whichever dialog opened last, so the caller must have just opened the tag
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_message)).setText(name);
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        // Runs the confirm handler's posted work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j32TagsLoadAddPlayAndDelete() throws Exception {
        SharedPreferencesUtil.putString(app, "key", server.newSession("demo"));
        ActivityController<AudioPlayerActivity> controller = player(downloadedTrack(0));
        final AudioPlayerActivity p = controller.get();
        // The server supplies two shared tags for this track; the "no tags" label must show
        // because the user has none yet.
        waitForRows(p, R.id.rv_nettags, 2);
        assertEquals("开头跟读", StudyJobsTest.rowText(list(p, R.id.rv_nettags), 0, R.id.tv_item_name));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return p.findViewById(R.id.tv_mynotag).getVisibility() == View.VISIBLE;
            }
        });

        // add a tag from 20 s to the end
        tap(p, R.id.iv_pause);
        tapTimes(p, R.id.iv_after10s, 2);
        tap(p, R.id.ll_setTag);
        // A name of only spaces is refused with a prompt and the dialog stays open, so the next
        // addTag() reuses it.
        addTag("  ");
        assertEquals("请输入节点名", ShadowToast.getTextOfLatestToast());
        addTag("生词");
        waitForRows(p, R.id.rv_mytags, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<TagRecord> stored = StudyJobsTest.db().findTagRecordByAttId(10011);
        assertEquals(1, stored.size());
        // The tag runs from the position at the tap, about 20 s, to the track's length, 60000 ms,
        // stored as strings.
        assertNear(20000, Integer.parseInt(stored.get(0).getTagA()));
        assertEquals("60000", stored.get(0).getTagB());
        assertEquals("[生词]", server.tagTitles().toString());
        tap(p, R.id.ll_setTag);
        // A second tag with the same name on this track is refused; the dialog is then cancelled.
        addTag("生词");
        assertEquals("标签名重复，请修改标签名", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_cancel).performClick();

        // without a local copy the track's tags come from the server and are stored again
        StudyJobsTest.db().deleteTagById(stored.get(0).getTagID());
        tap(p, R.id.iv_next);
        // Waiting until track 2 shows no tags proves the switch happened before the test goes
        // back.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return p.findViewById(R.id.rv_mytags).getVisibility() == View.GONE;
            }
        });
        tap(p, R.id.iv_pre);
        waitForRows(p, R.id.rv_mytags, 1);
        assertEquals("生词", StudyJobsTest.rowText(list(p, R.id.rv_mytags), 0, R.id.tv_item_name));
        assertEquals(1, StudyJobsTest.db().findTagRecordByAttId(10011).size());

        // tapping the tag plays its range
        tap(p, R.id.iv_pause);
        // Tapping the row must seek to the tag's start, about 20 s.
        list(p, R.id.rv_mytags).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNear(20000, binder.getPosition());

        list(p, R.id.rv_mytags).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitForToast("删除成功");
        assertTrue(StudyJobsTest.db().findTagRecordByAttId(10011).isEmpty());
        assertTrue(server.tagTitles().isEmpty());

        // logged out: adding asks to log in first
        SharedPreferencesUtil.putString(app, "key", "null");
        controller.pause().resume();
        tap(p, R.id.ll_setTag);
        StudyJobsTest.clickDialogButton("请先登录!", R.id.tv_logout_confirm);
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** Lets answers still on their way arrive before the next test, so none is left in the main queue. */
}
