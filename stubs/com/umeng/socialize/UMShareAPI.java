// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
// Third-party sign-in without the platforms' apps: getPlatformInfo calls onStart, then (posted
// to the main looper) onComplete with the identity in the system properties "umeng.uid",
// "umeng.name" and "umeng.iconurl" (map keys uid, name, iconurl), or onCancel when "umeng.uid"
// is not set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final String uid = System.getProperty("umeng.uid");
        final String name = System.getProperty("umeng.name", "");
        final String iconurl = System.getProperty("umeng.iconurl", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uid == null || uid.isEmpty()) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("name", name);
                data.put("iconurl", iconurl);
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Nothing comes back from other apps here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
