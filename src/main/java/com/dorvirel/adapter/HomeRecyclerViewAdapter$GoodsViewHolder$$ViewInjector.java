/*
 * Binds the ll_goods container into a GoodsViewHolder's goods field by required lookup, and reset
 * sets that field back to null.
 */
package com.dorvirel.adapter;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$GoodsViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.GoodsViewHolder holder, Object source)
  {
    holder.goods = ((LinearLayout)finder.findRequiredView(source, R.id.ll_goods, "field 'goods'"));
  }

  public static void reset(HomeRecyclerViewAdapter.GoodsViewHolder holder)
  {
    holder.goods = null;
  }
}
