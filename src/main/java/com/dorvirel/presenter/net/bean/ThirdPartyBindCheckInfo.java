package com.dorvirel.presenter.net.bean;

/**
 * Reply to a third-party sign-in: whether the account is bound, and the login if it is.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class ThirdPartyBindCheckInfo {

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

        private String key;
        private String nickname;
        private String phone;
        private String status;
        private String username;
        private boolean teacher;

        public String getKey() {
            return key;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public boolean isTeacher() {
            return teacher;
        }
    }
}
