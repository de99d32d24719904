/*
 * Reads and writes navigation entries in the recommend URL set table, carried in FileRecord
 * objects whose fields are reused. The mime field holds show_url, path holds final_url and thumb
 * holds icon_url, and fromCursor and toContentValues apply the same mapping in both directions.
 * Reads skip absent columns, writes leave out empty fields, and the save action comes from the
 * record's state.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.model.data.FileRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航数据
 */
public class RecommendUrlSetDao extends BaseDao<FileRecord> {
    private static RecommendUrlSetDao instance;

    /**
     * The constructor is public, so instances other than the cached singleton can exist.
     */
    public RecommendUrlSetDao(Context context) {
        super(context);
    }

    public static RecommendUrlSetDao getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendUrlSetDao(context);
        }
        return instance;
    }

    @Override
    public List<FileRecord> searchByKeyword(String key) {
        String where = buildSearchSelection(key);
        // No sort order is given, so the rows come back in whatever order SQLite returns them.
        Cursor cursor = resolver.query(BrowserContract.RECOMMEND_URLSET_URI, null, where, null, null);
        List<FileRecord> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(fromCursor(cursor));
        }
        closeCursor(cursor);
        return list;
    }

    public boolean deleteAll() {
        return deleteByUri(BrowserContract.RECOMMEND_URLSET_URI);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public FileRecord fromCursor(Cursor cursor) {
        FileRecord item = new FileRecord();

        // Each column is read only if present; absent ones leave the record's default.
        int columnIndex = cursor.getColumnIndex("_id");
        if (isValidId(columnIndex)) {
            int id = cursor.getInt(columnIndex);
            item.setId(id);
        }

        int indexName = cursor.getColumnIndex("title");
        if (isValidId(indexName)) {
            String title = cursor.getString(indexName);
            item.setName(title);
        }

        int columnUrl = cursor.getColumnIndex("url");
        if (isValidId(columnUrl)) {
            String url = cursor.getString(columnUrl);
            item.setUrl(url);
        }

        int columnShowUrl = cursor.getColumnIndex("show_url");
        if (isValidId(columnShowUrl)) {
            String showUrl = cursor.getString(columnShowUrl);
            // show_url is kept in the mime field, and toContentValues reads it back from there.
            item.setMime(showUrl);
        }

        int indexFinalUrl = cursor.getColumnIndex("final_url");
        if (isValidId(indexFinalUrl)) {
            String finalUrl = cursor.getString(indexFinalUrl);
            // final_url goes into path, matching getPath in toContentValues.
            item.setPath(finalUrl);
        }

        int indexIconUrl = cursor.getColumnIndex("icon_url");
        if (isValidId(indexIconUrl)) {
            String iconUrl = cursor.getString(indexIconUrl);
            // icon_url is kept in thumb.
            item.setThumb(iconUrl);
        }

        return item;
    }

    @Override
    public int getSaveAction(FileRecord item) {
        // The record's state picks the save action.
        return item.getState();
    }

    @Override
    public ContentValues toContentValues(FileRecord item) {
        // A null item gives null values, which insert checks for before touching the resolver.
        if (item == null) {
            return null;
        }

        int id = item.getId();
        String name = item.getName();
        String url = item.getUrl();
        String showUrl = item.getMime();
        String iconUrl = item.getThumb();
        String finalUrl = item.getPath();

        ContentValues values = new ContentValues();
        // A positive id is written so the row keeps it; otherwise SQLite assigns one.
        if (id > 0) {
            values.put("_id", id);
        }
        // Empty or null text fields are left out, so an update never blanks an existing column.
        if (!TextUtils.isEmpty(name)) {
            values.put("title", name);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(showUrl)) {
            values.put("show_url", showUrl);
        }
        if (!TextUtils.isEmpty(finalUrl)) {
            values.put("final_url", finalUrl);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            values.put("icon_url", iconUrl);
        }
        return values;
    }

    @Override
    public Uri insert(FileRecord item) {
        ContentValues values = toContentValues(item);
        // Returns null without a database call when the item was null.
        if (values == null) {
            return null;
        }
        return resolver.insert(BrowserContract.RECOMMEND_URLSET_URI, values);
    }

    @Override
    public List<FileRecord> queryAll() {
        return searchByKeyword(null);
    }
}
