package com.dorvirel.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption for the book extraction request's skey.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Encrypts the UTF-8 bytes of content with AES/ECB/PKCS5Padding, the key being the UTF-8 bytes
     * of key (16, 24 or 32 bytes), and returns the cipher text Base64 encoded on one line
     * (NO_WRAP). Throws when the key length is not a valid AES key length; StudyTabFragment
     * catches that.
     */
    public static String aesEncrypt(String content, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
