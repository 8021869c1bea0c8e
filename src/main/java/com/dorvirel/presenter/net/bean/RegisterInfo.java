package com.dorvirel.presenter.net.bean;

/**
 * Reply to registering; the new user is logged in with the returned key.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class RegisterInfo {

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

        private String avatarurl;
        private String key;
        private String nickname;
        private String phone;
        private String username;

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getKey() {
            return key;
        }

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
