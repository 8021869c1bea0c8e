/*
 * Shows a list of Book entries, each with its title, a cover that Glide loads from
 * getLocalPicLinks, and a remarks line that appears only when the book has a note. Tapping a row
 * opens LocalAudioDetailActivity with that Book in the intent extras. The intent is built from and
 * started on the static MainActivity.context rather than this adapter's ctx. Each holder keeps the
 * position from its latest bind, which the click handler uses to pick the book.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.activity.LocalAudioDetailActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.presenter.local.bean.Book;

import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter {
    private Context ctx;
    /**
     * Held by reference and read on every bind and click; it must not be null, because
     * getItemCount calls size on it directly.
     */
    private List<Book> mData;

    public TimeListAdapter(Context ctx, List<Book> mData) {
        this.ctx = ctx;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(ctx, R.layout.item_drag_touch_timelist, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).tvTitle.setText(mData.get(position).getBookName());
        Glide.with(ctx).load(mData.get(position).getLocalPicLinks()).into(((ViewHolder) holder).ivIcon);
        ((ViewHolder) holder).setPosition(position);
        // A null note hides the remarks line, while an empty string still shows it with only the
        // prefix. Both branches set visibility because holders are reused.
        if (mData.get(position).getNote() != null) {
            ((ViewHolder) holder).tvRemarks.setText("备注：" + mData.get(position).getNote());
            ((ViewHolder) holder).tvRemarks.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).tvRemarks.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_remarks)
        TextView tvRemarks;
        /**
         * Set on each bind by setPosition and read when the row is tapped.
         */
        private int position;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.context, LocalAudioDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Book implements Serializable. The "book" key must match what the detail
                    // activity reads.
                    bundle.putSerializable("book", mData.get(position));
                    intent.putExtras(bundle);
                    // The activity is started from MainActivity's static context, so this click
                    // works only while that context is set.
                    MainActivity.context.startActivity(intent);

                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
