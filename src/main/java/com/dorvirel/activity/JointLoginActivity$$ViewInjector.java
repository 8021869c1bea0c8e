/*
 * Binds the joint-login screen's ten view fields to views looked up by resource id, and releases
 * them again. inject must run after the layout is set, because every lookup is required, and reset
 * nulls the same ten fields.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.RoundImageView;

public class JointLoginActivity$$ViewInjector {
  /**
   * Looks each id up in source through finder and casts the view to the field's type.
   * findRequiredView fails when an id is absent and puts the quoted field name into that failure
   * message, so a layout missing any of these ids stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.JointLoginActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.rivHead = (RoundImageView) finder.findRequiredView(source, R.id.riv_head, "field 'rivHead'");
    target.tvTypeUsername = (TextView) finder.findRequiredView(source, R.id.tv_type_username, "field 'tvTypeUsername'");
    target.btnRegister = (Button) finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.tvBind = (TextView) finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'");
    target.llRegister = (LinearLayout) finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
  }

  /**
   * Clears every field that inject set, so the screen keeps no view references afterwards;
   * touching one of these views after this would throw a NullPointerException.
   */
  public static void reset(com.dorvirel.activity.JointLoginActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.rivHead = null;
    target.tvTypeUsername = null;
    target.btnRegister = null;
    target.tvBind = null;
    target.llRegister = null;
  }
}
