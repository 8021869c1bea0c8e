package com.dorvirel.presenter.net.bean;

import java.util.List;

/**
 * Classes the user belongs to.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class MyClassListInfo {

    private int code;
    private List<DatasBean> datas;
    private String error;

    public int getCode() {
        return code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public String getError() {
        return error;
    }

    /**
     * number is the member count as a number string.
     */
    public static class DatasBean {

        private String classcode;
        private String classname;
        private String number;
        private String rongcloud;
        private List<MembersBean> members;

        public String getClasscode() {
            return classcode;
        }

        public String getClassname() {
            return classname;
        }

        public String getNumber() {
            return number;
        }

        public String getRongcloud() {
            return rongcloud;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public static class MembersBean {

            private String avatar_url;
            private String member_id;
            private String nickname;

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
