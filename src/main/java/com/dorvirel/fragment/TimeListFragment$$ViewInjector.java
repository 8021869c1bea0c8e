package com.dorvirel.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorvirel.R;

/**
 * Binds lvTimelist to R.id.list. The fragment also looks up the same view separately as listview.
 */
public class TimeListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, TimeListFragment target, Object source)
  {
    target.lvTimelist = ((ListView)finder.findRequiredView(source, R.id.list, "field 'lvTimelist'"));
  }

  /**
   * Called through ButterKnife.reset from onDestroyView.
   */
  public static void reset(TimeListFragment target)
  {
    target.lvTimelist = null;
  }
}
