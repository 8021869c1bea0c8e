/*
 * Feeds a list of Book items into a SwipeMenuRecyclerView, inflating each row's content view and
 * binding the cover, title and optional note. onCompatCreateViewHolder copies the adapter's click
 * listener and the recycler reference into each holder when it is created, so a listener set later
 * reaches only holders created after that. Tapping a row opens LocalAudioDetailActivity with the
 * row's Book as a serializable extra. A touch-down can start a drag on the recycler.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorvirel.R;
import com.dorvirel.activity.LocalAudioDetailActivity;
import com.dorvirel.presenter.local.bean.Book;

import java.util.List;

/**
 * 拖拽菜单适配器
 */
public class DragTouchAdapter extends SwipeMenuAdapter<DragTouchAdapter.DefaultViewHolder> {
    private List<Book> books;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private SwipeMenuRecyclerView mMenuRecyclerView;

    public DragTouchAdapter(SwipeMenuRecyclerView mMenuRecyclerView, List<Book> books, Context context) {
        this.mMenuRecyclerView = mMenuRecyclerView;
        this.books = books;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return books == null ? 0 : books.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Uses parent for layout params but does not attach the view; the RecyclerView attaches
        // rows itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_touch_defaultlist, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View contentView, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(contentView, context);
        holder.mOnItemClickListener = mOnItemClickListener;
        holder.mMenuRecyclerView = mMenuRecyclerView;
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // Holders are reused, so setData rewrites every field, including note visibility;
        // otherwise a recycled row could keep an earlier book's note.
        holder.setData(books.get(position));
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        OnItemClickListener mOnItemClickListener;
        SwipeMenuRecyclerView mMenuRecyclerView;
        TextView tvTitle;
        ImageView ivIcon;
        TextView tvNote;
        Book book;
        Context context;

        public DefaultViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvNote = (TextView) itemView.findViewById(R.id.tv_remarks);
        }

        public void setData(Book book) {
            this.book = book;
            // Glide loads the local cover path into ivIcon asynchronously, using the context given
            // to the adapter.
            Glide.with(context).load(book.getLocalPicLinks()).into(ivIcon);
            tvTitle.setText(book.getBookName());
            // A null note hides the view, but an empty string still shows the label prefix with
            // nothing after it.
            if (book.getNote() != null) {
                tvNote.setText("备注：" + book.getNote());
                tvNote.setVisibility(View.VISIBLE);
            } else {
                tvNote.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            //跳转详情
            Intent intent = new Intent();
            intent.setClass(context, LocalAudioDetailActivity.class);
            Bundle bundle = new Bundle();
            // Book must be Serializable for putSerializable; the detail screen gets the book most
            // recently bound to this holder.
            bundle.putSerializable("book", book);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN starts a drag; returning false leaves the event unconsumed, so
            // other handlers still see it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mMenuRecyclerView.startDrag(this);
                    break;
                }
            }
            return false;
        }
    }
}
