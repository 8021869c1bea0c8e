package com.dorvirel.presenter.net.bean;

/**
 * One of the user's tags (element of MyTagInfo.datas); startime and endtime are in ms.
 */
public class MyTagDataBean {

    private String attid;
    private String book_id;
    private String endtime;
    private String labelist_id;
    private String startime;
    private String title;

    public String getAttid() {
        return attid;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLabelist_id() {
        return labelist_id;
    }

    public String getStartime() {
        return startime;
    }

    public String getTitle() {
        return title;
    }
}
