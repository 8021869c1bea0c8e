/*
 * Binds the views of MyAudioActivity's layout to its fields and sends clicks on three of them to
 * its onClick. inject looks up each id through the finder in source, casts the view to the field's
 * type and stores it on target. The search row, left icon and right icon also get a listener that
 * passes the clicked view to target.onClick, where the view id picks the action. reset sets the
 * same six fields back to null.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.NoScrollViewPager;
import com.dorvirel.customview.PagerSlidingTabStrip;

public class MyAudioActivity$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails when the id is absent, and the quoted text
   * names the field and method in that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyAudioActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_myaudio_search, "field 'llMyaudioSearch' and method 'onClick'");
    target.llMyaudioSearch = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three are plain fields with no click handling; the activity styles the tab strip and
    // attaches the pager itself in initUI.
    target.pstMyaudioTabs = (PagerSlidingTabStrip) finder.findRequiredView(source, R.id.pst_myaudio_tabs, "field 'pstMyaudioTabs'");
    target.vpMyaudioViewpager = (NoScrollViewPager) finder.findRequiredView(source, R.id.vp_myaudio_viewpager, "field 'vpMyaudioViewpager'");
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_myaudio_center, "field 'tvTitlebarCenter'");
    view = finder.findRequiredView(source, R.id.iv_myaudio_left, "field 'ivTitlebarLeft' and method 'onClick'");
    target.ivTitlebarLeft = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_myaudio_right, "field 'ivTitlebarRight' and method 'onClick'");
    target.ivTitlebarRight = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on the views.
   */
  public static void reset(com.dorvirel.activity.MyAudioActivity target) {
    target.llMyaudioSearch = null;
    target.pstMyaudioTabs = null;
    target.vpMyaudioViewpager = null;
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
  }
}
