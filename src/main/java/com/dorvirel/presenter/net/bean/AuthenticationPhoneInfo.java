package com.dorvirel.presenter.net.bean;

/**
 * Response of phone verification (act=login&op=verifyphone). datas.phone is the phone now bound
 * to the account.
 * Gson fills fields by name, so the field names are the JSON keys.
 */
public class AuthenticationPhoneInfo {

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
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
