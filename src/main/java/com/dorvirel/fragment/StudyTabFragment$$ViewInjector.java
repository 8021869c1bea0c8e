/*
 * Binds the fragment's view fields to views in an inflated layout and routes three of those views'
 * clicks to StudyTabFragment.onClick(View). inject looks up every id through the Finder's
 * findRequiredView, casts the result to the field's type, and attaches a forwarding click listener
 * to the title-bar right icon, the my-audio text and the commit text. reset sets the same fields
 * back to null. The fragment calls inject (via ButterKnife.inject) after inflating its layout and
 * reset (via ButterKnife.reset) in onDestroyView, so these fields are only usable between those
 * two calls.
 */
package com.dorvirel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.dorvirel.R;
import com.dorvirel.customview.ObservableScrollView;

public class StudyTabFragment$$ViewInjector {
    /**
     * The local view lets one lookup both fill a field and receive a listener. findRequiredView
     * fails with an error that includes the description string when an id is absent from source,
     * so every id here must exist in the inflated layout.
     */
    public static void inject(ButterKnife.Finder finder, final StudyTabFragment target, Object source) {
        View view;
        target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
        target.ivTitlebarCenter = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_center, "field 'ivTitlebarCenter'");
        target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
        // The description names both the field and the method, so a missing view reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight' and method 'onClick'");
        target.ivTitlebarRight = (ImageView) view;
        // target is final so the anonymous listener can capture it; the clicked view is passed
        // through, and onClick switches on its id to pick the action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
        target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
        target.studyTitlebar = (RelativeLayout) finder.findRequiredView(source, R.id.study_titlebar, "field 'studyTitlebar'");
        view = finder.findRequiredView(source, R.id.study_tv_mymp3, "field 'studyTvMymp3' and method 'onClick'");
        target.studyTvMymp3 = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        target.rlStudyMyaudio = (RelativeLayout) finder.findRequiredView(source, R.id.rl_study_myaudio, "field 'rlStudyMyaudio'");
        target.slider = (SliderLayout) finder.findRequiredView(source, R.id.slider, "field 'slider'");
        target.customIndicator = (PagerIndicator) finder.findRequiredView(source, R.id.custom_indicator, "field 'customIndicator'");
        target.etStudycode = (EditText) finder.findRequiredView(source, R.id.et_studycode, "field 'etStudycode'");
        view = finder.findRequiredView(source, R.id.study_tv_commit, "field 'studyTvCommit' and method 'onClick'");
        target.studyTvCommit = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
        target.llHomeContant = (LinearLayout) finder.findRequiredView(source, R.id.ll_home_contant, "field 'llHomeContant'");
        target.tvStudytitle = (TextView) finder.findRequiredView(source, R.id.tv_studytitle, "field 'tvStudytitle'");
        target.tvStudycontent = (TextView) finder.findRequiredView(source, R.id.tv_studycontent, "field 'tvStudycontent'");
        target.scrollviewStudy = (ObservableScrollView) finder.findRequiredView(source, R.id.scrollview_study, "field 'scrollviewStudy'");
    }

    /**
     * Sets to null every field that inject assigned, so the fragment stops referencing a destroyed
     * view tree; callers such as CallBackAdapter test studyTvCommit for null afterwards.
     */
    public static void reset(StudyTabFragment target) {
        target.tvTitlebarCenter = null;
        target.ivTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
        target.studyTitlebar = null;
        target.studyTvMymp3 = null;
        target.rlStudyMyaudio = null;
        target.slider = null;
        target.customIndicator = null;
        target.etStudycode = null;
        target.studyTvCommit = null;
        target.llHomeContant = null;
        target.tvStudytitle = null;
        target.tvStudycontent = null;
        target.scrollviewStudy = null;
    }
}
