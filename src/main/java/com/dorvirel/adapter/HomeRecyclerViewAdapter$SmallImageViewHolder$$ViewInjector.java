/*
 * Binds the smallimage container into a SmallImageViewHolder's smallimage field by required
 * lookup, and reset sets it back to null.
 */
package com.dorvirel.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$SmallImageViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.SmallImageViewHolder holder, Object source)
  {
    holder.smallimage = ((LinearLayout)finder.findRequiredView(source, R.id.smallimage, "field 'smallimage'"));
  }

  public static void reset(HomeRecyclerViewAdapter.SmallImageViewHolder holder)
  {
    holder.smallimage = null;
  }
}
