// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// what one menu button shows: background drawable, image, text and text colour, width and
// height in pixels (0: fit the content / the row).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {

    private final Context context;
    private int backgroundDrawableRes;
    private int imageRes;
    private String text;
    private int textColor = 0xffffffff;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundDrawableRes = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.imageRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundDrawableRes() {
        return backgroundDrawableRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
