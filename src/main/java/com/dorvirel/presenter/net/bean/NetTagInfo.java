package com.dorvirel.presenter.net.bean;

import java.util.List;

/**
 * Recommended tags of one audio file.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class NetTagInfo {

    private int code;
    private List<NetTagDataBean> datas;
    private String error;

    public int getCode() {
        return code;
    }

    public List<NetTagDataBean> getDatas() {
        return datas;
    }

    public String getError() {
        return error;
    }
}
