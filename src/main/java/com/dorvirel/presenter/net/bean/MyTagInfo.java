package com.dorvirel.presenter.net.bean;

import java.util.List;

/**
 * The user's own tags of one audio file.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class MyTagInfo {

    private int code;
    private List<MyTagDataBean> datas;
    private String error;

    public int getCode() {
        return code;
    }

    public List<MyTagDataBean> getDatas() {
        return datas;
    }

    public String getError() {
        return error;
    }
}
