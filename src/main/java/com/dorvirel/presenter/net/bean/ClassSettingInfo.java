package com.dorvirel.presenter.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Settings page of one class.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class ClassSettingInfo {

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

    /**
     * number is the member count as a number string; manager tells whether the user manages
     * the class.
     */
    public static class DatasBean {

        private String classcode;
        private String classname;
        private String message;
        private String mynickname;
        private String number;
        private String rongcloud;
        private String self_member_id;
        private List<MembersBean> members;
        private boolean manager;

        public String getClasscode() {
            return classcode;
        }

        public String getClassname() {
            return classname;
        }

        public String getMessage() {
            return message;
        }

        public String getMynickname() {
            return mynickname;
        }

        public String getNumber() {
            return number;
        }

        public String getRongcloud() {
            return rongcloud;
        }

        public String getSelf_member_id() {
            return self_member_id;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public boolean isManager() {
            return manager;
        }

        /**
         * Serializable: the member list goes to MyClassChatSettingBatchDeleteActivity in the Intent
         * extras. is_delete is the batch-delete screen's own selection mark, set on the client.
         */
        public static class MembersBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String avatar_url;
            private String is_delete;
            private String member_id;
            private String nickname;

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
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
