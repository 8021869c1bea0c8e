/*
 * Draws a one-pixel divider after every item of a RecyclerView that uses a LinearLayoutManager
 * orientation. getItemOffsets reserves that pixel below or to the right of each item, and onDraw
 * paints a filled rectangle into the gap, beneath the items. The constructor rejects other
 * orientation values, and both callbacks branch on the same stored orientation, so the reserved
 * space and the drawn line stay on the same side.
 */
package com.dorvirel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px light grey line after each item of a RecyclerView: under the item for a VERTICAL list,
 * to its right for a HORIZONTAL one (LinearLayoutManager.VERTICAL / HORIZONTAL).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE0E0E0;
    /**
     * Raw pixels, not dp, so the line is one physical pixel at any density; the same value sizes
     * both the offset and the line, and the two must match.
     */
    private static final int DIVIDER_SIZE = 1;

    private final int orientation;
    private final Paint paint;

    public RecycleViewDivider(Context context, int orientation) {
        // Any other int throws here, so the later branches only need to tell the two accepted
        // values apart.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets space on its bottom edge, so the list ends
            // with a line too.
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    /**
     * One line under each child, across the list's width inside its padding.
     */
    private void drawHorizontalLines(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting at the child's bottom plus its margin puts the line in the reserved gap,
            // and adding translationY keeps it with the child while it animates: bottom 120,
            // margin 0 and translationY 4.4 give a line from 124 to 125.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + DIVIDER_SIZE;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * One line right of each child, across the list's height inside its padding.
     */
    private void drawVerticalLines(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement as the horizontal lines, along x: right edge plus right margin plus
            // rounded translationX.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int right = left + DIVIDER_SIZE;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
