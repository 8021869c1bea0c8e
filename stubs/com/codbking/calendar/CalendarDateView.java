// Stand-in for the codbking calendar library (com.codbking.calendar), which no registry serves:
// a ViewPager of month pages. There are PAGE_COUNT pages and the middle one (CENTER) is the month
// this view was created in, so getCurrentItem() - 1 / + 1 page back and forth by one month.
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

public class CalendarDateView extends ViewPager {

    public static final int PAGE_COUNT = 2400;
    public static final int CENTER = PAGE_COUNT / 2;

    private final int baseYear;
    private final int baseMonth;
    private CaledarAdapter cellAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private MonthPagerAdapter pagerAdapter;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        baseYear = now.get(Calendar.YEAR);
        baseMonth = now.get(Calendar.MONTH) + 1;
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.cellAdapter = adapter;
        if (pagerAdapter == null) {
            pagerAdapter = new MonthPagerAdapter();
            super.setAdapter(pagerAdapter);
            setCurrentItem(CENTER, false);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof CalendarView) {
                    ((CalendarView) child).setAdapter(adapter);
                }
            }
        }
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setOnItemClickListener(listener);
            }
        }
    }

    /** The year and month (1-12) shown on a page. */
    public int[] yearMonthOf(int position) {
        int index = baseYear * 12 + (baseMonth - 1) + (position - CENTER);
        return new int[]{index / 12, index % 12 + 1};
    }

    /** The page on screen for the current item, or null before layout. */
    public CalendarView getCurrentCalendarView() {
        int[] ym = yearMonthOf(getCurrentItem());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                CalendarView view = (CalendarView) child;
                if (view.getYear() == ym[0] && view.getMonth() == ym[1]) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike a plain ViewPager, which under an AT_MOST height takes all the space offered and
        // under UNSPECIFIED gets a height of zero, this measures each page at the full inner width
        // with no height limit. It then takes the tallest page plus padding, capped by any AT_MOST
        // limit, and passes that to ViewPager as an exact height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The first pass makes the pager add its pages; their grid height then sets ours.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int[] ym = yearMonthOf(position);
            CalendarView view = new CalendarView(container.getContext(), ym[0], ym[1]);
            view.setOnItemClickListener(onItemClickListener);
            view.setAdapter(cellAdapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
