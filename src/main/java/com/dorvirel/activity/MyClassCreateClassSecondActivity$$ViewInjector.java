/*
 * Binds the eleven views of MyClassCreateClassSecondActivity's layout to its fields and clears
 * them again. inject, reached through ButterKnife.inject(this), finds each view by id in source,
 * casts it and assigns it to target; reset nulls the same eleven fields.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassCreateClassSecondActivity$$ViewInjector {
  /**
   * Lookups run in the order shown, and each one is required, so a missing id stops binding with
   * an error naming the field, and a view whose type differs from its field fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassCreateClassSecondActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_classcode, "field 'tvClasscode'");
    target.tvClasscode = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy'");
    target.llCopy = (LinearLayout) view;
    // The create button and the ll_copy row above it carry the activity's click handling, so both
    // ids must exist in the layout or binding fails here.
    view = finder.findRequiredView(source, R.id.btn_create_class, "field 'btnCreateClass'");
    target.btnCreateClass = (Button) view;
  }

  /**
   * Leaves target with no view references; its fields stay null until inject runs again.
   */
  public static void reset(com.dorvirel.activity.MyClassCreateClassSecondActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tv = null;
    target.tvClassname = null;
    target.rlUsername = null;
    target.tvClasscode = null;
    target.llCopy = null;
    target.btnCreateClass = null;
  }
}
