/*
 * Binds the five title-bar views of MyClassChatActivity's layout to its fields. inject looks up
 * each id in source through the finder, casts it and stores it on target; no listeners are
 * attached here. reset sets the same five fields back to null.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassChatActivity$$ViewInjector {
  /**
   * Each lookup is required; if an id is missing, findRequiredView fails with the quoted field
   * name.
   */
  public static void inject(ButterKnife.Finder finder, com.dorvirel.activity.MyClassChatActivity target, Object source) {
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
  }

  /**
   * Only the field references are cleared; nothing is removed from the views.
   */
  public static void reset(com.dorvirel.activity.MyClassChatActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
  }
}
