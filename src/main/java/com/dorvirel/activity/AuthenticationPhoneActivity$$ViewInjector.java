/*
 * Binds the twelve views of AuthenticationPhoneActivity to its fields, and clears them again.
 * inject looks up each view by id in source through the finder and casts it to the field's type.
 * reset sets the same fields back to null.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class AuthenticationPhoneActivity$$ViewInjector {
  /**
   * Each lookup is required. If a view with that id is missing, the finder fails and the quoted
   * field description names the field. A view of the wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.AuthenticationPhoneActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.etPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.btnSendCode = (Button) finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode'");
    target.etCode = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.tvLocation = (TextView) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.llLocation = (LinearLayout) finder.findRequiredView(source, R.id.ll_location, "field 'llLocation'");
    target.ivTeacherNo = (ImageView) finder.findRequiredView(source, R.id.iv_teacher_no, "field 'ivTeacherNo'");
    target.ivTeacher = (ImageView) finder.findRequiredView(source, R.id.iv_teacher, "field 'ivTeacher'");
    target.tvTeacher = (TextView) finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.llTeacher = (LinearLayout) finder.findRequiredView(source, R.id.ll_teacher, "field 'llTeacher'");
    target.btnSubmit = (Button) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * After this runs, the fields hold no views, so none of them may be touched until inject runs
   * again.
   */
  public static void reset(com.dorvirel.activity.AuthenticationPhoneActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.etPhone = null;
    target.btnSendCode = null;
    target.etCode = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.ivTeacherNo = null;
    target.ivTeacher = null;
    target.tvTeacher = null;
    target.llTeacher = null;
    target.btnSubmit = null;
  }
}
