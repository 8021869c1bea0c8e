/*
 * Binds ListAttsAdapter.ViewHolder: inject looks up the required tv_attsname, iv_play and tv_size
 * views in source and stores them in the matching fields. reset sets all three fields to null, so
 * the holder no longer refers to those views.
 */
package com.dorvirel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

// Generated code from Butter Knife. Do not modify!
public class ListAttsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ListAttsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_attsname, "field 'tvAttsname'");
    target.tvAttsname = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'");
    target.tvSize = (TextView) view;
  }

  public static void reset(ListAttsAdapter.ViewHolder target) {
    target.tvAttsname = null;
    target.ivPlay = null;
    target.tvSize = null;
  }
}
