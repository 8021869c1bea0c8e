/*
 * Fills the seven view fields of a ForgetPasswordActivity from a view source and clears them
 * again. inject looks up each field's layout id through the ButterKnife finder and casts the
 * result to the field's widget type. reset sets the same seven fields back to null.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class ForgetPasswordActivity$$ViewInjector {
  /**
   * Every lookup is required. If the layout lacks any of these ids, the finder fails and its
   * message uses the quoted field description, so the layout must contain all seven views.
   */
  public static void inject(ButterKnife.Finder finder, ForgetPasswordActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.btnNext = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
  }

  /**
   * Drops every view reference that inject set.
   */
  public static void reset(ForgetPasswordActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.etPhone = null;
    target.btnNext = null;
  }
}
