// Stand-in for appyvet's material RangeBar (com.appyvet.rangebar), which no registry serves:
// a bar of ticks from tickStart to tickEnd (one tick per 1.0) with two thumbs, the left and right
// index. setRangePinsByValue moves both thumbs and a touch drags the nearer thumb; both tell the
// OnRangeBarChangeListener. Pin labels show the tick values through the IRangeBarFormatter.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bar with one tick per 1.0 from tickStart to tickEnd and a colored segment between two
 * thumbs, each under a pin labeled with its tick value after the formatter. The thumbs are tick
 * indexes. clampIndexes and setIndexes keep them within 0 to last with left no greater than right,
 * and setIndexes also tells the listener the indexes and the unformatted values. On a touch-down
 * the nearer thumb is picked, and moves and the release snap it to the nearest tick without
 * passing the other thumb. The listener hears a drag only when an index changes. For example,
 * tickStart 10 and tickEnd 20 give 11 ticks, and setRangePinsByValue(18, 12) sets the indexes to 2
 * and 8, reported as "12" and "18".
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    private static final float TICK_INTERVAL = 1f;

    private float tickStart = 0f;
    private float tickEnd = 5f;
    private int leftIndex = 0;
    private int rightIndex = 5;
    private float barWeight = 2f;
    private float connectingLineWeight = 4f;
    private float tickHeight = 1f;
    private int barColor = 0xffcccccc;
    private int connectingLineColor = 0xff33b5e5;
    private int pinColor = 0xff33b5e5;
    private int selectorColor = 0xff33b5e5;
    private int tickColor = 0xff000000;
    private IRangeBarFormatter formatter;
    private OnRangeBarChangeListener listener;
    private boolean draggingLeft;
    private boolean dragging;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        clampIndexes();
        invalidate();
    }

    public void setTickEnd(float tickEnd) {
        boolean rightAtEnd = rightIndex >= getTickCount() - 1;
        this.tickEnd = tickEnd;
        if (rightAtEnd) {
            rightIndex = getTickCount() - 1;
        }
        clampIndexes();
        invalidate();
    }

    public void setRangePinsByValue(float leftValue, float rightValue) {
        int left = Math.round((leftValue - tickStart) / TICK_INTERVAL);
        int right = Math.round((rightValue - tickStart) / TICK_INTERVAL);
        setIndexes(Math.min(left, right), Math.max(left, right));
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setBarWeight(float barWeight) {
        this.barWeight = barWeight;
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        this.connectingLineColor = color;
        invalidate();
    }

    public void setConnectingLineWeight(float weight) {
        this.connectingLineWeight = weight;
        invalidate();
    }

    public void setPinColor(int color) {
        this.pinColor = color;
        invalidate();
    }

    public void setSelectorColor(int color) {
        this.selectorColor = color;
        invalidate();
    }

    public void setTickColor(int color) {
        this.tickColor = color;
        invalidate();
    }

    public void setTickHeight(float tickHeight) {
        this.tickHeight = tickHeight;
        invalidate();
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private int getTickCount() {
        return Math.max(1, (int) Math.floor((tickEnd - tickStart) / TICK_INTERVAL + 1e-4) + 1);
    }

    /** The tick value as text: whole numbers without a decimal point ("12", not "12.0"). */
    private String valueAt(int index) {
        float value = tickStart + index * TICK_INTERVAL;
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    private String labelAt(int index) {
        String value = valueAt(index);
        return formatter != null ? formatter.format(value) : value;
    }

    private void clampIndexes() {
        int last = getTickCount() - 1;
        leftIndex = Math.max(0, Math.min(leftIndex, last));
        rightIndex = Math.max(leftIndex, Math.min(rightIndex, last));
    }

    private void setIndexes(int left, int right) {
        int last = getTickCount() - 1;
        leftIndex = Math.max(0, Math.min(left, last));
        rightIndex = Math.max(leftIndex, Math.min(right, last));
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, valueAt(leftIndex), valueAt(rightIndex));
        }
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + 2 * thumbRadius();
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 2 * thumbRadius();
    }

    private float barY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.65f;
    }

    private float xOf(int index) {
        int last = getTickCount() - 1;
        if (last == 0) {
            return barLeft();
        }
        return barLeft() + (barRight() - barLeft()) * index / last;
    }

    private int indexAt(float x) {
        int last = getTickCount() - 1;
        float width = barRight() - barLeft();
        if (last == 0 || width <= 0) {
            return 0;
        }
        int index = Math.round((x - barLeft()) / width * last);
        return Math.max(0, Math.min(index, last));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (72 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(barColor);
        paint.setStrokeWidth(barWeight);
        canvas.drawLine(barLeft(), y, barRight(), y, paint);

        paint.setColor(tickColor);
        paint.setStrokeWidth(density);
        float half = tickHeight * density / 2f;
        for (int i = 0; i < getTickCount(); i++) {
            float x = xOf(i);
            canvas.drawLine(x, y - half, x, y + half, paint);
        }

        paint.setColor(connectingLineColor);
        paint.setStrokeWidth(connectingLineWeight);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
        float radius = thumbRadius();
        drawThumb(canvas, xOf(leftIndex), y, radius, labelAt(leftIndex));
        drawThumb(canvas, xOf(rightIndex), y, radius, labelAt(rightIndex));
    }

    private void drawThumb(Canvas canvas, float x, float y, float radius, String label) {
        paint.setColor(selectorColor);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(pinColor);
        float pinY = y - 3 * radius;
        canvas.drawCircle(x, pinY, radius * 1.6f, paint);
        paint.setColor(0xffffffff);
        canvas.drawText(label, x, pinY + paint.getTextSize() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftIndex));
                float toRight = Math.abs(x - xOf(rightIndex));
                // On a tie the thumb on the side of the touch is taken, so thumbs on one tick can
                // still be pulled apart.
                if (toLeft == toRight) {
                    draggingLeft = x < xOf(leftIndex);
                } else {
                    draggingLeft = toLeft < toRight;
                }
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveThumb(x);
                    dragging = false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int index = indexAt(x);
        int left = leftIndex;
        int right = rightIndex;
        if (draggingLeft) {
            left = Math.min(index, rightIndex);
        } else {
            right = Math.max(index, leftIndex);
        }
        if (left != leftIndex || right != rightIndex) {
            setIndexes(left, right);
        }
    }
}
