package com.dorvirel.util;

import android.content.Context;

/**
 * Converts dp to pixels for the current screen density.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel; callers pass ints as well as floats.
     */
    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
