package com.dorvirel.presenter.net.bean;

import java.util.List;

/**
 * Announcements of a class on one date.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class GroupAnnouncementListInfo {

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

    public static class DatasBean {

        private String title;
        private String message;
        private String add_time;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
