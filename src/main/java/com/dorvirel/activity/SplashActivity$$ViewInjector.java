/*
 * Binds the splash image for SplashActivity: inject looks up the required iv_splash view in source
 * and stores it in ivSplash, and reset sets that field back to null.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvirel.R;

// Generated code from Butter Knife. Do not modify!
public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = (ImageView) view;
  }

  public static void reset(com.dorvirel.activity.SplashActivity target) {
    target.ivSplash = null;
  }
}
