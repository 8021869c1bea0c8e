/*
 * Binds the title-bar views and the view pager of MyInformationClassInformRongCloudActivity from
 * their layout IDs into the activity's fields, and clears them again. inject must run after the
 * layout is inflated, because findRequiredView looks each ID up in source. A missing ID fails with
 * the quoted field description. reset nulls the same six fields so the activity stops holding the
 * views.
 */
package com.dorvirel.rongcloud;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyInformationClassInformRongCloudActivity$$ViewInjector {
    /**
     * The target's fields are assigned directly, so they must not be private. The activity
     * triggers this through ButterKnife.inject(this), which makes the activity itself the source.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorvirel.rongcloud.MyInformationClassInformRongCloudActivity target, Object source) {
        target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
        target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
        target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
        target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
        target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
        target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    }

    public static void reset(com.dorvirel.rongcloud.MyInformationClassInformRongCloudActivity target) {
        target.tvTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
        target.viewpager = null;
    }
}
