package com.dorvirel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting of the app (key, nickname, is_first_enter, ...) lives in one private
 * SharedPreferences file named "config". Writes use apply(), so a read right after a write in the
 * same process already sees the new value.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * defValue may be null; it is returned when the key was never written.
     */
    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * After this, getString gives back the caller's default again (logout removes "key").
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
