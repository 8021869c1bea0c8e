/*
 * Maps one row of the tb_book table through ORMLite annotations. Each row holds a book's
 * descriptive data, its picture and file locations as strings, and the attachments that belong to
 * it. ORMLite reads and writes the annotated fields directly, and uses the no-argument constructor
 * when it builds objects from query results. The attachments are not stored in this table: ORMLite
 * fills the foreign collection with tb_bookattachement rows whose book_id column holds this book's
 * generated bookID, so a book must be created before any attachment can point to it.
 */
package com.dorvirel.presenter.local.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_book")
public class Book implements Serializable {
    /**
     * Primary key assigned by ORMLite when the row is created; it stays 0 on a new object until
     * then. It is the value that attachments store in their book_id column.
     */
    @DatabaseField(generatedId = true)
    private int bookID;
    /**
     * The full constructor does not set this field, so it keeps the int default of 0 unless
     * setInListPosition is called before saving.
     */
    @DatabaseField(columnName = "inListPosition")
    private int inListPosition;
    /**
     * Kept apart from the generated bookID; no unique constraint is declared, so several rows may
     * share the same value.
     */
    @DatabaseField(columnName = "bookInfoId")
    private int bookInfoId;
    @DatabaseField(columnName = "bookName")
    private String bookName;
    @DatabaseField(columnName = "publisher")
    private String publisher;
    @DatabaseField(columnName = "language")
    private String language;
    @DatabaseField(columnName = "realISBN")
    private String realISBN;
    @DatabaseField(columnName = "piclinks")
    private String piclinks;
    @DatabaseField(columnName = "localPicLinks")
    private String localPicLinks;
    @DatabaseField(columnName = "localFileLink")
    private String localFileLink;
    @DatabaseField(columnName = "grade")
    private String grade;
    @DatabaseField(columnName = "term")
    private int term;
    @DatabaseField(columnName = "code")
    private String code;
    @DatabaseField(columnName = "note")
    private String note;
    @ForeignCollectionField(columnName = "bookAttachements")
    private ForeignCollection<BookAttachement> bookAtts;

    /**
     * ORMLite needs this constructor: it instantiates the class without arguments and then sets
     * the annotated fields when loading rows.
     */
    public Book() {
    }

    /**
     * Leaves bookID and inListPosition at 0; ORMLite fills in bookID when the row is inserted.
     */
    public Book(int bookInfoId, String bookName, String publisher, String language, String realISBN, String piclinks, String localPicLinks, String localFileLink, String grade, int term, String code, String note, ForeignCollection<BookAttachement> bookAtts) {
        this.bookInfoId = bookInfoId;
        this.bookName = bookName;
        this.publisher = publisher;
        this.language = language;
        this.realISBN = realISBN;
        this.piclinks = piclinks;
        this.localPicLinks = localPicLinks;
        this.localFileLink = localFileLink;
        this.grade = grade;
        this.term = term;
        this.code = code;
        this.note = note;
        this.bookAtts = bookAtts;
    }

    public int getBookID() {
        return bookID;
    }

    /**
     * ORMLite updates and deletes rows by this id, so changing it on a saved object points those
     * operations at a different row.
     */
    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public int getBookInfoId() {
        return bookInfoId;
    }

    public void setBookInfoId(int bookInfoId) {
        this.bookInfoId = bookInfoId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRealISBN() {
        return realISBN;
    }

    public void setRealISBN(String realISBN) {
        this.realISBN = realISBN;
    }

    public String getPiclinks() {
        return piclinks;
    }

    public void setPiclinks(String piclinks) {
        this.piclinks = piclinks;
    }

    public String getLocalPicLinks() {
        return localPicLinks;
    }

    public void setLocalPicLinks(String localPicLinks) {
        this.localPicLinks = localPicLinks;
    }

    public String getLocalFileLink() {
        return localFileLink;
    }

    public void setLocalFileLink(String localFileLink) {
        this.localFileLink = localFileLink;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public ForeignCollection<BookAttachement> getBookAtts() {
        return bookAtts;
    }

    public void setBookAtts(ForeignCollection<BookAttachement> bookAtts) {
        this.bookAtts = bookAtts;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getInListPosition() {
        return inListPosition;
    }

    public void setInListPosition(int inListPosition) {
        this.inListPosition = inListPosition;
    }
}
