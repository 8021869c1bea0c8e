// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
// The platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN_FAVORITE("微信收藏");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The name shown on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
