// Stand-in for bingoogolapple's BGAQRCode-ZXing view (cn.bingoogolapple.qrcode.zxing), which no
// registry serves. The "camera picture" is the image file named by the system property
// "qrcode.image"; zxing core decodes it from the pixels BitmapFactory gives (or, where those are
// blank, as under Robolectric's legacy graphics, from the JVM's ImageIO when present).
// No property: the delegate hears onScanQRCodeOpenCameraError(). A missing file or no code in the
// picture: nothing is reported.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class ZXingView extends QRCodeView {

    public static final String IMAGE_PROPERTY = "qrcode.image";

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected SpotResult spot() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return new SpotResult(true, null);
        }
        File file = new File(path);
        if (!file.isFile()) {
            return new SpotResult(false, null);
        }
        String text = null;
        try {
            // decodeByteArray rather than decodeFile: the same decoder, without the file
            // descriptor handling that needs extra JVM flags under Robolectric.
            byte[] bytes = readAll(file);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                text = decode(bitmap);
            }
        } catch (IOException e) {
            return new SpotResult(false, null);
        }
        if (text == null) {
            text = decodeWithImageIO(file);
        }
        return new SpotResult(false, text);
    }

    /** The text of the code in the picture, or null. */
    public static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(width, height, pixels);
    }

    private static String decode(int width, int height, int[] pixels) {
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            // Try the other binarizer below.
        } finally {
            reader.reset();
        }
        try {
            Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * When the Android bitmap has no real pixels (Robolectric's legacy graphics), the JVM's own
     * image reader is tried, if there is one (there is none on a device).
     */
    private static String decodeWithImageIO(File file) {
        try {
            Class<?> imageIO = Class.forName("javax.imageio.ImageIO");
            Object image = imageIO.getMethod("read", File.class).invoke(null, file);
            if (image == null) {
                return null;
            }
            int width = (Integer) image.getClass().getMethod("getWidth").invoke(image);
            int height = (Integer) image.getClass().getMethod("getHeight").invoke(image);
            int[] pixels = (int[]) image.getClass()
                    .getMethod("getRGB", int.class, int.class, int.class, int.class, int[].class, int.class, int.class)
                    .invoke(image, 0, 0, width, height, null, 0, width);
            return decode(width, height, pixels);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
