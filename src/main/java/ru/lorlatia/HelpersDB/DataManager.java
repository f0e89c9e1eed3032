/*
 * Base class for data sources: open() puts a writable SQLiteDatabase from its DbHelper into the
 * protected database field that subclasses use, and close() closes the helper.
 */
package ru.lorlatia.HelpersDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ru.lorlatia.LocalDB.DbHelper;

public abstract class DataManager {

    protected SQLiteDatabase database;
    private DbHelper dbHelper;

    protected DataManager(Context context) {
        dbHelper = new DbHelper(context);
    }

    public void open() throws Exception {
        if(dbHelper != null) {
            database = dbHelper.getWritableDatabase();
        }
    }

    public void close() {
        if(dbHelper != null) {
            dbHelper.close();
        }
    }

}
