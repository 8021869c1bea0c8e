package com.dorvirel.presenter.net.bean;

/**
 * Wrapper whose datas is kept as plain text for the caller to parse.
 * Gson fills fields by name, so each field is named after its JSON key.
 */
public class ResponseInfo {

    private int code;
    private String datas;
    private String error;

    public int getCode() {
        return code;
    }

    public String getDatas() {
        return datas;
    }

    public String getError() {
        return error;
    }
}
