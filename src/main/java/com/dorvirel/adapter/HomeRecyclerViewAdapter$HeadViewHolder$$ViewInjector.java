/*
 * Binds the home_slider SliderLayout into a HeadViewHolder's slider field by required lookup, and
 * reset sets it back to null.
 */
package com.dorvirel.adapter;

import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.dorvirel.R;

public class HomeRecyclerViewAdapter$HeadViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.HeadViewHolder holder, Object source)
  {
    holder.slider = ((SliderLayout)finder.findRequiredView(source, R.id.home_slider, "field 'slider'"));
  }

  public static void reset(HomeRecyclerViewAdapter.HeadViewHolder holder)
  {
    holder.slider = null;
  }
}
