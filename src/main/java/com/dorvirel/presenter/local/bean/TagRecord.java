/*
 * Maps one row of tb_tagrecord through ORMLite, storing a tag's name, two further text values, and
 * several string references. Every reference here is a plain string column with no foreign key.
 * Nothing ties these rows to tb_book or tb_bookattachement, so callers must keep the values
 * consistent themselves.
 */
package com.dorvirel.presenter.local.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_tagrecord")
public class TagRecord implements Serializable {

    @DatabaseField(generatedId = true)
    private int tagID;
    /**
     * Stored as text, whereas BookAttachement keeps its attID as an int, so comparing the two
     * needs a conversion.
     */
    @DatabaseField(columnName = "attID")
    private String attID;
    @DatabaseField(columnName = "tagName")
    private String tagName;
    @DatabaseField(columnName = "tagA")
    private String tagA;
    @DatabaseField(columnName = "tagB")
    private String tagB;
    @DatabaseField(columnName = "seviceTagID")
    private String seviceTagID;
    @DatabaseField(columnName = "bookID")
    private String bookID;

    public TagRecord() {
    }

    /**
     * Leaves tagID at 0 so that ORMLite can assign it when the record is created.
     */
    public TagRecord(String attID, String tagName, String tagA, String tagB, String seviceTagID, String bookID) {
        this.attID = attID;
        this.tagName = tagName;
        this.tagA = tagA;
        this.tagB = tagB;
        this.seviceTagID = seviceTagID;
        this.bookID = bookID;
    }

    public int getTagID() {
        return tagID;
    }

    public void setTagID(int tagID) {
        this.tagID = tagID;
    }

    public String getAttID() {
        return attID;
    }

    public void setAttID(String attID) {
        this.attID = attID;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagA() {
        return tagA;
    }

    public void setTagA(String tagA) {
        this.tagA = tagA;
    }

    public String getTagB() {
        return tagB;
    }

    public void setTagB(String tagB) {
        this.tagB = tagB;
    }

    public String getSeviceTagID() {
        return seviceTagID;
    }

    public void setSeviceTagID(String seviceTagID) {
        this.seviceTagID = seviceTagID;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }
}
