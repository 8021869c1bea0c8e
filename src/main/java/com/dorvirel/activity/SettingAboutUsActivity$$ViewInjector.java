/*
 * Binds the views of the about page into the matching fields of a SettingAboutUsActivity and
 * clears them again. inject fetches ten required views by id through the ButterKnife finder and
 * casts each to its field's type; it attaches no listeners, because the activity wires its own
 * clicks in initUI. reset sets the same ten fields back to null, so it pairs with a prior inject.
 */
package com.dorvirel.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class SettingAboutUsActivity$$ViewInjector {
    /**
     * Every view is required: the finder reports an error, naming the field from the description
     * string, when an id is missing from source.
     */
    public static void inject(ButterKnife.Finder finder, com.dorvirel.activity.SettingAboutUsActivity target, Object source) {
        target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
        target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
        target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
        target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
        target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
        target.ivLogo = (ImageView) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.tvVersioncode = (TextView) finder.findRequiredView(source, R.id.tv_versioncode, "field 'tvVersioncode'");
        target.rlToScore = (RelativeLayout) finder.findRequiredView(source, R.id.rl_to_score, "field 'rlToScore'");
        target.rlTermsOfService = (RelativeLayout) finder.findRequiredView(source, R.id.rl_terms_of_service, "field 'rlTermsOfService'");
        target.rlContactUs = (RelativeLayout) finder.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs'");
    }

    /**
     * Clears exactly the fields that inject assigned.
     */
    public static void reset(com.dorvirel.activity.SettingAboutUsActivity target) {
        target.tvTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
        target.ivLogo = null;
        target.tvVersioncode = null;
        target.rlToScore = null;
        target.rlTermsOfService = null;
        target.rlContactUs = null;
    }
}
