package com.dorvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.presenter.local.bean.Book;

import java.util.List;

/**
 * Books of one grade: local cover, name and note, in the same look as TimeListAdapter's rows.
 * Row clicks are handled by the ListView's OnItemClickListener (GradeListRightFragment), so the
 * rows set no listeners of their own.
 */
public class ListRightAdapter extends BaseAdapter {

    private final Context context;
    private final List<Book> data;

    public ListRightAdapter(Context context, List<Book> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_right, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_list_right_cover);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_list_right_name);
            viewHolder.tvNote = (TextView) convertView.findViewById(R.id.tv_list_right_note);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Book book = data.get(position);
        viewHolder.tvName.setText(book.getBookName());
        // The cover is the locally saved picture file.
        Glide.with(context).load(book.getLocalPicLinks()).into(viewHolder.ivCover);
        // As in TimeListAdapter: only a null note hides the remarks line.
        if (book.getNote() != null) {
            viewHolder.tvNote.setText("备注：" + book.getNote());
            viewHolder.tvNote.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNote.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvNote;
    }
}
