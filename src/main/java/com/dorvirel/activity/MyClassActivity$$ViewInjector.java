/*
 * Binds the eight views of MyClassActivity's layout (the list, join button, empty-data text and
 * five title-bar views) to the activity's fields. Each id is looked up in source through the
 * finder, cast to the field's type and stored on target. No click listeners are attached here; the
 * activity sets them in initUI. reset sets all eight fields back to null.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassActivity target, Object source) {
    View view;
    // Every view is required, so a layout missing any of these ids makes findRequiredView fail,
    // with the quoted text naming the field.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) view;
    view = finder.findRequiredView(source, R.id.btn_join_class, "field 'btnJoinClass'");
    target.btnJoinClass = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) view;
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
   * Clears the field references only; the views are left as they are.
   */
  public static void reset(com.dorvirel.activity.MyClassActivity target) {
    target.lv = null;
    target.btnJoinClass = null;
    target.tvNoData = null;
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
  }
}
