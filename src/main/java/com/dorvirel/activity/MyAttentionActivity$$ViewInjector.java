package com.dorvirel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyAttentionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyAttentionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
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
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_loading_fail, "field 'llLoadingFail'");
    target.llLoadingFail = (LinearLayout) view;
  }

  public static void reset(com.dorvirel.activity.MyAttentionActivity target) {
    target.webview = null;
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.btnReload = null;
    target.llLoadingFail = null;
  }
}
