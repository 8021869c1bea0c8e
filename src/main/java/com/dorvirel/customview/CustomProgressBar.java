package com.dorvirel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress: a bar filled to progress/max, the downloaded size ("3.2M/12.3M") above its
 * left end, the percent ("26%") above its right end and the storage use text under it.
 * setProgress may be called from a worker thread; every setter redraws through postInvalidate.
 */
public class CustomProgressBar extends View {

    private static final int BAR_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFFE01B2B;
    private static final int TEXT_COLOR = 0xFF666666;

    private volatile int max = 100;
    private volatile int progress = 0;
    private volatile String size = "";
    private volatile String memory = "";
    private volatile String percent = "0%";

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float barHeight;
    private float gap;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setColor(BAR_COLOR);
        progressPaint.setColor(PROGRESS_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        barHeight = dp(6);
        gap = dp(4);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The value of a full bar. 0 or less leaves the bar empty.
     */
    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Filled part of the bar, from 0 to max (clamped).
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * Downloaded and total size, e.g. "3.2M/12.3M".
     */
    public void setSize(String size) {
        this.size = size == null ? "" : size;
        postInvalidate();
    }

    /**
     * Storage use line, e.g. "内存使用情况:1.2G/8G".
     */
    public void setMemory(String memory) {
        this.memory = memory == null ? "" : memory;
        postInvalidate();
    }

    /**
     * Percent done, e.g. "26%".
     */
    public void setPercent(String percent) {
        this.percent = percent == null ? "" : percent;
        postInvalidate();
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) Math.ceil(getPaddingTop() + textHeight() + gap + barHeight + gap
                + textHeight() + getPaddingBottom());
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (right <= left) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float y = getPaddingTop();

        // top line: size on the left, percent on the right
        float baseline = y - fm.ascent;
        canvas.drawText(size, left, baseline, textPaint);
        float percentWidth = textPaint.measureText(percent);
        canvas.drawText(percent, right - percentWidth, baseline, textPaint);
        y += textHeight + gap;

        // the bar
        float radius = barHeight / 2;
        rect.set(left, y, right, y + barHeight);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        int currentMax = max;
        int currentProgress = progress;
        if (currentMax > 0 && currentProgress > 0) {
            float fraction = Math.min(1f, currentProgress / (float) currentMax);
            rect.set(left, y, left + (right - left) * fraction, y + barHeight);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        y += barHeight + gap;

        // bottom line: storage use
        canvas.drawText(memory, left, y - fm.ascent, textPaint);
    }
}
