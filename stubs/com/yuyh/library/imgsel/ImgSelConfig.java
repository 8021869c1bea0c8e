// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), which no registry serves.
// The picker settings, made with the Builder. The stand-in picker uses the loader, the title and
// its colours; the rest is kept but has no effect (no crop, no camera, one image).
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    public final ImageLoader loader;
    public final boolean multiSelect;
    public final boolean rememberSelected;
    public final int btnBgColor;
    public final int btnTextColor;
    public final int statusBarColor;
    public final int backResId;
    public final String title;
    public final int titleColor;
    public final int titleBgColor;
    public final int aspectX;
    public final int aspectY;
    public final int outputX;
    public final int outputY;
    public final boolean needCrop;
    public final boolean needCamera;
    public final int maxNum;

    private ImgSelConfig(Builder builder) {
        loader = builder.loader;
        multiSelect = builder.multiSelect;
        rememberSelected = builder.rememberSelected;
        btnBgColor = builder.btnBgColor;
        btnTextColor = builder.btnTextColor;
        statusBarColor = builder.statusBarColor;
        backResId = builder.backResId;
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        needCrop = builder.needCrop;
        needCamera = builder.needCamera;
        maxNum = builder.maxNum;
    }

    public static class Builder {
        private final ImageLoader loader;
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private int btnBgColor = 0xff3f51b5;
        private int btnTextColor = 0xffffffff;
        private int statusBarColor = 0xff303f9f;
        private int backResId;
        private String title = "图片";
        private int titleColor = 0xffffffff;
        private int titleBgColor = 0xff3f51b5;
        private int aspectX = 1;
        private int aspectY = 1;
        private int outputX = 400;
        private int outputY = 400;
        private boolean needCrop;
        private boolean needCamera = true;
        private int maxNum = 9;

        public Builder(Context context, ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder btnBgColor(int color) {
            this.btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
