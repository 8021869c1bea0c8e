package com.dorvirel.presenter.net.bean;

/**
 * A new class code for a class about to be created.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class GetClassCodeInfo {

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

        private String classcode;

        public String getClasscode() {
            return classcode;
        }
    }
}
