/*
 * Looks up the title-bar text and image views by resource id in the given source, casts them and
 * stores them into a BGAQRCodeZxingActivity's fields; the description string names the field that
 * lacks its view, and reset sets both fields back to null.
 */
package com.dorvirel.zxing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class BGAQRCodeZxingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.zxing.BGAQRCodeZxingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.tvTitlebarCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarLeft = (ImageView) view;
  }

  public static void reset(com.dorvirel.zxing.BGAQRCodeZxingActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
  }
}
