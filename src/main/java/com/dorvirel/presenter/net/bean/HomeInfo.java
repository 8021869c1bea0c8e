/*
 * Models the home page feed as Gson reads it: HomeInfo holds a status code and a list of rows, and
 * each row is a DatasBean whose type string tells which of its *_data fields carries the items.
 * Item classes share fields through inheritance: the plain image kinds add nothing to
 * ImageDataBean, the left, top and right kinds add a content text, goods adds titles and a price,
 * and the title row reuses the notice shape. Each key still gets its own declared element type, so
 * Gson knows what to build for it. No value is checked or converted; a key missing from the reply
 * leaves its field null, or 0 for code.
 */
package com.dorvirel.presenter.net.bean;

import java.util.List;

/**
 * Home page rows. code 200 means success; failures are told apart only by code.
 * Gson fills fields by name, so each field is named after its JSON key.
 */
public class HomeInfo {

    private int code;
    /**
     * Stays null when the reply has no datas key, so read code before using it.
     */
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One row of the home page. type names the row kind, and only the matching *_data field is
     * filled.
     */
    public static class DatasBean {

        /**
         * Kept as the server's raw string; nothing here maps its values to fields, so the reader
         * of a row must pair it with the right getter.
         */
        private String type;
        private List<HeaderimageDataBean> headerimage_data;
        private List<NoticeDataBean> notice_data;
        private List<BigimageDataBean> bigimage_data;
        private List<ImageleftDataBean> imageleft_data;
        private List<ImagetopDataBean> imagetop_data;
        private List<SmallimageDataBean> smallimage_data;
        private List<AdvimageDataBean> advimage_data;
        private List<ImagerightDataBean> imageright_data;
        private List<GoodsDataBean> goods_data;
        /**
         * Unlike every other *_data field this is a single object, so the JSON value under
         * title_data must be an object, not an array, or Gson fails to parse the reply.
         */
        private TitleDataBean title_data;
        private List<ButtonimageDataBean> buttonimage_data;

        public String getType() {
            return type;
        }

        public List<HeaderimageDataBean> getHeaderimage_data() {
            return headerimage_data;
        }

        public List<NoticeDataBean> getNotice_data() {
            return notice_data;
        }

        public List<BigimageDataBean> getBigimage_data() {
            return bigimage_data;
        }

        public List<ImageleftDataBean> getImageleft_data() {
            return imageleft_data;
        }

        public List<ImagetopDataBean> getImagetop_data() {
            return imagetop_data;
        }

        public List<SmallimageDataBean> getSmallimage_data() {
            return smallimage_data;
        }

        public List<AdvimageDataBean> getAdvimage_data() {
            return advimage_data;
        }

        public List<ImagerightDataBean> getImageright_data() {
            return imageright_data;
        }

        public List<GoodsDataBean> getGoods_data() {
            return goods_data;
        }

        public TitleDataBean getTitle_data() {
            return title_data;
        }

        public List<ButtonimageDataBean> getButtonimage_data() {
            return buttonimage_data;
        }

        /** The items that are an image with a link. */
        public static class ImageDataBean {

            /**
             * Every image kind and GoodsDataBean inherit these two fields, so renaming one changes
             * the JSON key they all read.
             */
            private String img_url;
            private String skip_url;

            public String getImg_url() {
                return img_url;
            }

            public String getSkip_url() {
                return skip_url;
            }
        }

        /** An image with a link and a text beside it. */
        public static class ImageTextDataBean extends ImageDataBean {

            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * Adds no fields; all of its data comes from ImageDataBean.
         */
        public static class HeaderimageDataBean extends ImageDataBean {
        }

        public static class BigimageDataBean extends ImageDataBean {
        }

        public static class SmallimageDataBean extends ImageDataBean {
        }

        public static class AdvimageDataBean extends ImageDataBean {
        }

        public static class ButtonimageDataBean extends ImageDataBean {
        }

        public static class ImageleftDataBean extends ImageTextDataBean {
        }

        public static class ImagetopDataBean extends ImageTextDataBean {
        }

        public static class ImagerightDataBean extends ImageTextDataBean {
        }

        public static class GoodsDataBean extends ImageDataBean {

            private String short_title;
            private String long_title;
            /**
             * Held as the string the server sent, so any arithmetic or formatting needs it parsed
             * first.
             */
            private String price;

            public String getShort_title() {
                return short_title;
            }

            public String getLong_title() {
                return long_title;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class NoticeDataBean {

            private String title;
            private String skip_url;

            public String getTitle() {
                return title;
            }

            public String getSkip_url() {
                return skip_url;
            }
        }

        /**
         * Same title and skip_url fields as a notice item.
         */
        public static class TitleDataBean extends NoticeDataBean {
        }
    }
}
