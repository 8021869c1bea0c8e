/*
 * Shows search history words in a RecyclerView. Each holder sets its two click listeners once,
 * when created. At click time, it looks up the word at its current adapter position and reports it
 * to the listener. Because the position is read on click, recycled or moved rows report the word
 * they show now, not the one from creation time.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvirel.R;
import com.dorvirel.customview.IOnItemClickListener;

import java.util.ArrayList;

/**
 * Search history words. Tapping a word reports onItemClick(word); its delete icon reports
 * onItemDeleteClick(word). The list is the caller's: it removes the word and calls
 * notifyDataSetChanged itself.
 */
public class RVSearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<String> historys;
    /**
     * Must be set before any row can be tapped, since both click handlers call it without
     * checking.
     */
    private IOnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list. Changes become visible once the caller notifies the adapter.
     */
    public RVSearchHistoryAdapter(Context context, ArrayList<String> historys) {
        this.context = context;
        this.historys = historys;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout. viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvWord.setText(historys.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the caller's list.
        return historys.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWord;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvWord = (TextView) itemView.findViewById(R.id.tv_search_history_word);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_search_history_delete);
            // The whole row reports a plain tap on the word.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String word = currentWord();
                    if (word != null) {
                        onItemClickListener.onItemClick(word);
                    }
                }
            });
            // The delete icon reports separately. The caller removes the word and refreshes.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String word = currentWord();
                    if (word != null) {
                        onItemClickListener.onItemDeleteClick(word);
                    }
                }
            });
        }

        /**
         * The word this row shows now, or null while the row is not bound to a valid position.
         */
        private String currentWord() {
            // Can be NO_POSITION while a row is being removed or while an update is still pending.
            int position = getAdapterPosition();
            // The size check covers a list that has already shrunk before the adapter was
            // notified. For example, a tap on position 4 after the list dropped to 4 items gives
            // null, and nothing is reported.
            if (position == RecyclerView.NO_POSITION || position >= historys.size()) {
                return null;
            }
            return historys.get(position);
        }
    }
}
