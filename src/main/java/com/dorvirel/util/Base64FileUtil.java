package com.dorvirel.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Turns a file into Base64 text for the avatar upload.
 */
public class Base64FileUtil {

    /**
     * The whole file at path, Base64 encoded on one line (NO_WRAP). A missing or unreadable file
     * throws, which EditPersonalInformationActivity catches and logs.
     */
    public static String encodeBase64File(String path) throws Exception {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
