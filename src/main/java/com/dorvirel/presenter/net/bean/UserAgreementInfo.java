package com.dorvirel.presenter.net.bean;

/**
 * User agreement link.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class UserAgreementInfo {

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
     * url is the page of the user agreement.
     */
    public static class DatasBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
