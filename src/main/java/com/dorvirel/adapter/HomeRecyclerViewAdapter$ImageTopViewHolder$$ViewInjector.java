/*
 * Binds the imagetop container into an ImageTopViewHolder's imagetop field by required lookup, and
 * reset sets it back to null.
 */
package com.dorvirel.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$ImageTopViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.ImageTopViewHolder holder, Object source)
  {
    holder.imagetop = ((LinearLayout)finder.findRequiredView(source, R.id.imagetop, "field 'imagetop'"));
  }

  public static void reset(HomeRecyclerViewAdapter.ImageTopViewHolder holder)
  {
    holder.imagetop = null;
  }
}
