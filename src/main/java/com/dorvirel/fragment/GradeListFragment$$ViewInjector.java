/*
 * Looks up R.id.rv_type and R.id.fl_booklist in source and assigns them to GradeListFragment's
 * rvType and flBooklist. Each lookup is required and names its field in the error message, and
 * reset nulls both fields again.
 */
package com.dorvirel.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class GradeListFragment$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, final com.dorvirel.fragment.GradeListFragment target, Object source) {
        target.rvType = ((android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_type, "field 'rvType'"));
        target.flBooklist = ((android.widget.FrameLayout) finder.findRequiredView(source, R.id.fl_booklist, "field 'flBooklist'"));
    }

    public static void reset(com.dorvirel.fragment.GradeListFragment target) {
        target.rvType = null;
        target.flBooklist = null;
    }

}
