package com.dorvirel.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with the given text.
 */
public class ToastUtil {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
