/*
 * Binds TagFragment's tab strip and pager fields to their layout views by id, through
 * findRequiredView, which requires both views to exist, and sets both fields back to null in
 * reset.
 */
package com.dorvirel.fragment;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.NoScrollViewPager;
import com.dorvirel.customview.PagerSlidingTabStrip;

public class TagFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, TagFragment target, Object source)
  {
    target.tagstab = ((PagerSlidingTabStrip)finder.findRequiredView(source, R.id.tagstab, "field 'tagstab'"));
    target.tagsviewpager = ((NoScrollViewPager)finder.findRequiredView(source, R.id.tagsviewpager, "field 'tagsviewpager'"));
  }

  public static void reset(TagFragment target)
  {
    target.tagstab = null;
    target.tagsviewpager = null;
  }
}
