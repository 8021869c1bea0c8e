/*
 * Shows system notices in a ListView with the row-holder pattern. Each row is inflated once with
 * its title, content and time views kept in a tag. Rebinding only sets text. Rows are read from
 * the caller's list on each call.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvirel.R;
import com.dorvirel.presenter.net.bean.SystemInformInfo;

import java.util.List;

/**
 * System notices: title, content and time, one row each.
 */
public class MyInformationSystemInformAdapter extends BaseAdapter {

    private final Context context;
    private final List<SystemInformInfo.DatasBean> datas;

    /**
     * The caller keeps ownership of the list. After changing it, the caller must notify the
     * adapter.
     */
    public MyInformationSystemInformAdapter(Context context, List<SystemInformInfo.DatasBean> datas) {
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
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row finds its three views once. Reused rows get them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_inform, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_system_inform_title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_system_inform_content);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_system_inform_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SystemInformInfo.DatasBean bean = datas.get(position);
        // All three fields are set on every bind, so no text from a recycled row remains.
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvContent.setText(bean.getContent());
        viewHolder.tvTime.setText(bean.getTime());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
    }
}
