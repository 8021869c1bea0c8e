/*
 * Binds a list of TagRecord objects to RecyclerView rows, showing a stop icon on the row at
 * currentPosition and a play icon on the others. Each ViewHolder stores the position from its
 * latest bind, and its click handlers index data with it, so they rely on onBindViewHolder having
 * run since the list last changed. currentPosition is shared by all holders; a tap sets it and
 * redraws the whole list.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.global.MessageEvent;
import com.dorvirel.presenter.DeleteMineTagPresenter;
import com.dorvirel.presenter.local.DatabaseHelper;
import com.dorvirel.presenter.local.bean.TagRecord;
import com.dorvirel.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Local tag list. Tapping a row posts "playtag" on EventBus. The delete icon removes the tag from
 * the local database and the list, and then from the server.
 */
public class MyTagsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<TagRecord> data;
    /**
     * -1 means no row is marked, so every row starts with the play icon; public, so callers can
     * read or reset it, with a change shown only after the next notify.
     */
    public int currentPosition = -1;

    public MyTagsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.audioplayer_mytags_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).tvItemName.setText(data.get(position).getTagName());
        if (position==currentPosition){

            ((ViewHolder) holder).ivBofang.setImageResource(R.mipmap.icon_tagstop);
        }else{
            ((ViewHolder) holder).ivBofang.setImageResource(R.mipmap.audioplay_btn_bofang);
        }

        ((ViewHolder) holder).setPosition(position);
    }

    @Override
    public int getItemCount() {
        // Null data (before setData is called) and an empty list both report zero rows, so
        // onBindViewHolder is never reached without data.
        if (data == null || data.size()<=0){
            return 0;
        }

        return data.size();
    }

    /**
     * Keeps the caller's list by reference; the delete handler removes entries from this same
     * list.
     */
    public void setData(ArrayList<TagRecord> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.tv_item_name)
        TextView tvItemName;
        @InjectView(R.id.iv_bofang)
        ImageView ivBofang;
        @InjectView(R.id.iv_delete)
        ImageView ivDelete;
        /**
         * Set by setPosition on each bind and read by both listeners at click time.
         */
        private int position;

        ViewHolder(View view){
            super(view);
            ButterKnife.inject(this,view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the previously marked row and the new one must be rebound to swap
                    // icons, so the whole list is refreshed.
                    currentPosition = position;
                    notifyDataSetChanged();
                    Log.e("ivBofang","--------------------");

                    // tagA and tagB are stored as strings and parsed here, and a non-numeric value
                    // throws NumberFormatException. The event then carries tagIDA turned back into
                    // a string and tagIDB as an int.
                    int tagIDA = Integer.parseInt(data.get(position).getTagA());
                    int tagIDB = Integer.parseInt(data.get(position).getTagB());

                    EventBus.getDefault().post(new MessageEvent("playtag",""+tagIDA,tagIDB));

                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ivDelete","--------------------");
                    // Both ids are read before the row is removed, because data.remove shifts
                    // every later entry down by one.
                    String seviceTagID = data.get(position).getSeviceTagID();
                    int tagID = data.get(position).getTagID();

                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    int deletedRows = databaseHelper.deleteTagById(tagID);

                    // Zero deleted rows means no local record matched that tagID; the list and the
                    // server are then left untouched.
                    if (deletedRows>0){
                        // Removing shifts later rows down one place, and the full refresh rebinds
                        // every holder so each picks up its new position.
                        data.remove(position);
                        notifyDataSetChanged();
                        DeleteMineTagPresenter deleteMineTagPresenter = new DeleteMineTagPresenter();
                        // The stored "key" value, with the literal string "null" as the default
                        // when none is stored, goes with the server tag id to deleteTags.
                        String key = SharedPreferencesUtil.getString(context, "key", "null");
                        Log.e("key",key);

                        deleteMineTagPresenter.deleteTags(key,seviceTagID);

                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
