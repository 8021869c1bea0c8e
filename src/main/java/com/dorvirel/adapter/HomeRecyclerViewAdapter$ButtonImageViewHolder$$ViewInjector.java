/*
 * Fills a ButtonImageViewHolder's left and right image fields from a layout source through
 * ButterKnife's Finder, and reset nulls both so the holder stops referring to those views.
 */
package com.dorvirel.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$ButtonImageViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.ButtonImageViewHolder holder, Object source)
  {
    holder.imageLeft = ((ImageView)finder.findRequiredView(source, R.id.image_left, "field 'imageLeft'"));
    holder.imageRight = ((ImageView)finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"));
  }

  public static void reset(HomeRecyclerViewAdapter.ButtonImageViewHolder holder)
  {
    holder.imageLeft = null;
    holder.imageRight = null;
  }
}
