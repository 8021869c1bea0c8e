/*
 * Binds the home tab fragment's views from a layout onto its fields and routes clicks to the
 * fragment. inject looks up each required view by id in the source and casts it into the matching
 * field. For the scan, message and search rows it also attaches a listener that calls the
 * fragment's single onClick. reset clears the same nine fields so the fragment stops holding views
 * once they are gone.
 */
package com.dorvirel.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

/**
 * Find the View and set the Listener
 */
public class HomeTabFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so
   * every id listed here must exist in the inflated view.
   */
  public static void inject(ButterKnife.Finder finder, final HomeTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onClick'");
    target.llScan = (LinearLayout) view;
    // The listener captures the final target, so clicks keep reaching the fragment instance passed
    // to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rlBg = (RelativeLayout) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
    target.rvHome = (RecyclerView) finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
    target.ivScan = (ImageView) finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivMessage = (ImageView) finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.homeRl = (RelativeLayout) finder.findRequiredView(source, R.id.home_rl, "field 'homeRl'");
    target.homeSwipe = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.home_swipe, "field 'homeSwipe'");
  }

  /**
   * Must null out exactly the fields inject set; a field added to inject but left out here would
   * keep a view alive after the layout is destroyed.
   */
  public static void reset(HomeTabFragment target) {
    target.llScan = null;
    target.llMessage = null;
    target.rlBg = null;
    target.rvHome = null;
    target.ivScan = null;
    target.ivMessage = null;
    target.llSearch = null;
    target.homeRl = null;
    target.homeSwipe = null;
  }
}
