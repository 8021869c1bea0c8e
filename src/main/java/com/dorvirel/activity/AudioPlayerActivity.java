/*
 * Drives the audio player screen for tracks played by AudioService: position and duration display,
 * 10-second skips, pause, previous/next, an A–B repeat loop and a loop over a saved tag's time
 * range. onCreate chooses the layout from the launching intent or a saved play record, and
 * initData receives the service binder and either starts the passed list, mirrors what the binder
 * is already playing, or restores the record from SharedPreferences. A Handler ticks every 500 ms
 * to refresh the seek bar, and the seek bar listener uses those ticks to pull playback back inside
 * an active loop. Tag lists and the results of creating and deleting tags arrive as EventBus
 * events and are shown in the TagFragment. Service broadcasts reset the repeat state on each new
 * track.
 */
package com.dorvirel.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.appyvet.rangebar.IRangeBarFormatter;
import com.appyvet.rangebar.RangeBar;
import com.dorvirel.R;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.fragment.LyricsFragment;
import com.dorvirel.fragment.TagFragment;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.GetMineTagPresenter;
import com.dorvirel.presenter.GetNetTagPresenter;
import com.dorvirel.presenter.SetTagPresenter;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.BookAttachement;
import com.dorvirel.presenter.local.bean.TagRecord;
import com.dorvirel.presenter.net.bean.DeleteTagInfo;
import com.dorvirel.presenter.net.bean.MyTagDataBean;
import com.dorvirel.presenter.net.bean.MyTagInfo;
import com.dorvirel.presenter.net.bean.NetTagDataBean;
import com.dorvirel.presenter.net.bean.NetTagInfo;
import com.dorvirel.presenter.net.bean.TagIDInfo;
import com.dorvirel.service.AudioService;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频播放界面
 */
public class AudioPlayerActivity extends MusicActivity {
    private static final String TAG = "AudioPlayerActivity";

    /**
     * What-code of mHandler's periodic position refresh.
     */
    private static final int MSG_UPDATE_POSITION = 0;
    private static final int MSG_ROLLING_LYRICS = 1;
    private static final int MSG_PLAY_TAG = 2;

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.sk_position)
    SeekBar skPosition;
    @InjectView(R.id.spot_a)
    LinearLayout spotA;
    @InjectView(R.id.spot_b)
    LinearLayout spotB;
    @InjectView(R.id.fl_content_audioAc)
    FrameLayout flContentAudioAc;
    @InjectView(R.id.tv_position)
    TextView tvPosition;
    @InjectView(R.id.iv_pre_10s)
    ImageView ivPre10s;
    @InjectView(R.id.iv_pre)
    ImageView ivPre;
    @InjectView(R.id.iv_pause)
    ImageView ivPause;
    @InjectView(R.id.iv_repAB)
    ImageView ivRepAB;
    @InjectView(R.id.iv_next)
    ImageView ivNext;
    @InjectView(R.id.iv_after10s)
    ImageView ivAfter10s;
    @InjectView(R.id.activity_audio_player)
    LinearLayout activityAudioPlayer;
    @InjectView(R.id.tv_spotA)
    TextView tvSpotA;
    @InjectView(R.id.tv_spotB)
    TextView tvSpotB;
    @InjectView(R.id.fl_content)
    FrameLayout flContent;
    @InjectView(R.id.iv_setTag)
    ImageView ivSetTag;
    @InjectView(R.id.iv_lyrics)
    ImageView ivLyrics;
    @InjectView(R.id.ll_setTag)
    LinearLayout llSetTag;
    @InjectView(R.id.ll_lyrics)
    LinearLayout llLyrics;
    @InjectView(R.id.tv_setTag)
    TextView tvSetTag;
    @InjectView(R.id.tv_lyrics)
    TextView tvLyrics;
    private Context context;
    private TagFragment tagFragment;
    private LyricsFragment lyricsFragment;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Each
     * MSG_UPDATE_POSITION calls startUpdatePosition, which posts the next one 500 ms later. The
     * loop therefore continues until its messages are removed by the preplaynext broadcast or in
     * onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_POSITION:
                    startUpdatePosition();
                    break;

                default:
                    break;
            }
        }
    };
    private ArrayList<Fragment> fragmentList;
    private AudioReceiver audioReceiver;
    private AudioService.AudioBinder audioBinder;
    private ServiceConnection conn;
    private PhoneListener callReceiver;
    private MyPhoneStateListener phoneStateListener;
    private ArrayList<BookAttachement> beanArrayList;
    /**
     * Index into beanArrayList of the track chosen on the screen that launched this one.
     */
    private int itemPosition;
    private int duration;
    /**
     * isPreFudu marks that A is set and B is awaited, isFudu that the A–B loop is running, and
     * isPlayTag that a tag range is looping. The seek listener gives the A–B loop precedence over
     * the tag loop, and playtag events are refused while either repeat flag is set.
     */
    boolean isPreFudu = false;
    boolean isFudu = false;
    boolean isPlayTag = false;
    float spotADistance;
    float spotBDistance;
    /**
     * Loop bounds in milliseconds; showBspot swaps them when needed so that loopStartPosition
     * never exceeds loopEndPosition.
     */
    int loopStartPosition = 0;
    int loopEndPosition = 0;
    /**
     * Count of repeat-button presses: 1 sets A, 2 sets B and starts the loop, 3 clears both and
     * goes back to 0.
     */
    private int points;
    /**
     * Tag loop bounds in milliseconds, taken from the last accepted playtag event.
     */
    int taga = 0;
    int tagb = 0;
    DatabaseHelper helper = new DatabaseHelper(this);
    /**
     * Login token, refreshed in onResume; the literal string "null" is used as the logged-out
     * value.
     */
    private String key;
    private RoundCornerDialog roundCornerDialog;
    /**
     * The tag being created is kept in fields because the server's reply arrives later as a
     * TagIDInfo event, whose handler writes these values into the database.
     */
    private int newTagStart;
    private int newTagEnd;
    private String newTagName;
    /**
     * Track identifiers of the current item, set by updateTagInfo and by the tag dialog's confirm
     * handler, and reused when the new tag is stored.
     */
    private int attID;
    private int inBookInfoCode;
    private String tagID;
    /**
     * Scale factor set by calculateNumb: a range-bar value multiplied by calcTimes gives
     * milliseconds.
     */
    private int calcTimes;
    /**
     * 屏蔽对话框中返回键
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        // Returning true for a back-key event with no repeat consumes it, so a back press cannot
        // dismiss the dialogs that use this listener; other keys pass through.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 处理事件
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is chosen, so this activity is subscribed even on the
        // no-record layout; onDestroy unregisters it in every case.
        EventBus.getDefault().register(this);
        context = this;
        // There are three cases. An intent carrying a list and an index plays that list.
        // Otherwise, with no saved inBookInfoCode, the empty no-record layout is shown. Otherwise
        // the player layout is shown and initData restores the saved record.
        ArrayList<BookAttachement> data = (ArrayList<BookAttachement>) getIntent().getSerializableExtra("data");
        int position = getIntent().getIntExtra("position", -1);

        if (data != null && position != -1) {
            beanArrayList = data;
            itemPosition = position;
            setContentView(R.layout.activity_audio_player);
            // Must follow setContentView so the ids exist, and must precede initUI, which uses
            // skPosition.
            ButterKnife.inject(this);
            initUI();
        } else if (SharedPreferencesUtil.getInt(this, "inBookInfoCode", -1) == -1) {
            // This layout skips injection and initUI, so the injected fields, receivers and
            // listeners all stay null here; only a back button is wired.
            setContentView(R.layout.noplayrecord);
            ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setContentView(R.layout.activity_audio_player);
            ButterKnife.inject(this);
            initUI();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login completed in LoginActivity takes effect when the
        // user returns to this screen.
        key = SharedPreferencesUtil.getString(context, "key", "null");
    }

    @Override
    public void initData(AudioService.AudioBinder binder) {
        Log.e("initData", "initData");
        audioBinder = binder;
        if (beanArrayList != null && itemPosition != -1) {//是从选择音频进入的请求播放
            // Here the last two arguments are false and 0; the restore branch below passes true
            // and the saved position instead.
            binder.initData(beanArrayList, itemPosition, false, 0);
        } else {
            if (binder.getMediaPlayer() != null) {//已经存在mediaplayer,说明处于播放状态，就显示最新的播放数据
                beanArrayList = binder.getPlayingList();
                int playingItem = binder.getPlayingItem();
                // Fills title, pause icon and progress from the binder's current item and loads
                // that track's tags.
                updateState(binder.getPlayingList().get(playingItem));
                updateTagInfo(beanArrayList, playingItem);
            } else {
                int inBookInfoCode = SharedPreferencesUtil.getInt(this, "inBookInfoCode", -1);
                if (inBookInfoCode != -1) {
                    // The record keys inBookInfoCode, itemPosition and position are those written
                    // in onDestroy.
                    ArrayList<BookAttachement> list = (ArrayList<BookAttachement>) helper.findBookAttachementByBookInfoID(inBookInfoCode);
                    //数据库是否存在列表
                    beanArrayList = list;
                    int size = list.size();
                    Log.e("listsize", size + "");
                    if (size != 0) {//如果为0，就是播放记录列表已经删除
                        binder.initData(list, SharedPreferencesUtil.getInt(this, "itemPosition", -1), true, SharedPreferencesUtil.getInt(this, "position", 0));
                    } else {
                        Toast.makeText(this, "播放记录歌曲已删除", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "没有播放记录", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Receivers and the call-state listener registered here are removed in onDestroy, which
     * null-checks them because this method is skipped on the empty-record layout.
     */
    private void initUI() {
        //initial the fragments
        initFragment();

        // Service broadcasts: audio_prepared announces a ready track, and audio_preplaynext stops
        // the refresh loop.
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction("com.dorvirel.audio_prepared");
        audioFilter.addAction("com.dorvirel.audio_preplaynext");
        audioReceiver = new AudioReceiver();
        registerReceiver(audioReceiver, audioFilter);
        //去电广播
        IntentFilter filter = new IntentFilter();
        // Outgoing calls are caught by this broadcast; incoming ringing is caught by the
        // call-state listener below. Both pause playback.
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        callReceiver = new PhoneListener();
        registerReceiver(callReceiver, filter);
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The listener does more than seek: it enforces the A–B and tag loop bounds on every
        // progress change.
        skPosition.setOnSeekBarChangeListener(new OnAudioSeekBarChangeListener());
    }


    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // The tagFragment field is still null at this point, so showTagList creates the tag
        // fragment, adds it under its tag and commits.
        showTagList(fm, tx, tagFragment);

    }


    private void pre10s() {
        // Rewinds by 10 000 ms, clamped at 0. At 25 000 ms it seeks to 15 000; at 7 000 ms it
        // seeks to 0. startUpdatePosition then redraws the bar straight away.
        if (audioBinder.getPosition() >= 10 * 1000) {
            audioBinder.seekTo(audioBinder.getPosition() - 10 * 1000);
        } else {
            audioBinder.seekTo(0);
        }
        startUpdatePosition();
    }

    private void after10s() {
        // Time that would remain after jumping ahead. Example: duration 60 000 and position 55 000
        // give -5 000, so it seeks to the end at 60 000 instead of past it.
        int leftTime = audioBinder.getDuration() - audioBinder.getPosition() - 10 * 1000;
        if (leftTime >= 0) {
            audioBinder.seekTo(audioBinder.getPosition() + 10 * 1000);
        } else {
            audioBinder.seekTo(audioBinder.getDuration());
        }

        startUpdatePosition();
    }

    private void switchPauseStatus() {
        audioBinder.switchPauseStatus();
        updatePauseBtn();
    }

    private void updatePauseBtn() {
        // Shows the pressed icon while playing and the normal icon otherwise.
        if (audioBinder.isPlaying() && audioBinder != null) {
            ivPause.setImageResource(R.mipmap.audioplay_btn_play_pressed);
        } else {
            ivPause.setImageResource(R.mipmap.audioplay_btn_play_normal);
        }
    }

    /**
     * 更新播放进度
     */
    private void startUpdatePosition() {
        // The seek bar's max is the duration in milliseconds, so its progress and seekTo use the
        // same unit. setProgress triggers onProgressChanged with fromUser false, which is where
        // loop bounds are checked on each tick.
        duration = audioBinder.getDuration();
        String durationStr = Util.formatTime(duration);
        int position = audioBinder.getPosition();
        String positionStr = Util.formatTime(position);
        tvPosition.setText(positionStr + " / " + durationStr);
        skPosition.setMax(duration);
        skPosition.setProgress(position);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_POSITION, 500);
    }

    private void repeatAB() {
        // points has already been incremented by onClick, so the first press arrives here as 1.
        switch (points) {
            case 1:
                // Only A is known. The flag blocks playtag events until the loop is cleared.
                isPreFudu = true;
                showAspot();
                break;
            case 2:
                isFudu = true;
                audioBinder.setFudu(true);
                showBspot();
                // The loop starts by jumping back to A, after showBspot has ordered the two
                // bounds.
                audioBinder.seekTo(loopStartPosition);
                break;
            case 3:
                hideAspot();
                hideBspot();
                loopStartPosition = audioBinder.getPosition();
                // Going back to 0 lets the next press start a new A. It also means points never
                // passes 3.
                points = 0;
                isPreFudu = false;
                isFudu = false;
                audioBinder.setFudu(false);
                break;
            default:
                break;
        }
    }

    private void hideAspot() {
        // Hides the marker first, then slides it back to translationX 0 over 100 ms, so the next
        // show animates from the bar's start.
        spotA.setVisibility(View.INVISIBLE);
        float curTranslationX = spotA.getTranslationX();
        Log.e("curTranslationXhidea", curTranslationX + "");
        ObjectAnimator translationXhidea = ObjectAnimator.ofFloat(spotA, "translationX", curTranslationX, 0);
        translationXhidea.setDuration(100);
        translationXhidea.start();
    }

    private void hideBspot() {
        spotB.setVisibility(View.INVISIBLE);
        float curTranslationX = spotB.getTranslationX();
        ObjectAnimator translationXhideb = ObjectAnimator.ofFloat(spotB, "translationX", curTranslationX, 0);
        translationXhideb.setDuration(100);
        translationXhideb.start();

    }

    /**
     * Sets B at the current position and slides the B marker to the thumb's horizontal centre,
     * that is, to where playback is on the bar.
     */
    private void showBspot() {
        int position = audioBinder.getPosition();
        // The label shows the pressed time before any swap. Example: with A at 30 000 and B
        // pressed at 12 000, the loop becomes 12 000 to 30 000 while the labels still read A 0:30
        // and B 0:12.
        tvSpotB.setText(Util.formatTime(position));
        int tempB;
        if (position < loopStartPosition) {
            tempB = loopStartPosition;
            loopStartPosition = position;
            position = tempB;
        }
        loopEndPosition = position;
        Rect bounds = skPosition.getThumb().getBounds();
        int left = bounds.left;
        int right = bounds.right;
        Log.e("bboundsleft", left + "");
        // Midpoint of the thumb's bounds, used as the marker's translationX.
        int center = (left + right) / 2;
        float curTranslationX = spotB.getTranslationX();
        ObjectAnimator translationXshowb = ObjectAnimator.ofFloat(spotB, "translationX", curTranslationX, center);
        translationXshowb.setDuration(100);
        translationXshowb.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Made visible only once the slide finishes, so it appears at its new spot.
                spotB.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationXshowb.start();

    }

    private void showAspot() {
        int position = audioBinder.getPosition();
        // A is recorded at the current playback position; showBspot may later swap it with B.
        loopStartPosition = position;
        tvSpotA.setText(Util.formatTime(position));
        Rect bounds = skPosition.getThumb().getBounds();
        int left = bounds.left;
        int right = bounds.right;
        int center = (left + right) / 2;
        Log.e("aboundsleft", left + "");
        float curTranslationX = spotA.getTranslationX();

        Log.e("curTranslationX", curTranslationX + "");

        ObjectAnimator translationX = ObjectAnimator.ofFloat(spotA, "translationX", curTranslationX, center);
        translationX.setDuration(100);
        translationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                spotA.setVisibility(View.VISIBLE);
                Log.e("curTranslationX", spotA.getTranslationX() + "");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationX.start();

    }

    /**
     * Single dispatcher for every injected click listener, chosen by view id.
     */
    @OnClick({R.id.ll_setTag, R.id.iv_pre_10s, R.id.iv_pre, R.id.iv_pause, R.id.iv_repAB, R.id.iv_next, R.id.iv_after10s, R.id.iv_back, R.id.ll_lyrics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_pre_10s:
                pre10s();
                break;
            case R.id.iv_pre:
                // Changing track drops A–B and tag looping in this screen. The binder's repeat
                // flag is cleared by the audio_prepared broadcast handler.
                isPreFudu = false;
                isFudu = false;
                points = 0;
                isPlayTag = false;
                audioBinder.playPre();
                break;
            case R.id.iv_pause:
                switchPauseStatus();

                break;
            case R.id.iv_repAB:
                points++;
                repeatAB();
                break;
            case R.id.iv_next:
                isPreFudu = false;
                isFudu = false;
                points = 0;
                isPlayTag = false;
                audioBinder.playNext();
                break;
            case R.id.iv_after10s:
                after10s();

                break;
            case R.id.ll_setTag:
                // The "null" token means not logged in, so the login prompt is shown instead of
                // the tag dialog.
                if (!key.equals("null")) {
                    setTag();
                } else {
                    showDialog("请先登录!");
                }
                break;
            case R.id.ll_lyrics:
                showFragment();
                break;


        }
    }

    /**
     * 切换fagment
     */
    private void showFragment() {
        // The lyrics row's label also records which fragment is showing. When it reads 文字版, lyrics
        // are shown and the label becomes 查看标签; when it reads 查看标签, the tag list is shown again.
        // Both fragments are hidden first. The transaction is committed only inside the show
        // helpers, so text matching neither label changes nothing.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();

        // These lookup tags must match those used when the fragments are added in showTagList and
        // showLyrics.
        TagFragment existingTagFragment = (TagFragment) fm.findFragmentByTag("tagfragmentTag");
        LyricsFragment existingLyricsFragment = (LyricsFragment) fm.findFragmentByTag("lyricsFragmentTag");

        if (existingLyricsFragment != null) {
            tx.hide(existingLyricsFragment);
        }
        if (existingTagFragment != null) {
            tx.hide(existingTagFragment);
        }
        if (tvLyrics.getText().equals("文字版")) {
            tvLyrics.setText("查看标签");
            ivLyrics.setImageResource(R.mipmap.audioplay_btn_taglist);
            showLyrics(fm, tx, existingLyricsFragment);

        } else if (tvLyrics.getText().equals("查看标签")) {
            tvLyrics.setText("文字版");
            ivLyrics.setImageResource(R.mipmap.audioplay_btn_lyrics);
            showTagList(fm, tx, existingTagFragment);

        }
    }

    /**
     * Adds a new fragment only when none is found under the tag, and otherwise reuses the one
     * already present, so the list is not stacked twice; the commit here also applies any hides
     * made by the caller.
     */
    private void showTagList(FragmentManager fm, FragmentTransaction tx, TagFragment existingTagFragment) {
        if (existingTagFragment == null) {
            tagFragment = new TagFragment();
            tx.add(R.id.fl_content, tagFragment, "tagfragmentTag");
        } else {
            tx.show(existingTagFragment);
        }
        tx.commit();
    }

    private void showLyrics(FragmentManager fm, FragmentTransaction tx, LyricsFragment lyricsFragment) {
        if (lyricsFragment == null) {
            // The parameter shadows the field, so the new fragment is stored through this to keep
            // the field set.
            this.lyricsFragment = new LyricsFragment();
            tx.add(R.id.fl_content, this.lyricsFragment, "lyricsFragmentTag");
        } else {
            tx.show(lyricsFragment);
        }
        tx.commit();
    }

    private void setTag() {
        //获取当前时间
        int currTime = audioBinder.getPosition();
        int duration = audioBinder.getDuration();
        float rightValue = calculateNumb(duration);
        // calculateNumb must run first because it sets calcTimes, which is then used here as the
        // divisor. Example: duration 1 800 000 and position 600 000 give a right value of 1800 and
        // a left pin at 600.
        showSetTagDialog(currTime / calcTimes, rightValue);
    }

    /**
     * 按时长的量级缩小数值，calcTimes 为缩小的倍数
     */
    private float calculateNumb(int duration) {
        float rightValue;
        // Scales durations of 10 000 ms up to 999 999 999 ms so the range bar gets between 1 000
        // and 9 999 ticks. The division is on ints, so remainders are dropped: 1 234 567 becomes
        // 1234 with calcTimes 1000.
        if (duration >= 100000000 && duration <= 999999999) {
            calcTimes = 100000;
            rightValue = (duration / 100000);

        } else if (duration >= 10000000 && duration <= 99999999) {
            calcTimes = 10000;
            rightValue = (duration / 10000);

        } else if (duration >= 1000000 && duration <= 9999999) {
            calcTimes = 1000;
            rightValue = (duration / 1000);
        } else if (duration >= 100000 && duration <= 999999) {
            calcTimes = 100;
            rightValue = (duration / 100);
        } else if (duration >= 10000 && duration <= 99999) {
            calcTimes = 10;
            rightValue = (duration / 10);

        } else {
            calcTimes = 1;
            rightValue = duration;
        }
        return rightValue;
    }

    private void showSetTagDialog(float left, float right) {
        // Builds the tag dialog, with both pins placed on the scaled range: the left pin at the
        // current position and the right pin at the end.
        View contentView = View.inflate(this, R.layout.dialog_two_btn_settag, null);
        roundCornerDialog = new RoundCornerDialog(this, 0, 0, contentView, R.style.RoundCornerDialog);
        roundCornerDialog.show();
        // Touching outside and pressing back are both blocked, so only the confirm and cancel
        // buttons close the dialog.
        roundCornerDialog.setCanceledOnTouchOutside(false);
        roundCornerDialog.setOnKeyListener(keylistener);
        final RangeBar rangeBar = (RangeBar) contentView.findViewById(R.id.rangebar);
        final EditText etTagName = (EditText) contentView.findViewById(R.id.et_message);
        TextView confirmView = (TextView) contentView.findViewById(R.id.tv_logout_confirm);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_logout_cancel);
        rangeBar.setTickStart(0f);
        rangeBar.setTickEnd(right);
        rangeBar.setRangePinsByValue(left, right);
        rangeBar.setConnectingLineWeight(8f);
        rangeBar.setConnectingLineColor(0xffe01b2b);
        rangeBar.setPinColor(0xffe01b2b);
        rangeBar.setTickColor(0x00000000);
        rangeBar.setTickHeight(8f);
        rangeBar.setBarWeight(16);
        rangeBar.setSelectorColor(0xffe01b2b);
        rangeBar.setOnRangeBarChangeListener(new com.appyvet.rangebar.RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(com.appyvet.rangebar.RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {

            }
        });
        rangeBar.setFormatter(new IRangeBarFormatter() {
            @Override
            public String format(String value) {
                // Converts a tick value back to milliseconds for the pin label. Example: "600"
                // with calcTimes 1000 shows the time for 600 000 ms.
                return Util.formatTime(Integer.parseInt(value) * calcTimes);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name that is empty or only whitespace is rejected, but an accepted name is
                // stored untrimmed.
                if (!etTagName.getText().toString().trim().equals("")) {
                    // Pin indices times calcTimes give milliseconds. Example: left index 120 with
                    // calcTimes 1000 gives a start of 120 000.
                    newTagStart = rangeBar.getLeftIndex() * calcTimes;
                    newTagEnd = rangeBar.getRightIndex() * calcTimes;
                    newTagName = etTagName.getText().toString();

                    int playingItem = audioBinder.getPlayingItem();
                    BookAttachement bookAttachement = beanArrayList.get(playingItem);
                    attID = bookAttachement.getAttID();
                    inBookInfoCode = bookAttachement.getInBookInfoCode();
                    Log.e("attID", attID + "");
                    Log.e("inBookInfoCode", inBookInfoCode + "");
                    //本地先查询数据库中是否存在标签名

                    ArrayList<TagRecord> list = (ArrayList<TagRecord>) helper.findTagRecordByTagName(newTagName, attID);
                    // Tag names must be unique per track in the local database. The dialog stays
                    // open either way; it is closed by the TagIDInfo handler after the server
                    // answers.
                    if (list.size() > 0) {
                        //数据库存在此标签名
                        Toast.makeText(context, "标签名重复，请修改标签名", Toast.LENGTH_SHORT).show();
                    } else {
                        SetTagPresenter setTagPresenter = new SetTagPresenter();
                        setTagPresenter.setTags(key, inBookInfoCode + "", attID + "", newTagStart + "", newTagEnd + "", newTagName);
                    }


                } else {
                    Toast.makeText(context, "请输入节点名", Toast.LENGTH_SHORT).show();
                }

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog only; pending tag values from an earlier confirm stay in their
                // fields.
                roundCornerDialog.dismiss();
            }
        });
    }

    /**
     * 显示提示登录对话框
     */
    private void showDialog(String message) {
        View contentView = View.inflate(context, R.layout.dialog_two_btn, null);
        final RoundCornerDialog notLoginDialog = new RoundCornerDialog(context, 0, 0, contentView, R.style.RoundCornerDialog);
        notLoginDialog.show();
        notLoginDialog.setCanceledOnTouchOutside(false);
        notLoginDialog.setOnKeyListener(keylistener);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv_message);
        TextView confirmView = (TextView) contentView.findViewById(R.id.tv_logout_confirm);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_logout_cancel);
        messageView.setText(message);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转登录界面
                notLoginDialog.dismiss();
                // After login the user returns here, and onResume picks up the new key.
                startActivity(new Intent(context, LoginActivity.class));
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notLoginDialog.dismiss();
            }
        });
    }

    /**
     * 如果key不为null,就进行请求数据，如果为null，就不请求数据
     */
    private void updateTagInfo(ArrayList<BookAttachement> beanArrayList, int position) {

        // Logged out: shows the placeholder for the user's own tags and makes no request.
        if (key.equals("null")) {
            tagFragment.showMyNoContantView();
        } else {//登录状态
            Log.e("updateTagInfokey", key);
            if (beanArrayList != null && beanArrayList.size() > 0) {
                BookAttachement bookAttachement = beanArrayList.get(position);
                if (bookAttachement != null) {
                    attID = bookAttachement.getAttID();
                    Log.e("attID", "" + attID);
                    inBookInfoCode = bookAttachement.getInBookInfoCode();
                    //根据attid查询数据库
                    ArrayList<TagRecord> list = (ArrayList<TagRecord>) helper.findTagRecordByAttId(attID);
                    Log.e("attID", "" + attID);
                    Log.e("tagRecordListByAttId", "" + list.size());
                    if (list != null && list.size() > 0) {
                        //数据库存在数据，使用数据库存在的数据
                        tagFragment.showMyTagView(list);
                    } else {
                        //数据库不存在数据，请求数据
                        GetMineTagPresenter getMineTagPresenter = new GetMineTagPresenter();
                        getMineTagPresenter.getTags(key, attID + "");

                    }
                    //网络节点，直接网络请求
                    GetNetTagPresenter getNetTagPresenter = new GetNetTagPresenter();
                    getNetTagPresenter.getTags(key, attID + "");

                }

            }
        }
    }

    private void updateState(BookAttachement bean) {


        updatePauseBtn();
        tvTitle.setText(bean.getFileName());
        // Also restarts the refresh loop, which a preceding audio_preplaynext broadcast had
        // stopped.
        startUpdatePosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the play record read by onCreate and initData: position in ms, item index, and
        // that item's book code. Nothing is saved when the list is null or empty.
        if (beanArrayList != null && beanArrayList.size() > 0 && itemPosition != -1) {
            SharedPreferencesUtil.putInt(this, "position", audioBinder.getPosition());

            int playingItem = audioBinder.getPlayingItem();
            SharedPreferencesUtil.putInt(this, "itemPosition", playingItem);
            SharedPreferencesUtil.putInt(this, "inBookInfoCode", beanArrayList.get(playingItem).getInBookInfoCode());
        }
        if (audioReceiver != null) {
            unregisterReceiver(audioReceiver);
        }
        if (callReceiver != null) {
            unregisterReceiver(callReceiver);
        }
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Drops pending refresh messages so the loop stops touching views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Log.e("MessageEvent", messageEvent + "");

        // The "playtag" event carries the start in ms as a numeric string and the end via getValue.
        // The seek listener then loops playback between them.
        if (messageEvent.getMessage().equals("playtag")) {
            // A tag loop cannot start while A is set or the A–B loop is running; the user must
            // clear repeat mode first.
            if (!isFudu && !isPreFudu) {
                float endValue = messageEvent.getValue();
                String startText = messageEvent.getPercent();
                int end = (int) endValue;
                int start = Integer.parseInt(startText);
                taga = start;
                tagb = end;
                isPlayTag = true;
                // Seeks to the tag's start; the seek listener then keeps playback between taga and
                // tagb.
                audioBinder.setPlayTag(true);
                audioBinder.seekTo(start);

            } else {
                Toast.makeText(this, "请先退出复读模式", Toast.LENGTH_SHORT).show();
            }
        } else if (messageEvent.getMessage().equals("mytagError")) {
            tagFragment.showMyNoContantView();
        } else if (messageEvent.getMessage().equals("nettagError")) {
            tagFragment.showNetNoContantView();
        }

    }

    /**
     * Handles the player service's broadcasts registered in initUI.
     */
    private class AudioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.dorvirel.audio_prepared".equals(action)) {
                // A newly prepared track clears any A–B state and its markers, because the loop
                // positions belonged to the previous track.
                isPreFudu = false;
                isFudu = false;
                hideAspot();
                hideBspot();
                points = 0;
                if (audioBinder != null) {
                    audioBinder.setFudu(false);
                    // The track's details come from the intent extra, while the list and index
                    // come from the binder.
                    BookAttachement bean = (BookAttachement) intent.getSerializableExtra("bookAttachement");
                    ArrayList<BookAttachement> beanArrayList = audioBinder.getPlayingList();
                    int playingItem = audioBinder.getPlayingItem();
                    updateState(bean);
                    updateTagInfo(beanArrayList, playingItem);
                }
            } else if ("com.dorvirel.audio_preplaynext".equals(action)) {
                // Stops the refresh loop while the track changes; updateState restarts it when
                // audio_prepared arrives.
                mHandler.removeMessages(MSG_UPDATE_POSITION);

            }

        }
    }

    private final class PhoneListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Pauses only when a player exists and is playing; nothing here resumes playback after
            // the call.
            if (audioBinder.getMediaPlayer() != null && audioBinder.isPlaying()) {
                //一打电话，就将音频播放暂停
                audioBinder.pause();
            }
        }
    }

    private final class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Only ringing pauses playback; the other call states change nothing.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (audioBinder.getMediaPlayer() != null && audioBinder.isPlaying()) {
                        //一打电话，就将音频播放暂停
                        audioBinder.pause();
                    }
                    break;


            }

            super.onCallStateChanged(state, incomingNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(TagIDInfo tagIDInfo) {
        // The server has accepted the new tag and returned its ID, which is stored with the
        // pending values from the tag dialog.
        String tagID = tagIDInfo.getTagID();
        TagRecord tagRecord = new TagRecord();
        tagRecord.setTagName(newTagName);
        tagRecord.setTagA(newTagStart + "");
        tagRecord.setTagB(newTagEnd + "");
        tagRecord.setAttID(attID + "");
        tagRecord.setSeviceTagID(tagID);
        tagRecord.setBookID(inBookInfoCode + "");
        long rows = helper.insertTagRecord(tagRecord);
        // Only a return of 1 counts as success. The dialog then closes and the list is refreshed,
        // now finding the tag in the local database; otherwise the dialog stays open.
        if (rows == 1) {
            //插入成功
            int playingItem = audioBinder.getPlayingItem();
            roundCornerDialog.dismiss();
            updateTagInfo(beanArrayList, playingItem);
        } else {
            Toast.makeText(context, "网络忙请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MyTagInfo myTagInfo) {
        ArrayList<TagRecord> tagRecords = new ArrayList<TagRecord>();
        // Each returned tag is also inserted locally, so the next updateTagInfo for this track
        // reads from the database without a request.
        ArrayList<MyTagDataBean> datas = (ArrayList<MyTagDataBean>) myTagInfo.getDatas();
        Log.e("MyTagonevent", "" + datas.size());

        if (datas.size() > 0) {
            //成功
            for (int i = 0; i < datas.size(); i++) {
                String bookId = datas.get(i).getBook_id();
                String title = datas.get(i).getTitle();
                String attid = datas.get(i).getAttid();
                String labelistId = datas.get(i).getLabelist_id();
                String startime = datas.get(i).getStartime();
                String endtime = datas.get(i).getEndtime();
                TagRecord tagRecord = new TagRecord();
                tagRecord.setTagName(title);
                tagRecord.setTagA(startime);
                tagRecord.setTagB(endtime);
                tagRecord.setAttID(attid);
                tagRecord.setBookID(bookId);
                // labelist_id is kept as the server-side tag ID.
                tagRecord.setSeviceTagID(labelistId);
                tagRecords.add(tagRecord);
                helper.insertTagRecord(tagRecord);
            }
            tagFragment.showMyTagView(tagRecords);
        } else {
            //获取数据失败
            tagFragment.showMyNoContantView();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(NetTagInfo netTagInfo) {
        ArrayList<TagRecord> tagRecords = new ArrayList<TagRecord>();
        // Other users' tags are shown but not stored, and carry no server tag ID.
        ArrayList<NetTagDataBean> datas = (ArrayList<NetTagDataBean>) netTagInfo.getDatas();
        Log.e("Nettagonevent", "" + datas.size());
        if (datas.size() > 0) {
            //成功
            for (int i = 0; i < datas.size(); i++) {
                String bookId = datas.get(i).getBook_id();
                String title = datas.get(i).getTitle();
                String attid = datas.get(i).getAttid();
                String startime = datas.get(i).getStartime();
                String endtime = datas.get(i).getEndtime();
                TagRecord tagRecord = new TagRecord();
                tagRecord.setTagName(title);
                tagRecord.setTagA(startime);
                tagRecord.setTagB(endtime);
                tagRecord.setAttID(attid);
                tagRecord.setBookID(bookId);
                tagRecords.add(tagRecord);
            }
            tagFragment.showNetTagView(tagRecords);
        } else {
            tagFragment.showNetNoContantView();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(DeleteTagInfo deleteTagInfo) {
        // The status is compared as the string "true"; on success the tag list is reloaded for the
        // current item.
        if (deleteTagInfo.getDatas().getStatus().equals("true")) {
            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            int playingItem = audioBinder.getPlayingItem();
            updateTagInfo(beanArrayList, playingItem);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {
        if (error.equals("服务器数据为null")) {
            Toast.makeText(context, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (error.equals("请求服务器失败")) {
            Toast.makeText(context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Progress values are milliseconds because startUpdatePosition sets the max to the duration.
     */
    private class OnAudioSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {//手动调节拖动条
                // Only user drags seek here; ticks from startUpdatePosition have fromUser false
                // and are only checked against the loop bounds.
                audioBinder.seekTo(progress);
            }
            int currentPosition = progress;

            // Leaving the A–B range either way jumps back to A. With A at 12 000 and B at 30 000,
            // a tick at 30 400 seeks to 12 000. Because checks run on the 500 ms ticks, playback
            // can pass B by up to that much.
            if (isFudu && currentPosition > loopEndPosition) {
                audioBinder.seekTo(loopStartPosition);
            } else if (isFudu && currentPosition < loopStartPosition) {
                audioBinder.seekTo(loopStartPosition);
            }
            // The tag loop applies only when A–B is not active and works like the A–B loop:
            // outside taga to tagb it jumps back to taga.
            if (isPlayTag && !isFudu && progress > tagb) {
                audioBinder.seekTo(taga);
            } else if (isPlayTag && !isFudu && progress < taga) {
                audioBinder.seekTo(taga);
            }
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


}
