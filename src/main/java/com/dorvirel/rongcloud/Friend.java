package com.dorvirel.rongcloud;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

/**
 * A class member as RongIM sees them: a UserInfo built from the class list.
 */
public class Friend extends UserInfo {

    public Friend(String id, String name, Uri portraitUri) {
        super(id, name, portraitUri);
    }
}
