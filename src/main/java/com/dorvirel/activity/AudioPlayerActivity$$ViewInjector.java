/*
 * Connects the audio player screen's widgets to an AudioPlayerActivity and later detaches them.
 * inject looks up each view by resource id through the given ButterKnife.Finder, casts it to the
 * field's declared type and stores it on the target. For the nine clickable controls it also
 * installs a listener that passes the clicked view to the target's single onClick, which picks the
 * action by view id. reset nulls the same twenty-three fields. It does not remove the click
 * listeners, which still refer to the target.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class AudioPlayerActivity$$ViewInjector {
    /**
     * source is the object the finder searches, here the activity whose content view has just been
     * set. The description string given to findRequiredView names the field and method, so a
     * layout lacking one of these ids fails during injection with that name rather than as a later
     * null field.
     */
    public static void inject(ButterKnife.Finder finder, final AudioPlayerActivity target, Object source) {
        // The same local is reused for every clickable control: it holds the found view long
        // enough both to store it, cast, in the field and to attach a listener to it.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        // The anonymous listener captures target, which is why the parameter is final. It has no
        // logic of its own; the target's onClick switches on v.getId().
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        // Views needing only a reference are cast and stored in one step, with no listener.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.skPosition = (SeekBar) finder.findRequiredView(source, R.id.sk_position, "field 'skPosition'");
        target.spotA = (LinearLayout) finder.findRequiredView(source, R.id.spot_a, "field 'spotA'");
        target.spotB = (LinearLayout) finder.findRequiredView(source, R.id.spot_b, "field 'spotB'");
        target.flContentAudioAc = (FrameLayout) finder.findRequiredView(source, R.id.fl_content_audioAc, "field 'flContentAudioAc'");
        target.tvPosition = (TextView) finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        // The rewind, previous, pause, repeat, next and forward buttons all route to the same
        // onClick, so adding a button here also needs a matching case there.
        view = finder.findRequiredView(source, R.id.iv_pre_10s, "field 'ivPre10s' and method 'onClick'");
        target.ivPre10s = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onClick'");
        target.ivPre = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClick'");
        target.ivPause = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_repAB, "field 'ivRepAB' and method 'onClick'");
        target.ivRepAB = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
        target.ivNext = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_after10s, "field 'ivAfter10s' and method 'onClick'");
        target.ivAfter10s = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        target.activityAudioPlayer = (LinearLayout) finder.findRequiredView(source, R.id.activity_audio_player, "field 'activityAudioPlayer'");
        target.tvSpotA = (TextView) finder.findRequiredView(source, R.id.tv_spotA, "field 'tvSpotA'");
        target.tvSpotB = (TextView) finder.findRequiredView(source, R.id.tv_spotB, "field 'tvSpotB'");
        // flContent is the container into which the activity adds its tag-list and lyrics
        // fragments.
        target.flContent = (FrameLayout) finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        // The tag and lyrics icons get no listener; clicks are taken by the enclosing llSetTag and
        // llLyrics rows bound below.
        target.ivSetTag = (ImageView) finder.findRequiredView(source, R.id.iv_setTag, "field 'ivSetTag'");
        target.ivLyrics = (ImageView) finder.findRequiredView(source, R.id.iv_lyrics, "field 'ivLyrics'");
        view = finder.findRequiredView(source, R.id.ll_setTag, "field 'llSetTag' and method 'onClick'");
        target.llSetTag = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_lyrics, "field 'llLyrics' and method 'onClick'");
        target.llLyrics = (LinearLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        target.tvSetTag = (TextView) finder.findRequiredView(source, R.id.tv_setTag, "field 'tvSetTag'");
        target.tvLyrics = (TextView) finder.findRequiredView(source, R.id.tv_lyrics, "field 'tvLyrics'");
    }

    /**
     * Clears every reference that inject stored, so the activity keeps no widget references after
     * teardown; calling it before inject just nulls fields that are already null.
     */
    public static void reset(AudioPlayerActivity target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.skPosition = null;
        target.spotA = null;
        target.spotB = null;
        target.flContentAudioAc = null;
        target.tvPosition = null;
        target.ivPre10s = null;
        target.ivPre = null;
        target.ivPause = null;
        target.ivRepAB = null;
        target.ivNext = null;
        target.ivAfter10s = null;
        target.activityAudioPlayer = null;
        target.tvSpotA = null;
        target.tvSpotB = null;
        target.flContent = null;
        target.ivSetTag = null;
        target.ivLyrics = null;
        target.llSetTag = null;
        target.llLyrics = null;
        target.tvSetTag = null;
        target.tvLyrics = null;
    }
}
