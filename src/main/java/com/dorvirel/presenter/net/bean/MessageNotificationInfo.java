package com.dorvirel.presenter.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Current notification switches.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class MessageNotificationInfo {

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

        /**
         * "class" is a Java keyword, so the field is named classX and mapped back to that key
         * here.
         */
        @SerializedName("class")
        private String classX;
        private String comment;
        private String discount;
        private String logistics;
        private String system;

        public String getClassX() {
            return classX;
        }

        public String getComment() {
            return comment;
        }

        public String getDiscount() {
            return discount;
        }

        public String getLogistics() {
            return logistics;
        }

        public String getSystem() {
            return system;
        }
    }
}
