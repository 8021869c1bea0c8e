/*
 * Binds the four views of a TitleViewHolder from a layout source by required lookup: two images,
 * the title text and the RelativeLayout that takes clicks. Reset nulls all four.
 */
package com.dorvirel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class HomeRecyclerViewAdapter$TitleViewHolder$$ViewInjector
{
  /**
   * Of these, setTitleData writes only tvTitlename and titleview, so the two ImageViews keep
   * whatever the layout gives them.
   */
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.TitleViewHolder holder, Object source)
  {
    holder.tvTitleimage = ((ImageView)finder.findRequiredView(source, R.id.tv_titleimage, "field 'tvTitleimage'"));
    holder.rightAllow = ((ImageView)finder.findRequiredView(source, R.id.right_allow, "field 'rightAllow'"));
    holder.tvTitlename = ((TextView)finder.findRequiredView(source, R.id.tv_titlename, "field 'tvTitlename'"));
    holder.titleview = ((RelativeLayout)finder.findRequiredView(source, R.id.titleview, "field 'titleview'"));
  }

  public static void reset(HomeRecyclerViewAdapter.TitleViewHolder holder)
  {
    holder.tvTitleimage = null;
    holder.rightAllow = null;
    holder.tvTitlename = null;
    holder.titleview = null;
  }
}
