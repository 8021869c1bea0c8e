/*
 * Binds the six view fields of GuideActivity to views found by resource id in the given source,
 * and clears those fields again; inject must run after the layout is set, because findRequiredView
 * raises an error naming the field when an id is missing.
 */
package com.dorvirel.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.GuideActivity target, Object source) {
    target.ivEnter = (ImageView) finder.findRequiredView(source, R.id.iv_enter, "field 'ivEnter'");
    target.rlPoint = (RelativeLayout) finder.findRequiredView(source, R.id.rl_point, "field 'rlPoint'");
    target.vpGuide = (ViewPager) finder.findRequiredView(source, R.id.vp_guide, "field 'vpGuide'");
    target.btnStart = (Button) finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.llContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.ivRedPoint = (ImageView) finder.findRequiredView(source, R.id.iv_red_point, "field 'ivRedPoint'");
  }

  /**
   * Sets every field bound by inject back to null, so the activity no longer holds those views.
   */
  public static void reset(com.dorvirel.activity.GuideActivity target) {
    target.ivEnter = null;
    target.rlPoint = null;
    target.vpGuide = null;
    target.btnStart = null;
    target.llContainer = null;
    target.ivRedPoint = null;
  }
}
