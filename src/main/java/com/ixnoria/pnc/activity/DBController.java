/*
 * Keeps three SQLite tables in one database file and wraps each with clear, insert and read calls.
 * Every table-specific method forwards by table name to the generic deleteMessages, insertMessage
 * and readMessage, so all share one helper and its lazily opened database. Reads come back either
 * as a Cursor, which the caller must close, or as a list of column-name maps built by readAll.
 */
package com.ixnoria.pnc.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Local copy of the server's data. Screens read rows by column position, so each table keeps
 * its column order: messages (country chat), mymessages (direct messages) and votes (standings).
 */
public class DBController extends SQLiteOpenHelper {

    public DBController(Context applicationcontext) {
        // Schema version 1 with an empty onUpgrade, so tables are only ever created by onCreate on
        // a fresh database file.
        super(applicationcontext, "pnc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Column order is part of the contract: messages has fromx before tox, while mymessages
        // has tox before fromx, so positional reads differ by table.
        database.execSQL("CREATE TABLE messages (fromname TEXT, toname TEXT, date TEXT, message TEXT, fromx TEXT, tox TEXT, image TEXT)");
        database.execSQL("CREATE TABLE mymessages (fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT)");
        database.execSQL("CREATE TABLE votes (name TEXT, percentage TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
    }

    public ArrayList<HashMap<String, String>> getAllMessages() {
        return readAll("messages");
    }

    public void deleteMessages(String table) {
        // A null where clause removes every row of the named table and leaves the others
        // untouched.
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * Keys of queryValues are column names of the table.
     */
    public void insertMessage(HashMap<String, String> queryValues, String table) {
        // Keys are copied as given; SQLiteDatabase.insert reports a key that is not a column of
        // the table as a failed insert rather than throwing.
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> e : queryValues.entrySet()) {
            values.put(e.getKey(), e.getValue());
        }
        getWritableDatabase().insert(table, null, values);
    }

    public Cursor readMessage(String table) {
        // Selects all columns in their declared order with no ordering clause, so rows come back
        // in storage order.
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    public void deleteMyMessages() {
        deleteMessages("mymessages");
    }

    public void insertMyMessage(HashMap<String, String> queryValues) {
        insertMessage(queryValues, "mymessages");
    }

    public Cursor readMyMessage() {
        return readMessage("mymessages");
    }

    public ArrayList<HashMap<String, String>> getAllVotes() {
        return readAll("votes");
    }

    public void deleteVotes() {
        deleteMessages("votes");
    }

    public void insertVotes(HashMap<String, String> queryValues) {
        insertMessage(queryValues, "votes");
    }

    public Cursor readVotes() {
        return readMessage("votes");
    }

    /**
     * Keys each row's map by column name, so callers lose column order; an empty table gives an
     * empty list.
     */
    private ArrayList<HashMap<String, String>> readAll(String table) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        Cursor cursor = readMessage(table);
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(map);
        }
        cursor.close();
        return rows;
    }
}
