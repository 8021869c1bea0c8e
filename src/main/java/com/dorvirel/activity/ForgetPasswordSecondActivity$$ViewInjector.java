/*
 * Binds and unbinds the thirteen view fields of a ForgetPasswordSecondActivity: the title bar, the
 * phone and account labels, the send-code, visibility-toggle and login buttons, and the code and
 * password inputs. inject resolves each layout id through the ButterKnife finder and casts it to
 * the field's type. reset nulls the same fields.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class ForgetPasswordSecondActivity$$ViewInjector {
  /**
   * Every view is required, so a layout lacking any of these ids makes injection fail with the
   * quoted field name. The casts also assume that each id names a widget of the declared type.
   */
  public static void inject(ButterKnife.Finder finder, ForgetPasswordSecondActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvAccount = (TextView) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.btnSendCode = (Button) finder.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode'");
    target.etCode = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.btnPasswordSee = (Button) finder.findRequiredView(source, R.id.btn_password_see, "field 'btnPasswordSee'");
    target.btnPasswordSeeNo = (Button) finder.findRequiredView(source, R.id.btn_password_see_no, "field 'btnPasswordSeeNo'");
    target.etPassword = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.btnLogin = (Button) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
  }

  /**
   * Mirrors inject field for field, so a view added there needs a matching null here.
   */
  public static void reset(ForgetPasswordSecondActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tvPhone = null;
    target.tvAccount = null;
    target.btnSendCode = null;
    target.etCode = null;
    target.btnPasswordSee = null;
    target.btnPasswordSeeNo = null;
    target.etPassword = null;
    target.btnLogin = null;
  }
}
