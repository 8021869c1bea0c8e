package com.dorvirel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of sizes in MB for the download screen.
 */
public class DoubleFormatUtil {

    /**
     * Rounds half up to one decimal, as AudioDetailActivity expects: 5.07 gives 5.1, 5.05 gives
     * 5.1, and its progress is (int) (value * 10).
     */
    public static double halfUpFormat(double value) {
        // BigDecimal.valueOf takes the shortest decimal text of the double, so 5.05 rounds up
        // instead of falling to 5.0 through its binary form.
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
