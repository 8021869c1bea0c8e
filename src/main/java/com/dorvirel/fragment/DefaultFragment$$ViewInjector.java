/*
 * Binds DefaultFragment's recyclerView field to the R.id.recycler_view view found in source,
 * failing with the field name if it is absent, and sets the field back to null on reset.
 */
package com.dorvirel.fragment;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvirel.R;

public class DefaultFragment$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, final com.dorvirel.fragment.DefaultFragment target, Object source) {
        target.recyclerView = ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"));
    }

    public static void reset(com.dorvirel.fragment.DefaultFragment target) {
        target.recyclerView = null;
    }

}
