/*
 * SQLite helpers shared by typed data-access classes. Subclasses supply the row mapping in both
 * directions. delete, insert and update each run in their own transaction, and query2 funnels rows
 * through parseCursor. Each database method catches RuntimeException, logs it and returns a
 * neutral value instead of throwing, so callers must check results.
 */
package com.umeng.binding;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talsalin.browser.db.NewsDbHelper;
import com.talsalin.browser.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
    private static final String TAG = "BaseRepository";

    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_LIMIT = 30;

    /**
     * Obtained once at construction from DatabaseManager; every call here opens its database
     * through this helper.
     */
    protected NewsDbHelper database;

    public BaseDao(Context context) {
            database = DatabaseManager.getInstance(context).getHelper();
    }

    public abstract ContentValues toContentValues(T item);

    public abstract <T> List<T> parseCursor(Cursor cursor);

    public int delete(String table, String whereClause, String[] whereArgs) {
        int rows = 0;
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        try {
            // If delete throws, setTransactionSuccessful is skipped, so endTransaction in finally
            // rolls the change back and 0 is returned.
            rows = sqLiteDatabase.delete(table, whereClause, whereArgs);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "deleteItem error. ", e);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        return rows;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        long rowId = 0;
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        try {
            // SQLiteDatabase.insert itself returns -1 on failure without throwing; a caught
            // RuntimeException instead leaves rowId at 0 and rolls back.
            rowId = sqLiteDatabase.insert(table, nullColumnHack, values);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "insertItem error. ", e);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        return rowId;
    }

    public boolean isValidRowId(int rowId) {
        // Compares against -1, the value SQLiteDatabase.insert returns when a row could not be
        // inserted.
        return rowId != -1;
    }

    public <T> List<T> query2(String table,
                           String[] columns,
                           String selection,
                           String[] selectionArgs,
                           String groupBy,
                           String having,
                           String orderBy,
                           Integer limit) {
        List<T> favorites = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The limit is passed as its decimal string, e.g. 30 becomes "30"; a null limit uses
            // the overload without a LIMIT clause.
            if (limit != null) {
                cursor = database.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit + "");
            } else {
                cursor = database.getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            }

            // If the query or parseCursor throws, the empty list created above is returned, so an
            // empty result can mean either no rows or a failed query.
            favorites = parseCursor(cursor);
        } catch (RuntimeException e) {
            Log.v(TAG, "query error. ", e);
        } finally {
            // The cursor is closed here after parseCursor returns, so parseCursor must copy
            // everything it needs and must not keep the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }

        return favorites;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int rows = 0;
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        try {

            rows = sqLiteDatabase.update(table, values, whereClause, whereArgs);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.v(TAG, "updateItem error. ", e);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        return rows;
    }
}
