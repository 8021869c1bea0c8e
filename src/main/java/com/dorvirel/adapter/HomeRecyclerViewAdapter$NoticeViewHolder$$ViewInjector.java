/*
 * Binds a NoticeViewHolder's two fields, the scrolling MarqueeView and the more_notice text, from
 * a layout source, and reset nulls both. The holder's constructor uses moreNotice right after
 * injection.
 */
package com.dorvirel.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sunfusheng.marqueeview.MarqueeView;
import com.dorvirel.R;

public class HomeRecyclerViewAdapter$NoticeViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, HomeRecyclerViewAdapter.NoticeViewHolder holder, Object source)
  {
    holder.marqueeView = ((MarqueeView)finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'"));
    holder.moreNotice = ((TextView)finder.findRequiredView(source, R.id.more_notice, "field 'moreNotice'"));
  }

  public static void reset(HomeRecyclerViewAdapter.NoticeViewHolder holder)
  {
    holder.marqueeView = null;
    holder.moreNotice = null;
  }
}
