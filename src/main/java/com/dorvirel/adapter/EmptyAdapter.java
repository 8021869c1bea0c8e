/*
 * List content for when there is nothing to show: one row with a fixed text that cannot be
 * clicked.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvirel.R;

/**
 * Stand-in list content when there is nothing to show: a single, not clickable row "暂无数据".
 */
public class EmptyAdapter extends BaseAdapter {

    private static final String TEXT = "暂无数据";

    private final Context context;

    public EmptyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always one row, whatever the context.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return TEXT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled, this makes the single row unselectable and not clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The text is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
        }
        TextView tvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
        tvEmpty.setText(TEXT);
        return convertView;
    }
}
