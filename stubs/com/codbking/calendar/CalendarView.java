// Stand-in for the codbking calendar library (com.codbking.calendar), which no registry serves:
// one month page, a 6 x 7 grid of day cells (weeks start on Sunday), including the trailing days
// of the previous month and the leading days of the next one. Cells come from the CaledarAdapter
// and a click on one calls OnItemClickListener.onItemClick(cell, position, bean).
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final int year;
    private final int month;
    private final List<CalendarBean> beans;
    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private View selectedView;

    public CalendarView(Context context, int year, int month) {
        super(context);
        this.year = year;
        this.month = month;
        this.beans = monthBeans(year, month);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public List<CalendarBean> getBeans() {
        return beans;
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        fillCells();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fillCells() {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        boolean reuse = getChildCount() == beans.size();
        for (int i = 0; i < beans.size(); i++) {
            final int position = i;
            final CalendarBean bean = beans.get(i);
            View old = reuse ? getChildAt(i) : null;
            View cell = adapter.getView(old, this, bean);
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    selectedView = v;
                    v.setSelected(true);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, bean);
                    }
                }
            });
        }
        while (getChildCount() > beans.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    /** The 42 days shown for a month (month is 1-12). */
    static List<CalendarBean> monthBeans(int year, int month) {
        List<CalendarBean> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            CalendarBean bean = new CalendarBean(y, m, calendar.get(Calendar.DAY_OF_MONTH));
            if (y == year && m == month) {
                bean.mothFlag = 0;
            } else if (y < year || (y == year && m < month)) {
                bean.mothFlag = -1;
            } else {
                bean.mothFlag = 1;
            }
            list.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(cellWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        if (cellHeight == 0) {
            cellHeight = cellWidth;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            cellHeight = Math.max(cellHeight, MeasureSpec.getSize(heightMeasureSpec) / ROWS);
        }
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
        }
        int height = cellHeight * ROWS;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = column * child.getMeasuredWidth();
            int top = row * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
