package com.dorvirel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager. Each tab is a TextView with the adapter's page title; tapping a tab
 * shows its page. The selected tab gets the selected text colour and background and an indicator
 * line along its bottom edge; a thin underline runs under the whole strip and dividers separate the
 * tabs. The tabs share the strip's width equally and scroll when they do not fit.
 * The tabs are the children of the strip's only child, a horizontal LinearLayout.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint rectPaint;
    private final Paint dividerPaint;

    private ViewPager pager;
    private final PageListener pageListener = new PageListener();

    private int tabCount;
    /** Page the indicator starts from while the pager moves. */
    private int currentPosition = 0;
    /** How far the pager has moved from currentPosition to the next page, 0..1. */
    private float currentPositionOffset = 0f;
    /** Page whose tab is shown as selected. */
    private int selectedPosition = 0;
    private int lastScrollX = 0;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    private int scrollOffset;
    private int tabTextSize;
    private int selectedTextColor = 0xFF333333;
    private int normalTextColor = 0xFF666666;
    private int selectedTabBackground = Color.TRANSPARENT;
    private int normalTabBackground = Color.TRANSPARENT;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Binds the strip to a pager that already has its adapter, and builds one tab per page.
     */
    public void setViewPager(ViewPager pager) {
        // MyAudioActivity binds again on every resume
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's count and titles.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Applies text size, colours and backgrounds; the selected tab gets the selected ones.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            v.setBackgroundColor(selected ? selectedTabBackground : normalTabBackground);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTextColor(selected ? selectedTextColor : normalTextColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        final int height = getHeight();
        final int containerLeft = tabsContainer.getLeft();

        // underline across the whole strip
        rectPaint.setColor(underlineColor);
        canvas.drawRect(containerLeft, height - underlineHeight,
                containerLeft + tabsContainer.getWidth(), height, rectPaint);

        // indicator under the current tab, sliding towards the next one while the pager moves
        int position = Math.min(currentPosition, tabsContainer.getChildCount() - 1);
        View currentTab = tabsContainer.getChildAt(position);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && position < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(position + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(containerLeft + lineLeft, height - indicatorHeight,
                containerLeft + lineRight, height, rectPaint);

        // dividers between the tabs
        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            float x = containerLeft + tab.getRight();
            canvas.drawLine(x, dividerPadding, x, height - dividerPadding, dividerPaint);
        }
    }

    /** Tab text size in px. */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** Indicator height in px. */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /** Underline height in px. */
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Background colours of the selected tab and of the other tabs (0 = transparent).
     */
    public void setTabBackground(int selectedColor, int normalColor) {
        this.selectedTabBackground = selectedColor;
        this.normalTabBackground = normalColor;
        updateTabStyles();
    }

    /**
     * Text colours of the selected tab and of the other tabs.
     */
    public void setTabTextColor(int selectedColor, int normalColor) {
        this.selectedTextColor = selectedColor;
        this.normalTextColor = normalColor;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < 0 || position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // A jump without scrolling (setCurrentItem(item, false)) may not report onPageScrolled
            // before layout, so the indicator is moved here as well.
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
        }
    }
}
