package com.dorvirel.presenter.net.bean;

/**
 * Summary shown on the personal tab.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class PersonalTabInfo {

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

        private String favorites_count;
        private String member_avatar;
        private String nickname;
        private String phone;
        private String username;
        private String voucher_count;
        private boolean qq;
        private boolean teacher;
        private boolean wechat;
        private boolean weibo;

        public String getFavorites_count() {
            return favorites_count;
        }

        public String getMember_avatar() {
            return member_avatar;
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

        public String getVoucher_count() {
            return voucher_count;
        }

        public boolean isQq() {
            return qq;
        }

        public boolean isTeacher() {
            return teacher;
        }

        public boolean isWechat() {
            return wechat;
        }

        public boolean isWeibo() {
            return weibo;
        }
    }
}
