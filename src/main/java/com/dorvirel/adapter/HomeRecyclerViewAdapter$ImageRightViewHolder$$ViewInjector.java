/*
 * Binds the imageright container into an ImageRightViewHolder's imageright field by required
 * lookup, and reset sets it back to null.
 */
package com.dorvirel.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$ImageRightViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.ImageRightViewHolder holder, Object source)
  {
    holder.imageright = ((LinearLayout)finder.findRequiredView(source, R.id.imageright, "field 'imageright'"));
  }

  public static void reset(HomeRecyclerViewAdapter.ImageRightViewHolder holder)
  {
    holder.imageright = null;
  }
}
