package com.dorvirel.fragment;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.NoScrollViewPager;
import com.dorvirel.customview.PagerSlidingTabStrip;

/**
 * Binds the two required views. findRequiredView fails if either id is absent from the inflated
 * layout.
 */
public class TagFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, TagFragment paramTagFragment, Object paramObject)
  {
    paramTagFragment.tagstab = ((PagerSlidingTabStrip)paramFinder.findRequiredView(paramObject, R.id.tagstab, "field 'tagstab'"));
    paramTagFragment.tagsviewpager = ((NoScrollViewPager)paramFinder.findRequiredView(paramObject, R.id.tagsviewpager, "field 'tagsviewpager'"));
  }

  /**
   * Nulls both bound fields. The fragment calls this from onDestroyView.
   */
  public static void reset(TagFragment paramTagFragment)
  {
    paramTagFragment.tagstab = null;
    paramTagFragment.tagsviewpager = null;
  }
}
