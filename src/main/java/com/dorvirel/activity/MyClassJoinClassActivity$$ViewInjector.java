/*
 * Binds the nine views of MyClassJoinClassActivity's layout to its fields and clears them again.
 * inject, reached through ButterKnife.inject(this), finds each view by id in source, casts it and
 * stores it on target; reset sets the same nine fields back to null.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassJoinClassActivity$$ViewInjector {
  /**
   * Every lookup is required: an id missing from source ends binding with an error naming the
   * field, and a mismatched view type fails its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassJoinClassActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.tvTitlebarCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.ivTitlebarRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.tvTitlebarRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) view;
    // et_classcode must be an EditText, because the activity attaches its text watcher and
    // keyboard handling to it.
    view = finder.findRequiredView(source, R.id.et_classcode, "field 'etClasscode'");
    target.etClasscode = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_username, "field 'rlUsername'");
    target.rlUsername = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
  }

  /**
   * Drops every view reference that inject set, the same nine fields, leaving them null until the
   * next inject.
   */
  public static void reset(com.dorvirel.activity.MyClassJoinClassActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tv = null;
    target.etClasscode = null;
    target.rlUsername = null;
    target.btnNext = null;
  }
}
