/*
 * Shows a day's announcements in a ListView, using the row-holder pattern. Each row is inflated
 * once and keeps its three text views in a tag. On reuse, only the data is rebound. The list is
 * the caller's, and a change to it appears after the caller notifies the adapter.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvirel.R;
import com.dorvirel.presenter.net.bean.GroupAnnouncementListInfo;

import java.util.List;

/**
 * Announcements of the chosen day: title (hidden when empty), message and time, one row each.
 */
public class MyClassChatCalendarAdapter extends BaseAdapter {

    private final Context context;
    private final List<GroupAnnouncementListInfo.DatasBean> datas;

    /**
     * Keeps the caller's list itself. count, items and rows all read from it.
     */
    public MyClassChatCalendarAdapter(Context context, List<GroupAnnouncementListInfo.DatasBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not an id from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created only with a new row. Recycled rows bring theirs back through
        // getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_announcement, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_calendar_announcement_title);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_calendar_announcement_message);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_calendar_announcement_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GroupAnnouncementListInfo.DatasBean bean = datas.get(position);
        String title = bean.getTitle();
        // Both branches set visibility because rows are recycled. For example, a row that showed
        // an empty title and was hidden must become visible again for a titled announcement.
        if (TextUtils.isEmpty(title)) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setText(title);
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
        }
        viewHolder.tvMessage.setText(bean.getMessage());
        // The text comes from the bean's add_time value.
        viewHolder.tvTime.setText(bean.getAdd_time());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvMessage;
        TextView tvTime;
    }
}
