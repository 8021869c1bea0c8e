/*
 * Binds the batch-delete screen's title-bar views and member list to the activity's fields by
 * resource id, and clears those fields again. inject must run against an already inflated layout,
 * because every lookup is required.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassChatSettingBatchDeleteActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails when source lacks the id, and its error names the quoted
   * field, so the layout must hold all six ids. Each cast then assumes the view is the declared
   * widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassChatSettingBatchDeleteActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) view;
  }

  /**
   * Nulls every bound field, so the activity stops holding references to its views.
   */
  public static void reset(com.dorvirel.activity.MyClassChatSettingBatchDeleteActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.lv = null;
  }
}
