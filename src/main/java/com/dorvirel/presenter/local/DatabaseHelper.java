/*
 * Keeps the app's local book data in an SQLite database managed by ORMLite, with one table each
 * for books, book attachments and tag records. Android's open-helper machinery calls onCreate once
 * to build the tables. After that, every insert, query, update and delete goes through a
 * RuntimeExceptionDao that is created lazily and cached in a field, so each table's DAO is reused
 * by all the methods below. Query-builder methods catch SQLException and return null, while plain
 * DAO calls throw failures as unchecked exceptions. Column names are given as string literals and
 * must match the entity mappings.
 */
package com.dorvirel.presenter.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dorvirel.presenter.local.bean.Book;
import com.dorvirel.presenter.local.bean.BookAttachement;
import com.dorvirel.presenter.local.bean.TagRecord;

import java.sql.SQLException;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Changing this name makes the helper open a different database file, which starts empty.
     */
    private static final String DATABASE_NAME = "yichengbook.db";
    /**
     * Raising this number makes Android call onUpgrade instead of onCreate on a database that
     * already exists.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Checked-exception DAOs, filled on first request by the matching getter and set back to null
     * in close.
     */
    private Dao<BookAttachement, Integer> bookAttachementDao = null;
    private Dao<Book, Integer> bookDao = null;
    private Dao<TagRecord, Integer> tagRecordDao = null;

    /**
     * Unchecked-exception DAOs used by every convenience method below. Each is created once and
     * then reused.
     */
    private RuntimeExceptionDao<BookAttachement, Integer> simpleRuntimeBookAttachementDao = null;
    private RuntimeExceptionDao<Book, Integer> simpleRuntimeBookDao = null;
    private RuntimeExceptionDao<TagRecord, Integer> simpleRuntimeTagRecordDao = null;

    public DatabaseHelper(Context context) {
        // A null cursor factory leaves SQLite to use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            Log.i("test", "name = " + DatabaseHelper.class.getName());
            // Creates one table per entity. If any of them throws, the error is logged and
            // rethrown unchecked, so opening the database fails rather than carrying on with
            // missing tables.
            TableUtils.createTable(connectionSource, Book.class);
            TableUtils.createTable(connectionSource, BookAttachement.class);
            TableUtils.createTable(connectionSource, TagRecord.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only logs. No table is altered or recreated when DATABASE_VERSION goes above the stored
        // version.
        Log.i("test", "更新....");
    }

    // bookattachement的操作
    public Dao<BookAttachement, Integer> getBookAttachementDao() throws SQLException {
        // The first call asks ORMLite for the DAO and later calls return the cached one. An
        // SQLException from getDao is passed on to the caller.
        if (bookAttachementDao == null) {
            bookAttachementDao = getDao(BookAttachement.class);
        }
        return bookAttachementDao;
    }

    /**
     * 向数据库中插入
     *
     * @param bookAttachement
     * @return
     */
    public int insertBookAtt(BookAttachement bookAttachement) {
        RuntimeExceptionDao<BookAttachement, Integer> dao = getSimpleDataBookAttachementDao();
        // 插入数据并将结果放到返回的结果中
        Log.i("test", "dao = " + dao + "  BookAttachement= " + bookAttachement);
        // create returns the number of rows inserted, normally 1. A database error surfaces as a
        // RuntimeException, not as a special return value.
        int result = dao.create(bookAttachement);
        Log.i("test", "插入数据后返回值：" + result);
        return result;
    }

    /**
     * 查询所有的书籍附件
     *
     * @return
     */
    public List<BookAttachement> findAllBookAttachement() {
        // Returns every attachment row, or an empty list when the table is empty.
        return getSimpleDataBookAttachementDao().queryForAll();
    }

    /**
     * 根据附件的ID进行修改附件数据
     *
     * @param bookAttachement
     */
    public void updateAttInfo(BookAttachement bookAttachement) {
        RuntimeExceptionDao<BookAttachement, Integer> dao = getSimpleDataBookAttachementDao();
        Log.i("test", "dao = " + dao + "  BookAttachement= " + bookAttachement);
        // The row is matched by the entity's id field. The count of changed rows, 0 when no row
        // has that id, is only logged and never reaches the caller.
        int result = dao.update(bookAttachement);
        Log.i("test", "修改数据后返回值：" + result);
    }

    /**
     * 根据attId来查询
     *
     * @param attId
     * @return
     */
    public List<BookAttachement> findBookAttachementByAttId(int attId) {

        RuntimeExceptionDao<BookAttachement, Integer> dao = getSimpleDataBookAttachementDao();
        List<BookAttachement> bookAttachements = null;
        try {
            // Builds WHERE attID = attId. On SQLException the stack trace is printed and null is
            // returned, so callers must check for null as well as for an empty list.
            Where<BookAttachement, Integer> where = dao.queryBuilder().where();
            where.eq("attID", attId);
            bookAttachements = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bookAttachements;
    }

    /**
     * 根据inBookInfoCode来查询
     *
     * @param bookInfoID
     * @return
     */
    public List<BookAttachement> findBookAttachementByBookInfoID(int bookInfoID) {
        RuntimeExceptionDao<BookAttachement, Integer> dao = getSimpleDataBookAttachementDao();
        List<BookAttachement> bookAttachements = null;
        try {
            // The argument is matched against the inBookInfoCode column, whatever the parameter is
            // called.
            Where<BookAttachement, Integer> where = dao.queryBuilder().where();
            where.eq("inBookInfoCode", bookInfoID);
            bookAttachements = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bookAttachements;
    }

    public int deleteBookAttachementByBookInfoID(int bookInfoID) {
        RuntimeExceptionDao<BookAttachement, Integer> dao = getSimpleDataBookAttachementDao();
        int deleted = 0;
        try {
            // Deletes every attachment whose inBookInfoCode equals the argument and returns how
            // many rows went. The result is 0 both when nothing matched and when the delete threw.
            DeleteBuilder<BookAttachement, Integer> deleteBuilder = dao.deleteBuilder();
            Where<BookAttachement, Integer> where = deleteBuilder.where();
            where.eq("inBookInfoCode", bookInfoID);
            deleted = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * 获取附件类ORM生成的RuntimeExceptionDao
     *
     * @return
     */
    public RuntimeExceptionDao<BookAttachement, Integer> getSimpleDataBookAttachementDao() {
        // All attachment methods reach the table through this getter, so each call also logs the
        // DAO.
        if (simpleRuntimeBookAttachementDao == null) {
            simpleRuntimeBookAttachementDao = getRuntimeExceptionDao(BookAttachement.class);
        }
        Log.i("test", "simpleRuntimeDao ======= " + simpleRuntimeBookAttachementDao);
        return simpleRuntimeBookAttachementDao;
    }

    public Dao<Book, Integer> getBookDao() throws SQLException {
        if (bookDao == null) {
            bookDao = getDao(Book.class);
        }
        return bookDao;
    }

    /**
     * 获取书籍类ORM生成的RuntimeExceptionDao.
     */
    public RuntimeExceptionDao<Book, Integer> getSimpleDataBookDao() {
        // The cached runtime DAO shared by all the Book operations below.
        if (simpleRuntimeBookDao == null) {
            simpleRuntimeBookDao = getRuntimeExceptionDao(Book.class);
        }
        Log.i("test", "simpleRuntimeDaoBookBook ======= " + simpleRuntimeBookDao);
        return simpleRuntimeBookDao;
    }

    /**
     * Returns the row count from create, normally 1. A failed insert throws instead.
     */
    public int insertBook(Book book) {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        // 插入数据并将结果放到返回的结果中
        int result = dao.create(book);
        Log.i("test", "插入数据后返回值：" + result);

        return result;
    }

    /**
     * 查询所有的书籍
     *
     * @return
     */
    public List<Book> findAllBook() {
        return getSimpleDataBookDao().queryForAll();
    }

    /**
     * 查询所有书籍，并进行降序
     *
     * @return
     */
    public List<Book> findAllBookDesOrder() {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Passing false to orderBy sorts descending, so the highest bookId comes first.
            // Returns null after an SQLException.
            books = dao.queryBuilder().orderBy("bookId", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;
    }

    /**
     * 查询所有的书籍，并进行排序
     *
     * @return
     */
    public List<Book> findAllBookOrderInList() {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Sorts ascending by inListPosition, so positions 3, 1, 2 come back as 1, 2, 3.
            books = dao.queryBuilder().orderBy("inListPosition", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;
    }

    /**
     * 根据ID查询书籍
     *
     * @param id
     * @return
     */
    public Book findByBookId(int id) {
        // Looks up by primary key and returns null when no book has that id.
        return getSimpleDataBookDao().queryForId(id);
    }

    /**
     * 根据bookinfoId查询
     *
     * @param bookinfoId
     * @return
     */
    public List<Book> findByBookInfoId(int bookinfoId) {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Exact match on bookInfoId. The result may hold several books, be empty, or be null
            // after an SQLException.
            Where<Book, Integer> where = dao.queryBuilder().where();
            where.eq("bookInfoId", bookinfoId);
            books = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return books;

    }

    /**
     * 根据图书的条形码进行查找图书
     *
     * @param code
     * @return
     */
    public List<Book> findByCode(String code) {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Exact match on the code column, so a partial code finds nothing. Returns null after
            // an SQLException.
            Where<Book, Integer> where = dao.queryBuilder().where();
            where.eq("code", code);
            books = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return books;

    }


    /**
     * 根据年级查询书籍
     *
     * @param grade
     * @return
     */
    public List<Book> findBookByGrade(String grade) {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Exact match on grade. The values returned by findAllGradeType are the grades present
            // in the table.
            Where<Book, Integer> where = dao.queryBuilder().where();
            where.eq("grade", grade);
            books = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;
    }

    /**
     * 根据ID修改书籍信息
     *
     * @param book
     */
    public void updateBookInfo(Book book) {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        Log.i("test", "dao = " + dao + "  Book= " + book);
        // Updates by the book's id. The changed-row count is only logged, so the caller does not
        // learn whether the id existed.
        int result = dao.update(book);
        Log.i("test", "修改数据后返回值：" + result);
    }

    /**
     * 根据书名进行模糊查询
     *
     * @param bookName
     * @return
     */
    public List<Book> findBookByFuzzySearch(String bookName) {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Wraps the argument in % wildcards, so "math" becomes LIKE '%math%' and matches any
            // name containing it. A % or _ inside the argument also acts as a wildcard.
            Where<Book, Integer> where = dao.queryBuilder().where();
            where.like("bookName", "%" + bookName + "%");
            books = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;

    }


    /**
     * 查询所有存在的不同的年级
     *
     * @return
     */
    public List<Book> findAllGradeType() {
        RuntimeExceptionDao<Book, Integer> dao = getSimpleDataBookDao();
        List<Book> books = null;
        try {
            // Selects only the grade column with DISTINCT, in ascending order. Each returned Book
            // carries only its grade, and its other fields keep their default values.
            books = dao.queryBuilder().selectColumns("grade").distinct().orderBy("grade", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;
    }

    /**
     * 根据Book表中的Id进行删除
     *
     * @param id
     */
    public int deleteBookById(int id) {
        // Returns the number of rows deleted: 1 if the id existed, 0 otherwise.
        return getSimpleDataBookDao().deleteById(id);
    }

    @Override
    public void close() {
        // Drops the cached checked DAOs before the superclass closes the connection, so a later
        // getter call fetches a fresh one.
        if (bookDao != null) {
            bookDao = null;
        }
        if (bookAttachementDao != null) {
            bookAttachementDao = null;
        }
        if (tagRecordDao != null) {
            tagRecordDao = null;
        }
        super.close();
    }

    // TagRecord的操作
    public Dao<TagRecord, Integer> getTagRecordDao() throws SQLException {
        // Same lazy caching as the other checked DAO getters. An SQLException from ORMLite
        // propagates.
        if (tagRecordDao == null) {
            tagRecordDao = getDao(TagRecord.class);
        }
        return tagRecordDao;
    }

    public RuntimeExceptionDao<TagRecord, Integer> getSimpleDataTagRecordDao() {
        // The cached runtime DAO used by every TagRecord operation below.
        if (simpleRuntimeTagRecordDao == null) {
            simpleRuntimeTagRecordDao = getRuntimeExceptionDao(TagRecord.class);
        }
        Log.i("test", "simpleRuntimeDaoBookBook ======= " + simpleRuntimeTagRecordDao);
        return simpleRuntimeTagRecordDao;
    }

    /**
     * 向数据库中插入数据
     *
     * @param tagRecord
     * @return
     */
    public int insertTagRecord(TagRecord tagRecord) {
        // Returns the row count from create, normally 1. Errors are thrown unchecked.
        RuntimeExceptionDao<TagRecord, Integer> dao = getSimpleDataTagRecordDao();

        // 插入数据并将结果放到返回的结果中
        int result = dao.create(tagRecord);
        Log.i("test", "插入数据后返回值：" + result);
        return result;
    }

    /**
     * 根据AttID进行查询TagRecord表中的数据
     *
     * @param attID
     * @return
     */
    public List<TagRecord> findTagRecordByAttId(int attID) {
        RuntimeExceptionDao<TagRecord, Integer> dao = getSimpleDataTagRecordDao();
        List<TagRecord> tagRecords = null;
        try {
            // Returns all tag records for one attachment by exact attID match, or null after an
            // SQLException.
            Where<TagRecord, Integer> where = dao.queryBuilder().where();
            where.eq("attID", attID);
            tagRecords = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tagRecords;
    }

    /**
     * 根据tagName和attId进行查询
     *
     * @param tagName
     * @param attId
     * @return
     */
    public List<TagRecord> findTagRecordByTagName(String tagName, int attId) {
        RuntimeExceptionDao<TagRecord, Integer> dao = getSimpleDataTagRecordDao();
        List<TagRecord> tagRecords = null;
        try {
            // Both conditions must hold, so a tag name is matched only within the given
            // attachment. An empty list means that attachment has no tag with that name.
            Where<TagRecord, Integer> where = dao.queryBuilder().where();
            where.eq("tagName", tagName).and().eq("attID", attId);
            tagRecords = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tagRecords;
    }

    /**
     * 根据id进行图书标签的删除
     *
     * @param id
     */
    public int deleteTagById(int id) {
        // Deletes one tag record by primary key and returns 1 if it existed, otherwise 0.
        return getSimpleDataTagRecordDao().deleteById(id);
    }

}
