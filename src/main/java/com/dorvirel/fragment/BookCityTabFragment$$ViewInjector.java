/*
 * Binds the fragment's view fields to views in an inflated layout, and clears them again. inject
 * looks up each id through the ButterKnife finder, casts the view to its widget type and stores it
 * in the matching field. reset sets those same fields back to null. inject must run before any
 * code that reads these fields, and reset once the view is torn down.
 */
package com.dorvirel.fragment;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class BookCityTabFragment$$ViewInjector {
    /**
     * findRequiredView throws when the source has no view with the id. The quoted string names the
     * field in that error. Every layout the fragment may inflate must therefore contain all eleven
     * ids.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorvirel.fragment.BookCityTabFragment target, Object source) {
        target.webview = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.llScan = (LinearLayout) finder.findRequiredView(source, R.id.ll_scan, "field 'llScan'");
        target.llMessage = (LinearLayout) finder.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
        target.llSearch = (LinearLayout) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.rlBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.btnReload = (Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
        target.llLoadingFail = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading_fail, "field 'llLoadingFail'");
        target.ivLoading = (ImageView) finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
        target.ivScan = (ImageView) finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
        target.ivMessage = (ImageView) finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
    }

    /**
     * After this runs, every bound field is null. This is why the fragment's WebView callbacks
     * check each view before using it.
     */
    public static void reset(com.dorvirel.fragment.BookCityTabFragment target) {
        target.webview = null;
        target.llScan = null;
        target.llMessage = null;
        target.llSearch = null;
        target.rlBg = null;
        target.llLoading = null;
        target.btnReload = null;
        target.llLoadingFail = null;
        target.ivLoading = null;
        target.ivScan = null;
        target.ivMessage = null;
    }
}
