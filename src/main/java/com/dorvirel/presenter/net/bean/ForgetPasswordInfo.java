package com.dorvirel.presenter.net.bean;

/**
 * Account found for a phone number, first step of resetting the password.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class ForgetPasswordInfo {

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

        private String nickname;
        private String phone;
        private String username;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }
    }
}
