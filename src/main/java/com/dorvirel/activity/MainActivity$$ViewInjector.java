/*
 * Binds MainActivity's four tab labels to its fields through the finder, and clears them in reset.
 * Each lookup is required, so a missing id makes inject fail with the quoted field name.
 */
package com.dorvirel.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MainActivity target, Object source) {
    target.tvTabHome = (TextView) finder.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome'");
    target.tvTabBookCity = (TextView) finder.findRequiredView(source, R.id.tv_tab_book_city, "field 'tvTabBookCity'");
    target.tvTabStudy = (TextView) finder.findRequiredView(source, R.id.tv_tab_study, "field 'tvTabStudy'");
    target.tvTabPersonal = (TextView) finder.findRequiredView(source, R.id.tv_tab_personal, "field 'tvTabPersonal'");
  }

  public static void reset(com.dorvirel.activity.MainActivity target) {
    target.tvTabHome = null;
    target.tvTabBookCity = null;
    target.tvTabStudy = null;
    target.tvTabPersonal = null;
  }
}
