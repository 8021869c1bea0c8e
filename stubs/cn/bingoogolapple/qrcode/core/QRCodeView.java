// Stand-in for bingoogolapple's BGAQRCode (cn.bingoogolapple.qrcode.core), which no registry
// serves. There is no camera here: startCamera() only marks the view as scanning, and
// startSpotDelay(ms) decodes one still picture after the delay, on the main looper. Which
// picture, and how it is decoded, is the subclass's business (see ZXingView).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /** What one spot attempt found. */
    protected static final class SpotResult {
        public final boolean sourceMissing;
        public final String text;

        public SpotResult(boolean sourceMissing, String text) {
            this.sourceMissing = sourceMissing;
            this.text = text;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOpen;

    private final Runnable spotTask = new Runnable() {
        @Override
        public void run() {
            if (!cameraOpen) {
                return;
            }
            SpotResult result = spot();
            if (delegate == null) {
                return;
            }
            if (result.sourceMissing) {
                delegate.onScanQRCodeOpenCameraError();
            } else if (result.text != null) {
                delegate.onScanQRCodeSuccess(result.text);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        cameraOpen = false;
        handler.removeCallbacks(spotTask);
    }

    /** One decode attempt, delay ms from now. A later call replaces a pending one. */
    public void startSpotDelay(int delay) {
        handler.removeCallbacks(spotTask);
        handler.postDelayed(spotTask, delay);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Looks at the current picture once. */
    protected abstract SpotResult spot();
}
