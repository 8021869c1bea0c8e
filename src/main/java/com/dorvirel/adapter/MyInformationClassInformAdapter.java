/*
 * Fills a list with 15 rows of the class-inform layout with no backing data behind them. Tapping
 * any row shows a toast and, when a RongIM instance exists, opens a group chat through it with the
 * same fixed id and title. Rows differ only in which of two divider views is visible, chosen by
 * position.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvirel.R;
import com.dorvirel.util.ToastUtil;

import io.rong.imkit.RongIM;

public class MyInformationClassInformAdapter extends BaseAdapter {

    private final Context context;

    public MyInformationClassInformAdapter(Context context) {
        this.context = context;
    }

    /**
     * A fixed count. getItem returns null and getItemId returns 0 for every position, so callers
     * cannot map a row to an item.
     */
    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_my_information_class_inform, null);
            holder = new ViewHolder();

            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            holder.tv_class_name = (TextView) view.findViewById(R.id.tv_class_name);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.view = view.findViewById(R.id.view);
            holder.view_last = view.findViewById(R.id.view_last);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //点击进入群组聊天界面
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.makeText(context, "跳到融云去");

                // getInstance can return null, in which case the tap only shows the toast.
                RongIM imInstance = RongIM.getInstance();
                if (imInstance!=null){
                    imInstance.startGroupChat(context,"1","群组聊天");

                }
            }
        });


        // Only position 9 shows view_last and hides view; every other position, including 10 to
        // 14, shows the regular divider. Both branches set both views so that a recycled row does
        // not keep the previous row's visibility.
        if (position == 9) {
            holder.view.setVisibility(View.GONE);
            holder.view_last.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.view_last.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        LinearLayout ll;
        TextView tv_class_name;
        TextView tv_date;
        View view;
        View view_last;
    }
}
