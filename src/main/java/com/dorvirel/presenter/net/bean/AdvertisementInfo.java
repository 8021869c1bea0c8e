package com.dorvirel.presenter.net.bean;

/**
 * Start-up advertisement.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class AdvertisementInfo {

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
     * time is the countdown in seconds as a number string; skip_url may be null (no link).
     */
    public static class DatasBean {

        private String img_url;
        private String skip_url;
        private String time;

        public String getImg_url() {
            return img_url;
        }

        public String getSkip_url() {
            return skip_url;
        }

        public String getTime() {
            return time;
        }
    }
}
