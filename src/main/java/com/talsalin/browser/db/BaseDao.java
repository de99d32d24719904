/*
 * Base for data-access classes that reach their tables through a ContentResolver by content URI.
 * save() picks insert or update from getSaveAction, the list methods repeat one per-item call in
 * list order, and queryList maps each cursor row with fromCursor. The selection helpers build SQL
 * WHERE text, quoting values and doubling apostrophes. The stub defaults return null, false or
 * INVALID_ID until a subclass overrides them, so queryList on a subclass without fromCursor yields
 * a list of nulls.
 */
package com.talsalin.browser.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.data.SuggestBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseDao<T> implements DataSource2<T> {

    public static final int ACTION_INSERT = 0;
    public static final int ACTION_UPDATE = 1;
    public static final int ACTION_INSERT_OR_REPLACE = 2;

    protected ContentResolver resolver = null;

    /**
     * A null context falls back to the application context from MyApplication, so the resolver is
     * always taken from some context.
     */
    public BaseDao(Context context) {
        if (context == null) {
            context = MyApplication.getAppContext();
        }
        resolver = context.getContentResolver();
    }

    /**
     * INVALID_ID is -1, so every other value, zero and negative numbers included, counts as valid.
     */
    public boolean isValidId(int id) {
        return id != BrowserContract.INVALID_ID;
    }

    public T fromCursor(Cursor cursor) {
        return null;
    }

    /**
     * 保存时的动作：ACTION_INSERT、ACTION_UPDATE 或 ACTION_INSERT_OR_REPLACE
     */
    public abstract int getSaveAction(T t);

    public ContentValues toContentValues(T t) {
        return null;
    }

    /**
     * Dispatches on getSaveAction. INSERT_OR_REPLACE goes through the same insert(), so any replace
     * behaviour must live in the subclass's insert. Unknown action codes are silently ignored.
     */
    protected void save(T t) {
        int action = getSaveAction(t);
        switch (action) {
            case ACTION_INSERT:
                insert(t);
                break;
            case ACTION_INSERT_OR_REPLACE:
                insert(t);
                break;
            case ACTION_UPDATE:
                update(t);
                break;
            default:
                break;
        }
    }

    public boolean isExisting(String title) {
        return false;
    }

    @Override
    public int findIdByKey(String key) {
        return BrowserContract.INVALID_ID;
    }

    @Override
    public List<T> queryAll() {
        return null;
    }

    @Override
    public Uri insert(T t) {
        return null;
    }

    @Override
    public int update(T t) {
        return BrowserContract.INVALID_ID;
    }

    @Override
    public int delete(T t) {
        return BrowserContract.INVALID_ID;
    }

    /**
     * A null or empty list returns at once; otherwise each item goes through save() in list order.
     */
    public void saveAll(List<T> list) {
        if (null == list || list.size() == 0) return;
        for (T item : list) {
            save(item);
        }
    }

    /**
     * These three loops have no null check like saveAll's, so a null list throws
     * NullPointerException; an empty list does nothing.
     */
    public void insertAll(List<T> list) {
        for (T item : list) {
            insert(item);
        }
    }

    public void updateAll(List<T> list) {
        for (T item : list) {
            update(item);
        }
    }

    public void removeAll(List<T> list) {
        for (T item : list) {
            delete(item);
        }
    }

    @Override
    public boolean deleteByUri(Uri uri) {

        // A null where clause and null args delete every row the URI selects; zero rows deleted,
        // or any exception from the provider, returns false.
        try {
            int count = resolver.delete(uri, null, null);
            return count > 0;
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Reads from the cursor's current position to its end and returns the _id of the last row
     * read, or INVALID_ID if no row is left; it does not close the cursor. getColumnIndex returns
     * -1 for a missing column, which equals INVALID_ID, so isValidId skips the read in that case.
     */
    protected int getLastId(Cursor cursor) {
        int id = BrowserContract.INVALID_ID;
        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndex(BrowserContract.COLUMN_ID);
            if (isValidId(idIndex)) {
                id = cursor.getInt(idIndex);
            }
        }

        return id;
    }

    // Replaces runs of single quotes with a doubled quote for use inside SQL string literals.
    protected String escapeSql(String sql) {
        if (TextUtils.isEmpty(sql)) {
            return sql;
        }

        // Each run of quotes, whatever its length, becomes one doubled quote: O'Brien gives
        // O''Brien, and a'''b gives a''b.
        Pattern pattern = Pattern.compile("'+");
        Matcher matcher = pattern.matcher(sql);
        sql = matcher.replaceAll("''");
        return sql;
    }


    /**
     * The number is quoted: 42 gives _id='42'.
     */
    public String idSelection(int id) {
        return BrowserContract.COLUMN_ID + "='" + id + "'";
    }

    public String dataIdSelection(int dataId) {
        return BrowserContract.COLUMN_DATA_ID + "='" + dataId + "'";
    }

    /**
     * A null url passes escapeSql unchanged and gives url='null'.
     */
    public String urlSelection(String url) {
        return BrowserContract.COLUMN_URL + "='" + escapeSql(url) + "'";
    }

    public String buildFinalUrlSelection(String finalUrl) {
        return BrowserContract.COLUMN_FINAL_URL + "='" + escapeSql(finalUrl) + "'";
    }

    public String titleSelection(String title) {
        return BrowserContract.COLUMN_TITLE + "='" + escapeSql(title) + "'";
    }

    public String titleEqualsSelection(String title) {
        return BrowserContract.COLUMN_TITLE + "='" + escapeSql(title) + "'";
    }

    /**
     * Null or empty input gives null instead of a clause; abc gives url LIKE '%abc%'.
     */
    public String urlLikeSelection(String url) {
        String selection = null;
        if (!TextUtils.isEmpty(url)) {
            selection = BrowserContract.COLUMN_URL + " LIKE '%" + escapeSql(url) + "%'";
        }
        return selection;
    }

    public String titleLikeSelection(String title) {
        String selection = null;
        if (!TextUtils.isEmpty(title)) {
            selection = BrowserContract.COLUMN_TITLE + " LIKE '%" + escapeSql(title) + "%'";
        }
        return selection;
    }

    public String buildSearchSelection(String keyword) {
        String selection = null;

        if (TextUtils.isEmpty(keyword)) {
            return selection;
        }

        // The keyword is non-empty here, so both parts are real clauses: news gives (title LIKE
        // '%news%') OR (url LIKE '%news%').
        String selectionTitle = titleLikeSelection(keyword);
        String selectionUrl = urlLikeSelection(keyword);
        selection = "(" + selectionTitle + ") OR (" + selectionUrl + ")";
        return selection;
    }

    public List<T> searchByKeyword(String keyword) {
        return null;
    }

    public List<SuggestBean> toSuggestions(List<T> list){
        return null;
    }

    public String lastModifySelection(long modifyTime) {
        return BrowserContract.COLUMN_LAST_MODIFY_TIME + "='" + modifyTime + "'";
    }

    /** the rows of uri that match where/args in the given order, each read by fromCursor */
    protected List<T> queryList(Uri uri, String where, String[] args, String order) {
        List<T> list = new ArrayList<>();
        // A null projection asks for all columns; a null cursor yields an empty list, never null.
        Cursor cursor = resolver.query(uri, null, where, args, order);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(fromCursor(cursor));
        }
        closeCursor(cursor);
        return list;
    }

    /** the row's "icon" column as a bitmap; null when it holds none */
    protected static Bitmap readIcon(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no icon
        // column; a null or empty blob returns null, and so do bytes BitmapFactory cannot decode.
        byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
        return icon != null && icon.length > 0 ? BitmapFactory.decodeByteArray(icon, 0, icon.length) : null;
    }

    /** puts the icon as PNG into the "icon" column; nothing without an icon */
    protected static void putIcon(ContentValues values, Bitmap icon) {
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality value 100.
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            values.put("icon", os.toByteArray());
        }
    }
}
