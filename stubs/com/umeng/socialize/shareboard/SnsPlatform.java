// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
// One entry of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public final String mKeyword;
    public final String mShowWord;
    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mKeyword = platform.name().toLowerCase();
        this.mShowWord = platform.getShowWord();
        this.mPlatform = platform;
    }
}
