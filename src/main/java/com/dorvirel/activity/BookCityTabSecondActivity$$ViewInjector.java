/*
 * Binds the eight views that BookCityTabSecondActivity declares to the views in a given source,
 * and clears them again. inject looks up each one by id through the ButterKnife finder, casts it
 * to the field's type and stores it on the activity. reset sets the same eight fields back to
 * null. The activity reaches this binding through ButterKnife.inject(this) in its onCreate, after
 * its layout has been set.
 */
package com.dorvirel.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class BookCityTabSecondActivity$$ViewInjector
{
  public BookCityTabSecondActivity$$ViewInjector () { }

  /**
   * findRequiredView fails when no view with the id exists in source, and the quoted field text
   * names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final BookCityTabSecondActivity activity, Object source)
  {
    activity.tvTitlebarCenter = ((TextView)finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'"));
    activity.ivTitlebarLeft = ((ImageView)finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'"));
    activity.ivTitlebarRight = ((ImageView)finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'"));
    activity.tvTitlebarLeft = ((TextView)finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'"));
    activity.tvTitlebarRight = ((TextView)finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'"));
    activity.webview = ((WebView)finder.findRequiredView(source, R.id.webview, "field 'webview'"));
    activity.btnReload = ((Button)finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'"));
    activity.llLoadingFail = ((LinearLayout)finder.findRequiredView(source, R.id.ll_loading_fail, "field 'llLoadingFail'"));
  }

  /**
   * Nulling the fields drops the activity's references to the views; any later use of them before
   * another inject throws NullPointerException.
   */
  public static void reset(BookCityTabSecondActivity activity)
  {
    activity.tvTitlebarCenter = null;
    activity.ivTitlebarLeft = null;
    activity.ivTitlebarRight = null;
    activity.tvTitlebarLeft = null;
    activity.tvTitlebarRight = null;
    activity.webview = null;
    activity.btnReload = null;
    activity.llLoadingFail = null;
  }
}
