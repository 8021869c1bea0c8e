/*
 * Binds the nine view fields of EditPersonalInformationUsernameActivity to views in its inflated
 * layout and clears them again. inject finds each id through the finder in the given source and
 * casts the view to the field's type. reset nulls the same fields, and the two methods must list
 * the same fields.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class EditPersonalInformationUsernameActivity$$ViewInjector {
    /**
     * findRequiredView fails when the layout lacks an id, naming the field in its message; a view
     * of another class fails on the cast. The title bar ids are the same ones the profile screen
     * binds, so both layouts must provide them.
     */
    public static void inject(ButterKnife.Finder finder, final EditPersonalInformationUsernameActivity target, Object source) {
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
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = (EditText) view;
        view = finder.findRequiredView(source, R.id.rl_username, "field 'rlUsername'");
        target.rlUsername = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = (Button) view;
    }

    /**
     * After this runs, any use of these fields throws NullPointerException; a field added to
     * inject must be nulled here as well.
     */
    public static void reset(EditPersonalInformationUsernameActivity target) {
        target.tvTitlebarCenter = null;
        target.ivTitlebarLeft = null;
        target.ivTitlebarRight = null;
        target.tvTitlebarLeft = null;
        target.tvTitlebarRight = null;
        target.tv = null;
        target.etUsername = null;
        target.rlUsername = null;
        target.btnSubmit = null;
    }
}
