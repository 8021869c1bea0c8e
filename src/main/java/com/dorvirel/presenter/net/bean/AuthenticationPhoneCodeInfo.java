package com.dorvirel.presenter.net.bean;

/**
 * Response of the code request for phone verification (act=login&op=sendsms). datas.code is the
 * code the server sent by SMS.
 * Gson fills fields by name, so the field names are the JSON keys.
 */
public class AuthenticationPhoneCodeInfo {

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

    public static class DatasBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
