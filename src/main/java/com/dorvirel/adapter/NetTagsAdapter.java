/*
 * Shows TagRecord names in a RecyclerView with a play or stop icon. When a row is tapped, the
 * adapter marks it as current and posts a "playtag" MessageEvent with that tag's two ids on the
 * default EventBus; rows have no delete action. Each ViewHolder remembers its bound position for
 * the click handler, and currentPosition, shared by all holders, decides which row shows the stop
 * icon.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.local.bean.TagRecord;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NetTagsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TagRecord> data;
    /**
     * -1 marks no row, so every row starts with the play icon.
     */
    public int currentPosition = -1;
    public NetTagsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.audioplayer_nettags_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvItemName.setText(data.get(position).getTagName());


        // Both icon branches are needed because holders are reused and would otherwise keep the
        // previous row's icon.
        if (position==currentPosition){

            ((ViewHolder) holder).ivBofang.setImageResource(R.mipmap.icon_tagstop);
        }else{
            ((ViewHolder) holder).ivBofang.setImageResource(R.mipmap.audioplay_btn_bofang);
        }


        ((ViewHolder) holder).setPosition(position);
    }

    @Override
    public int getItemCount() {
        // Null data (before setData is called) and an empty list both give zero rows.
        if (data == null || data.size()<=0){
            return 0;
        }
        return data.size();
    }

    public void setData(ArrayList<TagRecord>  data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.tv_item_name)
        TextView tvItemName;
        @InjectView(R.id.iv_bofang)
        ImageView ivBofang;
        private int position;

        ViewHolder(View view){
            super(view);
            ButterKnife.inject(this,view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: tapping the third row sets currentPosition to 2, and the full
                    // refresh gives that row icon_tagstop and the previously marked row the play
                    // icon again.
                    currentPosition = position;
                    notifyDataSetChanged();

                    // The string ids are parsed to ints, and a non-numeric value throws
                    // NumberFormatException; tagIDA goes into the event as a string and tagIDB as
                    // an int.
                    int tagIDA = Integer.parseInt(data.get(position).getTagA());
                    int tagIDB = Integer.parseInt(data.get(position).getTagB());

                    EventBus.getDefault().post(new MessageEvent("playtag",""+tagIDA,tagIDB));
                }
            });

        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
