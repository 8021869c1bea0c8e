/*
 * Looks up the bigimage container in a layout source, stores it in a BigImageViewHolder, and nulls
 * that field on reset.
 */
package com.dorvirel.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$BigImageViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.BigImageViewHolder holder, Object source)
  {
    holder.bigimage = ((LinearLayout)finder.findRequiredView(source, R.id.bigimage, "field 'bigimage'"));
  }

  public static void reset(HomeRecyclerViewAdapter.BigImageViewHolder holder)
  {
    holder.bigimage = null;
  }
}
