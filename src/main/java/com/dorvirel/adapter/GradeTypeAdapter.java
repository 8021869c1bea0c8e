/*
 * Keeps the selected row in currentPosition, which binding reads to colour that row and the click
 * handler updates. Three paths each build a new GradeListRightFragment, put the chosen grade
 * string under GradeListRightFragment.TAG and replace fl_booklist with it: setData, each holder
 * creation and each row click. setData must run before any rows appear, because data starts null
 * and getItemCount then reports zero.
 */
package com.dorvirel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.fragment.GradeListFragment;
import com.dorvirel.fragment.GradeListRightFragment;

import java.util.ArrayList;

/**
 * Left-hand grade list. Each data item is a grade index as a string, shown through gradeNames.
 * Selecting one puts a new GradeListRightFragment into fl_booklist.
 */
public class GradeTypeAdapter extends RecyclerView.Adapter {

    private ArrayList<String> data;
    private FragmentManager fragmentManager;
    /**
     * Index into data of the highlighted row; setData resets it to 0, and a row click sets it from
     * that holder's position.
     */
    public int currentPosition = 0;
    private GradeListFragment gradeListFragment;
    /**
     * Thirteen names at indexes 0 to 12; onBindViewHolder parses each data string as an index into
     * this array, so a value outside that range throws.
     */
    private String[] gradeNames = new String[]{"幼儿园", "小学一年级", "小学二年级", "小学三年级", "小学四年级", "小学五年级", "小学六年级", "初中一年级",
            "初中二年级", "初中三年级", "高中一年级", "高中二年级", "高中三年级"};
    private Context context;

    public GradeTypeAdapter(FragmentManager supportFragmentManager, Context context, GradeListFragment gradeListFragment) {
        this.fragmentManager = supportFragmentManager;
        this.gradeListFragment = gradeListFragment;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row gets no layout params from this parent, and the RecyclerView
        // supplies its own when it attaches the row.
        View view = View.inflate(context, R.layout.item_type_myaudio_gradelist, null);
        ViewHolder viewHolder = new ViewHolder(view);
        GradeListRightFragment gradeListRightFragment = new GradeListRightFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_booklist, gradeListRightFragment);
        Bundle bundle = new Bundle();
        // Holders are only created when getItemCount is above 0, and setData sets currentPosition
        // back to 0, so the selected grade has an element here.
        bundle.putString(GradeListRightFragment.TAG, data.get(currentPosition));
        gradeListRightFragment.setArguments(bundle);
        fragmentTransaction.commit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Example: a data item "3" parses to 3 and shows gradeNames[3], while a non-numeric item
        // throws NumberFormatException.
        int gradeIndex = Integer.parseInt(data.get(position));
        ((ViewHolder) holder).type.setText(gradeNames[gradeIndex]);
        // Only the selected row gets highlight colours; the other rows get the normal colours set
        // explicitly, because holders are recycled.
        if (position == currentPosition) {
            ((ViewHolder) holder).type.setTextColor(Color.parseColor("#e01b2b"));
            ((ViewHolder) holder).type.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            ((ViewHolder) holder).type.setTextColor(Color.parseColor("#333333"));
            ((ViewHolder) holder).type.setBackgroundColor(Color.parseColor("#EBEBEB"));
        }
        ((ViewHolder) holder).setPosition(position);
    }

    @Override
    public int getItemCount() {
        // Null and empty data both give zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    /**
     * Every data change selects the first row again and swaps in a new right-hand fragment. It
     * gets the first grade, or "-1" when the list is null or empty.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        currentPosition = 0;
        // Rebinding after the reset makes row 0 the highlighted row.
        notifyDataSetChanged();
        //刷新
        if (this.data != null && this.data.size() > 0) {
            GradeListRightFragment gradeListRightFragment = new GradeListRightFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_booklist, gradeListRightFragment);
            Bundle bundle = new Bundle();
            bundle.putString(GradeListRightFragment.TAG, this.data.get(0));
            gradeListRightFragment.setArguments(bundle);
            fragmentTransaction.commit();
        } else {
            GradeListRightFragment gradeListRightFragment = new GradeListRightFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_booklist, gradeListRightFragment);
            Bundle bundle = new Bundle();
            bundle.putString(GradeListRightFragment.TAG, "-1");
            gradeListRightFragment.setArguments(bundle);
            fragmentTransaction.commit();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.type)
        TextView type;
        private int position;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the last value bound to this holder, so the click acts on the
                    // row it currently shows; notifyDataSetChanged then repaints the highlight on
                    // all rows.
                    currentPosition = position;
                    notifyDataSetChanged();
                    GradeListRightFragment gradeListRightFragment = new GradeListRightFragment();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fl_booklist, gradeListRightFragment);
                    Bundle bundle = new Bundle();
                    String grade = data.get(currentPosition);
                    Log.e("grade", grade);
                    bundle.putString(GradeListRightFragment.TAG, grade);
                    gradeListRightFragment.setArguments(bundle);
                    fragmentTransaction.commit();
                }
            });
        }

        /**
         * Called on every bind, so a recycled holder reports its current row when clicked.
         */
        public void setPosition(int position) {
            this.position = position;
        }

    }
}
