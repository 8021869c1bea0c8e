/*
 * Binds the login screen's views to LoginActivity's fields and clears them again. inject looks up
 * each of seventeen views by resource id through the Finder and casts it to the field's widget
 * type, and reset sets the same seventeen fields back to null. inject must run after the layout
 * holding these ids has been set, because findRequiredView is called for every one of them. The
 * description string passed with each lookup names the field, so a failure points at the field
 * that was not found.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class LoginActivity$$ViewInjector
{
    /**
     * The Finder searches source for each id, and each cast must match the widget type declared in
     * the layout, or injection fails with a ClassCastException. Fields are assigned in order, so a
     * failure partway through leaves the earlier fields set and the later ones untouched.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source)
    {
        target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.etUsername = (EditText) finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.tvPassword = (TextView) finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
        target.etPassword = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.btnPasswordSee = (Button) finder.findRequiredView(source, R.id.btn_password_see, "field 'btnPasswordSee'");
        target.tvForgetPassword = (TextView) finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
        target.btnLogin = (Button) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.ivLoginQq = (ImageView) finder.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq'");
        target.ivLoginWeixin = (ImageView) finder.findRequiredView(source, R.id.iv_login_weixin, "field 'ivLoginWeixin'");
        target.ivLoginWeibo = (ImageView) finder.findRequiredView(source, R.id.iv_login_weibo, "field 'ivLoginWeibo'");
        target.llRegister = (LinearLayout) finder.findRequiredView(source, R.id.ll_register, "field 'llRegister'");
        target.btnPasswordSeeNo = (Button) finder.findRequiredView(source, R.id.btn_password_see_no, "field 'btnPasswordSeeNo'");
        target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
        target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
        target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
        target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
        target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    }

    /**
     * Drops every reference that inject set, in the same order, so the target no longer holds its
     * views. After this, any use of these fields throws a NullPointerException until inject runs
     * again.
     */
    public static void reset(LoginActivity target)
    {
        target.tvUsername = null;
        target.etUsername = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.btnPasswordSee = null;
        target.tvForgetPassword = null;
        target.btnLogin = null;
        target.ivLoginQq = null;
        target.ivLoginWeixin = null;
        target.ivLoginWeibo = null;
        target.llRegister = null;
        target.btnPasswordSeeNo = null;
        target.tvTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
    }
}
