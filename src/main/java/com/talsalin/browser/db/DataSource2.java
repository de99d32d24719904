/*
 * Declares the insert, update, delete, lookup, query and cursor-closing operations that BaseDao
 * implements for a stored type.
 */
package com.talsalin.browser.db;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public interface DataSource2<T> {
    public Uri insert(T d);

    public boolean deleteByUri(Uri uri);

    public List<T> queryAll();

    public void closeCursor(Cursor cursor);

    public int findIdByKey(String key);

    public int delete(T t);

    public int update(T t);
}
