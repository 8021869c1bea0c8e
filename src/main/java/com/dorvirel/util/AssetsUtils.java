package com.dorvirel.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files shipped in assets/ (city.json for the address pickers).
 */
public class AssetsUtils {

    private static final String TAG = "AssetsUtils";

    /**
     * The whole asset as UTF-8 text. A missing or unreadable asset is logged and gives "".
     */
    public static String readText(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            LogUtil.e(TAG, "cannot read asset " + fileName + ": " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
