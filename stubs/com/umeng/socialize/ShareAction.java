// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
// Sharing without the platforms' apps. open() shows an AlertDialog (title 分享到) listing the
// display list's platforms by their names (SHARE_MEDIA.getShowWord); picking one calls the
// ShareBoardlistener, or share() on that platform when no board listener is set. share() calls
// the UMShareListener's onStart and then, posted to the main looper, onResult: the share always
// succeeds locally. The last shared content is kept for tests in ShareAction.getLastShared().
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private static ShareAction lastShared;

    private final Activity activity;
    private String text;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA chosen = displayList[which];
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(chosen), chosen);
                        } else {
                            setPlatform(chosen).share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void share() {
        lastShared = this;
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        listener.onStart(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(target);
            }
        });
    }

    public static ShareAction getLastShared() {
        return lastShared;
    }

    public String getText() {
        return text;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }
}
