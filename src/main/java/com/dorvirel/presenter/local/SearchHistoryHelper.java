package com.dorvirel.presenter.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Search history of the search page, one row per word in the table history. Every query passes
 * the word as a bound argument, never inside the SQL text.
 */
public class SearchHistoryHelper extends SQLiteOpenHelper {

    private static final String TABLE = "history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_WORD = "word";

    public SearchHistoryHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_WORD + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far; the history is kept as it is.
    }

    /**
     * Stores a searched word. A word already stored is moved to the top instead of being stored
     * twice.
     */
    public void insertHistory(String word) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, COLUMN_WORD + " = ?", new String[]{word});
            ContentValues values = new ContentValues();
            values.put(COLUMN_WORD, word);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All stored words, the most recently searched first. Empty when nothing was searched yet.
     */
    public ArrayList<String> queryAllHistory() {
        ArrayList<String> words = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{COLUMN_WORD}, null, null, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return words;
    }

    /**
     * Removes the word from the history; nothing happens when it is not stored.
     */
    public void deleteHistory(String word) {
        getWritableDatabase().delete(TABLE, COLUMN_WORD + " = ?", new String[]{word});
    }
}
