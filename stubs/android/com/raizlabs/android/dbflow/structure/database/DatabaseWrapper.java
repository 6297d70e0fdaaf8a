/*
 * DBFlow's rawQuery takes a String[] bound as text. Here an Object[] binds by type: null as NULL,
 * Double or Float as real, other Numbers and Boolean (1 or 0) as integer, and the rest as text.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

/**
 * Part of the stand-in for DBFlow (no registry serves it): an open SQLite database.
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String query) {
        database.execSQL(query);
    }

    public DatabaseStatement compileStatement(String query) {
        return new DatabaseStatement(database.compileStatement(query));
    }

    /**
     * Runs query with its n-th ? bound to args[n - 1], as a number or a text by the value's type.
     */
    public FlowCursor rawQuery(String query, final Object[] args) {
        Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                for (int i = 0; i < args.length; i++)
                    bind(query, i + 1, args[i]);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, query, null, null);
        return new FlowCursor(cursor);
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null)
            program.bindNull(index);
        else if (value instanceof Double || value instanceof Float)
            program.bindDouble(index, ((Number) value).doubleValue());
        else if (value instanceof Number)
            program.bindLong(index, ((Number) value).longValue());
        else if (value instanceof Boolean)
            program.bindLong(index, (Boolean) value ? 1 : 0);
        else
            program.bindString(index, value.toString());
    }
}
