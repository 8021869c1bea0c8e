/*
 * Binds the imageleft container into an ImageLeftViewHolder's imageleft field by required lookup,
 * and reset sets it back to null.
 */
package com.dorvirel.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$ImageLeftViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.ImageLeftViewHolder holder, Object source)
  {
    holder.imageleft = ((LinearLayout)finder.findRequiredView(source, R.id.imageleft, "field 'imageleft'"));
  }

  public static void reset(HomeRecyclerViewAdapter.ImageLeftViewHolder holder)
  {
    holder.imageleft = null;
  }
}
