package com.dorvirel.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Divider for a vertical RecyclerView list: a 1 px light grey line under each item, like a
 * ListView's divider.
 */
public class ListViewDecoration extends RecycleViewDivider {

    public ListViewDecoration(Context context) {
        super(context, LinearLayoutManager.VERTICAL);
    }
}
