/*
 * Binds the fourteen view fields of EditPersonalInformationActivity to views in the inflated
 * layout and clears them again. inject looks up each resource id through the finder in the given
 * source and casts the view to the field's declared type. reset sets the same fields back to null.
 * The fields are package-visible so that this class, in the same package, can assign them.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.RoundImageView;

public class EditPersonalInformationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EditPersonalInformationActivity target, Object source) {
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
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.riv_head, "field 'rivHead'");
        target.rivHead = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
        target.rlHead = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
        target.iv1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_username, "field 'rlUsername'");
        target.rlUsername = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
        target.iv2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
        target.rlArea = (RelativeLayout) view;
    }

    /**
     * Mirrors inject field for field. After this runs, any use of these views throws
     * NullPointerException, so nothing may touch them after reset. A field added to inject must
     * also be nulled here.
     */
    public static void reset(EditPersonalInformationActivity target) {
        target.tvTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
        target.iv = null;
        target.rivHead = null;
        target.rlHead = null;
        target.iv1 = null;
        target.tvUsername = null;
        target.rlUsername = null;
        target.iv2 = null;
        target.tvArea = null;
        target.rlArea = null;
    }
}
