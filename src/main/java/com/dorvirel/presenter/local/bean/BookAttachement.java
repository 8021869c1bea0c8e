/*
 * Maps one row of tb_bookattachement through ORMLite and links it to its owning Book. Each row
 * describes an attachment file by remote path, local path, size and checksum string. The link is
 * the book_id foreign column, which is what lets Book's foreign collection find these rows.
 * Objects are built either by ORMLite through the no-argument constructor or by callers through
 * the full constructor. The row should then be created with a Book that already has its generated
 * id.
 */
package com.dorvirel.presenter.local.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_bookattachement")
public class BookAttachement implements Serializable {
    /**
     * Generated primary key, 0 until the row is inserted; it is separate from attID, which callers
     * supply.
     */
    @DatabaseField(generatedId = true)
    private int bookAttachementID;
    @DatabaseField(columnName = "attID")
    private int attID;
    @DatabaseField(columnName = "attMD5")
    private String attMD5;
    @DatabaseField(columnName = "fileName")
    private String fileName;
    @DatabaseField(columnName = "filePath")
    private String filePath;
    @DatabaseField(columnName = "fileSize")
    private double fileSize;
    @DatabaseField(columnName = "fileSourceName")
    private String fileSourceName;
    @DatabaseField(columnName = "localFilePath")
    private String localFilePath;
    /**
     * With foreign = true, only the Book's id is written to book_id. On a query, ORMLite returns a
     * Book with just its id set unless it is refreshed, because auto-refresh is not enabled here.
     * A Book that has not been created yet has id 0, and 0 is what gets stored.
     */
    @DatabaseField(columnName = "book_id", foreign = true)
    private Book book; // 又一个id
    @DatabaseField(columnName = "inBookInfoCode")
    private int inBookInfoCode;


    public BookAttachement() {
    }

    /**
     * The parameters put inBookInfoCode before book, unlike the field order, so positional
     * arguments must follow this signature.
     */
    public BookAttachement(int attID, String attMD5, String fileName, String filePath, double fileSize, String fileSourceName, String localFilePath, int inBookInfoCode, Book book) {
        this.attID = attID;
        this.attMD5 = attMD5;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileSourceName = fileSourceName;
        this.localFilePath = localFilePath;
        this.book = book;
        this.inBookInfoCode = inBookInfoCode;
    }

    public int getBookAttachementID() {
        return bookAttachementID;
    }

    public void setBookAttachementID(int bookAttachementID) {
        this.bookAttachementID = bookAttachementID;
    }

    public int getAttID() {
        return attID;
    }

    public void setAttID(int attID) {
        this.attID = attID;
    }

    public String getAttMD5() {
        return attMD5;
    }

    public void setAttMD5(String attMD5) {
        this.attMD5 = attMD5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSourceName() {
        return fileSourceName;
    }

    public void setFileSourceName(String fileSourceName) {
        this.fileSourceName = fileSourceName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public int getInBookInfoCode() {
        return inBookInfoCode;
    }

    public void setInBookInfoCode(int inBookInfoCode) {
        this.inBookInfoCode = inBookInfoCode;
    }
}
