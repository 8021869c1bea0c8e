/*
 * Assigns the required R.id.list_right ListView found in source to GradeListRightFragment's
 * listRight field, with the field name in the lookup's error message; reset sets it back to null.
 */
package com.dorvirel.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class GradeListRightFragment$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, final com.dorvirel.fragment.GradeListRightFragment target, Object source) {
        target.listRight = ((android.widget.ListView) finder.findRequiredView(source, R.id.list_right, "field 'listRight'"));
    }

    public static void reset(com.dorvirel.fragment.GradeListRightFragment target) {
        target.listRight = null;
    }

}
