/*
 * Binds the four view fields of AdvertisementActivity to views found through the finder by layout
 * id, and clears them again on reset.
 */
package com.dorvirel.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class AdvertisementActivity$$ViewInjector {
  /**
   * Each lookup is required, so the finder fails when an id is absent; the quoted field name goes
   * into that error.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.AdvertisementActivity target, Object source) {
    target.tvSecond = (TextView) finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.llSecond = (LinearLayout) finder.findRequiredView(source, R.id.ll_second, "field 'llSecond'");
    target.ivAdvertisement = (ImageView) finder.findRequiredView(source, R.id.iv_advertisement, "field 'ivAdvertisement'");
    target.ll = (LinearLayout) finder.findRequiredView(source, R.id.ll, "field 'll'");
  }

  public static void reset(com.dorvirel.activity.AdvertisementActivity target) {
    target.tvSecond = null;
    target.llSecond = null;
    target.ivAdvertisement = null;
    target.ll = null;
  }
}
