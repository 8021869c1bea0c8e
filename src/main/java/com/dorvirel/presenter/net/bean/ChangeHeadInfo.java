package com.dorvirel.presenter.net.bean;

/**
 * Reply to an avatar upload.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class ChangeHeadInfo {

    private int code;
    private DatasBean datas;
    private String error;

    public int getCode() {
        return code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public String getError() {
        return error;
    }

    /**
     * avatarurl is the address of the stored new avatar.
     */
    public static class DatasBean {

        private String avatarurl;

        public String getAvatarurl() {
            return avatarurl;
        }
    }
}
