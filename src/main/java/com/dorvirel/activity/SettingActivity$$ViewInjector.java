/*
 * Binds the views of the settings page into the matching fields of a SettingActivity and clears
 * them again. inject looks up ten required views by id through the ButterKnife finder and casts
 * each to its field's type; no listeners are attached here, since the activity sets them in
 * initUI. reset sets the same ten fields back to null, so it pairs with an earlier inject call.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class SettingActivity$$ViewInjector {
    /**
     * A missing id makes the finder report an error that names the field given in its description
     * string.
     */
    public static void inject(ButterKnife.Finder finder, com.dorvirel.activity.SettingActivity target, Object source) {
        target.iv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.rlMessageNotification = (RelativeLayout) finder.findRequiredView(source, R.id.rl_message_notification, "field 'rlMessageNotification'");
        target.rlAboutUs = (RelativeLayout) finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs'");
        target.rlSuggestion = (RelativeLayout) finder.findRequiredView(source, R.id.rl_suggestion, "field 'rlSuggestion'");
        target.btnLogout = (Button) finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
        target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
        target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
        target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
        target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
        target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    }

    /**
     * Clears exactly the fields assigned by inject.
     */
    public static void reset(com.dorvirel.activity.SettingActivity target) {
        target.iv = null;
        target.rlMessageNotification = null;
        target.rlAboutUs = null;
        target.rlSuggestion = null;
        target.btnLogout = null;
        target.tvTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
    }
}
