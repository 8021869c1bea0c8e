/*
 * Binds the nine view fields of MyClassJoinClassSecondActivity to views found by resource id in
 * the given source, and clears them again. inject has to run after the layout is in place so that
 * every id can be found. reset nulls the same nine fields once the views are no longer needed.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassJoinClassSecondActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets a text naming the target field, which ButterKnife puts in its
   * error if a required view is missing from the layout. The casts assume each id refers to a view
   * of the declared type; if the type differs, a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassJoinClassSecondActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tvClassname'");
    target.tvClassname = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_username, "field 'rlUsername'");
    target.rlUsername = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_join_class, "field 'btnJoinClass'");
    target.btnJoinClass = (Button) view;
  }

  /**
   * Sets to null every field that inject assigns, in the same order. A view added to inject needs
   * a matching line here so that no field keeps a reference to a discarded view.
   */
  public static void reset(com.dorvirel.activity.MyClassJoinClassSecondActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tv = null;
    target.tvClassname = null;
    target.rlUsername = null;
    target.btnJoinClass = null;
  }
}
