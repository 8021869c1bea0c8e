package com.dorvirel.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that shows a given content view. The rounded corners come from the theme passed in
 * (its window background) and from the content view's own background.
 */
public class RoundCornerDialog extends Dialog {

    /**
     * @param width  window width in px; 0 or less keeps the theme's default
     * @param height window height in px; 0 or less keeps the theme's default
     * @param layout the content view
     * @param style  the dialog theme, e.g. R.style.RoundCornerDialog
     */
    public RoundCornerDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        // The theme already has no title; asking again keeps a title bar away with any theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            window.setAttributes(params);
        }
    }
}
