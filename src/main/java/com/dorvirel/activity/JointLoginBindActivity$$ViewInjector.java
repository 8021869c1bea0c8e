/*
 * Binds the bind screen's thirteen view fields to views looked up by id and clears them again in
 * reset. The fields cover the title bar, the credential inputs, the password visibility buttons,
 * the forgotten-password link and the login button.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class JointLoginBindActivity$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails when an id is missing from source and names
   * the field in its message. The layout must therefore contain all thirteen ids, and each view
   * must match the class it is cast to.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.JointLoginBindActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.etUsername = (EditText) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.tvPassword = (TextView) finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
    target.btnPasswordSee = (Button) finder.findRequiredView(source, R.id.btn_password_see, "field 'btnPasswordSee'");
    target.btnPasswordSeeNo = (Button) finder.findRequiredView(source, R.id.btn_password_see_no, "field 'btnPasswordSeeNo'");
    target.etPassword = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.tvForgetPassword = (TextView) finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
    target.btnLogin = (Button) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
  }

  /**
   * Nulls exactly the fields inject set, so no view references outlive the screen's views.
   */
  public static void reset(com.dorvirel.activity.JointLoginBindActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tvUsername = null;
    target.etUsername = null;
    target.tvPassword = null;
    target.btnPasswordSee = null;
    target.btnPasswordSeeNo = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.btnLogin = null;
  }
}
