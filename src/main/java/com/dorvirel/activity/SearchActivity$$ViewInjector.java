/*
 * Binds the views of the search screen into the matching fields of a SearchActivity and undoes
 * that binding. inject looks up each required view by id through the ButterKnife finder and casts
 * it to the field's type. For the back icon and the search text it also attaches a click listener
 * that forwards to target.onClick. reset clears the same six fields to null, so it pairs with a
 * prior inject call.
 */
package com.dorvirel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class SearchActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners can capture it; each description string names the
     * field, and the method where one is bound, for the error the finder reports when an id is
     * absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.SearchActivity target, Object source) {
        View view;
        // The uncast View is kept in view so the listener can be attached after the field is
        // assigned from the same lookup.
        view = finder.findRequiredView(source, R.id.iv_searchback, "field 'ivSearchback' and method 'onClick'");
        target.ivSearchback = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        target.llMyaudioSearch = (LinearLayout) finder.findRequiredView(source, R.id.ll_myaudio_search, "field 'llMyaudioSearch'");
        target.rvSeachlist = (RecyclerView) finder.findRequiredView(source, R.id.rv_seachlist, "field 'rvSeachlist'");
        target.tvMyaudioNul = (TextView) finder.findRequiredView(source, R.id.tv_myaudio_nul, "field 'tvMyaudioNul'");
        target.llNocontant = (LinearLayout) finder.findRequiredView(source, R.id.ll_nocontant, "field 'llNocontant'");
        // The same pattern as the back icon: one lookup serves both the field and the listener
        // that routes taps to onClick.
        view = finder.findRequiredView(source, R.id.tv_searchclick, "field 'tvSearchclick' and method 'onClick'");
        target.tvSearchclick = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Drops every reference set by inject; it leaves the click listeners on the views untouched.
     */
    public static void reset(com.dorvirel.activity.SearchActivity target) {
        target.ivSearchback = null;
        target.llMyaudioSearch = null;
        target.rvSeachlist = null;
        target.tvMyaudioNul = null;
        target.llNocontant = null;
        target.tvSearchclick = null;
    }
}
