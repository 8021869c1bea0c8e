package com.dorvirel.presenter.net.bean;

import java.util.List;

/**
 * Content of the study tab: a tip and the banner images.
 * Response wrapper: code 200 means success and datas holds the result; any other code
 * carries the server's text in error. Gson fills fields by name, so each field is named after its
 * JSON key.
 */
public class StudyInfo {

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

        private TipBean tip;
        private List<StudyImgBean> study_img;

        public TipBean getTip() {
            return tip;
        }

        public List<StudyImgBean> getStudy_img() {
            return study_img;
        }

        public static class TipBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class StudyImgBean {

            private String img_url;
            private String skip_url;

            public String getImg_url() {
                return img_url;
            }

            public String getSkip_url() {
                return skip_url;
            }
        }
    }
}
