/*
 * Serves the browser database tables under one authority. A content URI whose path is a table name
 * resolves to that table. Each operation maps the URI to a table name, runs the matching SQLite
 * call through BrowserDbHelper and, for writes that changed something, notifies observers of that
 * URI. Query cursors are registered on the same URI, so those notifications reach open cursors.
 */
package com.talsalin.browser.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

/**
 * content://com.talsalin.browser.provider/&lt;表名&gt; 对应 lybrowser.db 中的同名表，供各 DAO 通过 ContentResolver 读写。
 */
public class BrowserProvider extends ContentProvider {
    /**
     * URIs resolve to an integer code here, and TABLES turns that code back into a table name; the
     * static block fills both through add, so they always stay in step.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final SparseArray<String> TABLES = new SparseArray<>();

    static {
        add(BrowserContract.TABLE_BOOKMARK, BrowserContract.MATCH_BOOKMARK);
        add(BrowserContract.TABLE_HISTORY, BrowserContract.MATCH_HISTORY);
        add(BrowserContract.TABLE_ONLINE_APP, BrowserContract.MATCH_ONLINE_APP);
        add(BrowserContract.TABLE_RECOMMEND_URLSET, BrowserContract.MATCH_RECOMMEND_URLSET);
        add(BrowserContract.TABLE_SEARCH_HISTORY, BrowserContract.MATCH_SEARCH_HISTORY);
        add(BrowserContract.TABLE_SEARCH_ENGINE, BrowserContract.MATCH_SEARCH_ENGINE);
        add(BrowserContract.TABLE_BANNER, BrowserContract.MATCH_BANNER);
        add(BrowserContract.TABLE_HOTSITE, BrowserContract.MATCH_HOTSITE);
        add(BrowserContract.TABLE_WEBSITE, BrowserContract.MATCH_WEBSITE);
        add(BrowserContract.TABLE_SEARCH_HOTWORD, BrowserContract.MATCH_SEARCH_HOTWORD);
        add(BrowserContract.TABLE_OFFLINE, BrowserContract.MATCH_OFFLINE);
        add(BrowserContract.TABLE_SPLASH_AD, BrowserContract.MATCH_SPLASH_AD);
        add(BrowserContract.TABLE_SCENERY, BrowserContract.MATCH_SCENERY);
    }

    private BrowserDbHelper helper;

    private static void add(String table, int match) {
        // The table name doubles as the URI path. Only bare table paths are registered, so a URI
        // with an id appended does not match.
        MATCHER.addURI(BrowserContract.AUTHORITY, table, match);
        TABLES.put(match, table);
    }

    private static String getTable(Uri uri) {
        // An unmatched URI yields NO_MATCH, which has no entry in TABLES, so it falls through to
        // the exception below.
        String table = TABLES.get(MATCHER.match(uri));
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public boolean onCreate() {
        helper = new BrowserDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No GROUP BY or HAVING is passed; a null projection returns every column.
        Cursor cursor = helper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Lets a later notifyChange on this URI reach observers of the returned cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(getTable(uri), null, values);
        // SQLite returns -1 when the insert fails. The provider then returns null without
        // notifying, which BookmarkDao.saveBookmark treats as failure.
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        // For example, new row 42 gives ".../tb_bookmark/42", whose last segment the DAOs parse as
        // the id.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        // Observers are told only when at least one row changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Reports no MIME type for any URI.
        return null;
    }
}
