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
     * width、height未使用，调用处都传0，窗口大小由主题决定
     */
    public RoundCornerDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
