package com.dorvirel.presenter.net.bean;

/**
 * One recommended tag (element of NetTagInfo.datas); startime and endtime are in ms.
 */
public class NetTagDataBean {

    private String attid;
    private String book_id;
    private String endtime;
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

    public String getStartime() {
        return startime;
    }

    public String getTitle() {
        return title;
    }
}
