/*
 * Binds the three image views of an ADVImageViewHolder from a layout source into the holder's
 * fields, and clears those fields again on reset.
 */
package com.dorvirel.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$ADVImageViewHolder$$ViewInjector
{
  /**
   * Each lookup is required, so a layout lacking any of the three ids fails here rather than when
   * the adapter first loads an image.
   */
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.ADVImageViewHolder holder, Object source)
  {
    holder.advImageLeft = ((ImageView)finder.findRequiredView(source, R.id.advimage_left, "field 'advImageLeft'"));
    holder.advImageMid = ((ImageView)finder.findRequiredView(source, R.id.advimage_mid, "field 'advImageMid'"));
    holder.advImageRight = ((ImageView)finder.findRequiredView(source, R.id.advimage_right, "field 'advImageRight'"));
  }

  public static void reset(HomeRecyclerViewAdapter.ADVImageViewHolder holder)
  {
    holder.advImageLeft = null;
    holder.advImageMid = null;
    holder.advImageRight = null;
  }
}
