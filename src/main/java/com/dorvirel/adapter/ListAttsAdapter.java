/*
 * Shows a list of book attachments, one row per BookAttachement with its file name and size.
 * getView reuses a recycled row through the ViewHolder stored as the view's tag, so the
 * ButterKnife lookups happen only when a row is first inflated.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.local.bean.BookAttachement;

import java.util.List;

public class ListAttsAdapter extends BaseAdapter {
    private final List<BookAttachement> bookAtts;
    private Context context;

    public ListAttsAdapter(Context context, List<BookAttachement> bookAtts) {
        this.context = context;
        this.bookAtts = bookAtts;
    }

    @Override
    public int getCount() {
        // The list is required; a null list passed to the constructor fails here.
        return bookAtts.size();
    }

    @Override
    public Object getItem(int position) {
        return bookAtts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_localaudiolist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvAttsname.setText(bookAtts.get(position).getFileName());
        // Example: a size value of 3 is shown as "3M", with the value appended unchanged.
        holder.tvSize.setText(bookAtts.get(position).getFileSize() + "M");
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_attsname)
        TextView tvAttsname;
        @InjectView(R.id.iv_play)
        ImageView ivPlay;
        @InjectView(R.id.tv_size)
        TextView tvSize;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
