/*
 * Serializable holder for one tag ID string, with a plain getter and setter.
 */
package com.dorvirel.presenter.net.bean;

import java.io.Serializable;

public class TagIDInfo implements Serializable {
    private String tagID;

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }
}
