/*
 * Binds the eight views MyOrderActivity uses onto its package-visible fields, and clears them
 * again. inject must run after the activity's layout is set, because every lookup is a required
 * one and the library fails when an id is missing. reset nulls the same eight fields so the
 * activity stops holding its views.
 */
package com.dorvirel.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyOrderActivity$$ViewInjector
{

	/**
	 * Each lookup casts to the field's widget type, so an id that points at a different view class
	 * fails here with a cast error instead of later.
	 */
	public static void inject(ButterKnife.Finder finder, final MyOrderActivity target, Object source)
	{
		target.webview = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webview'");
		target.btnReload = (Button) finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
		target.llLoadingFail = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading_fail, "field 'llLoadingFail'");
		target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
		target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
		target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
		target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
		target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
	}

	/**
	 * Only the fields are cleared; the views themselves are untouched.
	 */
	public static void reset(MyOrderActivity target)
	{
		target.webview = null;
		target.btnReload = null;
		target.llLoadingFail = null;
		target.tvTitlebarCenter = null;
		target.ivTitlebarLeft = null;
		target.ivTitlebarRight = null;
		target.tvTitlebarLeft = null;
		target.tvTitlebarRight = null;
	}

}
