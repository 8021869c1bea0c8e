package com.dorvirel.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log, so every screen and presenter logs through one place.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        // Log.e refuses a null message, so a null is logged as the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
