/*
 * Stores messages in a local SQLite database with two tables of the same shape, saved_messages and
 * history; each row holds text, language and a display timestamp under an auto-incremented id.
 * Each method has a twin for the other table: insert a KeyValue, read the last row's text, read
 * one row by id, list all rows in reverse as ItemData, delete one, count, and clear. A KeyValue's
 * key maps to the text column and its value to language; reading a row back also puts created_at
 * in its label. The tables are created on first open and, on a version change, dropped and
 * recreated.
 */
package com.alnotec.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alnotec.rnkdsh.util.KeyValue;
import com.alnotec.rnkdsh.util.ItemData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "AlnoTec";

    /**
     * Passes the fixed name and version. Raising DATABASE_VERSION makes the next open run
     * onUpgrade, which erases both tables.
     */
    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds created_at as display text: two-digit day, abbreviated month name in the device
     * locale, year, and 12-hour time with an AM/PM marker. Because it is text in that shape,
     * sorting by created_at does not give chronological order, and the month name differs between
     * locales.
     */
    private String currentTimestamp() {
        String DATE_FORMAT = "dd MMM yyyy hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        return sdf.format(new Date());
    }

    // Add to saved message table
    public long saveMessage(KeyValue messageInput) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("text", messageInput.getKey());
        values.put("language", messageInput.getValue());
        values.put("created_at", this.currentTimestamp());

        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return db.insert("saved_messages", null, values);
    }

    public KeyValue getLastSavedMessage() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM saved_messages";
        Log.e("DatabaseHelper", selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        // Only the key is filled here; value and label are not set.
        KeyValue keyValue = new KeyValue();
        if (c != null) {
            try {
                // An empty table yields the empty string as key rather than leaving it unset;
                // otherwise the last row the cursor returns supplies the text.
                if (c.getCount() != 0) {
                    c.moveToLast();
                    keyValue.setKey(c.getString(c.getColumnIndex("text")));
                } else
                    keyValue.setKey("");
            } finally {
                c.close();
            }
        }
        return keyValue;
    }

    /**
     * Fills key, value and label from the first row with this id; an id with no row (deleted or
     * never used) leaves them null.
     */
    public KeyValue getSavedMessage(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is an int, so the concatenated SQL can only contain digits and a minus sign.
        String selectQuery = "SELECT  * FROM saved_messages WHERE id = " + id;
        Log.e("DatabaseHelper", selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        KeyValue keyValue = new KeyValue();
        if (c != null) {
            if (!c.moveToFirst()) {
                c.close();
                return keyValue;
            }
            try {
                keyValue.setKey(c.getString(c.getColumnIndex("text")));
                keyValue.setValue(c.getString(c.getColumnIndex("language")));
                keyValue.setLabel(c.getString(c.getColumnIndex("created_at")));
            } finally {
                c.close();
            }
        }
        return keyValue;
    }

    // Add to history table
    public long saveHistoryEntry(KeyValue messageInput) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("text", messageInput.getKey());
        values.put("language", messageInput.getValue());
        values.put("created_at", this.currentTimestamp());

        // Same columns and timestamp as saveMessage, but written into history; returns the row id
        // or -1.
        return db.insert("history", null, values);
    }

    public KeyValue getLastHistoryEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM history";
        Log.e("DatabaseHelper", selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        KeyValue keyValue = new KeyValue();
        if (c != null) {
            try {
                if (c.getCount() != 0) {
                    c.moveToLast();
                    keyValue.setKey(c.getString(c.getColumnIndex("text")));
                } else
                    keyValue.setKey("");
            } finally {
                c.close();
            }
        }
        return keyValue;
    }

    /**
     * Same lookup as getSavedMessage, run against history: the first matching row fills key, value
     * and label, and an id with no row leaves them unset.
     */
    public KeyValue getHistoryEntry(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM history WHERE id = " + id;
        Log.e("DatabaseHelper", selectQuery);
        Cursor c = db.rawQuery(selectQuery, null);
        KeyValue keyValue = new KeyValue();
        if (c != null) {
            if (!c.moveToFirst()) {
                c.close();
                return keyValue;
            }
            try {
                keyValue.setKey(c.getString(c.getColumnIndex("text")));
                keyValue.setValue(c.getString(c.getColumnIndex("language")));
                keyValue.setLabel(c.getString(c.getColumnIndex("created_at")));
            } finally {
                c.close();
            }
        }
        return keyValue;
    }

    // Get all saved messages
    public List<ItemData> getAllSavedMessages() {
        List<ItemData> messages = new ArrayList<>();
        String selectQuery = "SELECT  * FROM saved_messages";
        Log.e("DatabaseHelper", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) {
            try {
                // Walks from the last row backwards, so the list is in reverse cursor order: rows
                // with ids 1, 2, 3 come out as 3, 2, 1.
                if (c.moveToLast()) {
                    do {
                        ItemData itemData = new ItemData();
                        // Position carries the database id, not the list index, so it can be
                        // passed straight to deleteSavedMessage or getSavedMessage. Link holds the
                        // language and subtitle holds the timestamp.
                        itemData.setPosition(c.getInt(c.getColumnIndex("id")));
                        itemData.setTitle(c.getString(c.getColumnIndex("text")));
                        itemData.setLink(c.getString(c.getColumnIndex("language")));
                        itemData.setSubtitle(c.getString(c.getColumnIndex("created_at")));
                        messages.add(itemData);
                    } while (c.moveToPrevious());
                }
            } finally {
                c.close();
            }
        }
        return messages;
    }

    // Delete saved message
    public void deleteSavedMessage(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound argument; an id with no row deletes nothing and raises no
        // error.
        db.delete("saved_messages", "id = ?",
                new String[]{String.valueOf(id)});
    }

    // Get all history entries
    public List<ItemData> getAllHistoryEntries() {
        List<ItemData> messages = new ArrayList<>();
        String selectQuery = "SELECT  * FROM history";
        Log.e("DatabaseHelper", selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) {
            try {
                // Same reverse walk as getAllSavedMessages, so history entries also come out in
                // reverse cursor order with their database ids as positions.
                if (c.moveToLast()) {
                    do {
                        ItemData itemData = new ItemData();
                        itemData.setPosition(c.getInt(c.getColumnIndex("id")));
                        itemData.setTitle(c.getString(c.getColumnIndex("text")));
                        itemData.setLink(c.getString(c.getColumnIndex("language")));
                        itemData.setSubtitle(c.getString(c.getColumnIndex("created_at")));
                        messages.add(itemData);
                    } while (c.moveToPrevious());
                }
            } finally {
                c.close();
            }
        }
        return messages;
    }

    // Delete history entry
    public void deleteHistoryEntry(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("history", "id = ?",
                new String[]{String.valueOf(id)});
    }

    // Counts the saved messages
    public int countSavedMessages() {
        int count = 0;
        String countQuery = "SELECT  * FROM saved_messages";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, null);
        if (c != null) {
            try {
                // Counts by stepping through every row, so the result equals the cursor's row
                // count and is 0 for an empty table.
                if (c.moveToFirst()) {
                    do {
                        count++;
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return count;
    }

    // Counts the history entries
    public int countHistoryEntries() {
        int count = 0;
        String countQuery = "SELECT  * FROM history";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(countQuery, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        count++;
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return count;
    }

    // Clear all the saved messages on the app
    public void clearSavedMessages() {
        // Removes every row but keeps the table. Because the id column uses AUTOINCREMENT, new
        // inserts continue the id sequence instead of restarting at 1.
        String clearSavedMessages = "DELETE FROM saved_messages";
        this.getWritableDatabase().execSQL(clearSavedMessages);
    }

    // Clear all the history entries on the app
    public void clearHistory() {
        String clearHistoryEntries = "DELETE FROM history";
        this.getWritableDatabase().execSQL(clearHistoryEntries);
    }

    /**
     * Runs only when the database file is first created. Both tables share one schema, so each
     * read method uses the same column names for either table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create tables
        db.execSQL("CREATE TABLE saved_messages(id INTEGER PRIMARY KEY AUTOINCREMENT,text TEXT,language TEXT,created_at DATETIME)");
        db.execSQL("CREATE TABLE history(id INTEGER PRIMARY KEY AUTOINCREMENT,text TEXT,language TEXT,created_at DATETIME)");
    }

    /**
     * Any version change discards all saved messages and history, then recreates empty tables
     * through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS saved_messages");
        db.execSQL("DROP TABLE IF EXISTS history");

        // create new tables
        onCreate(db);
    }
}
