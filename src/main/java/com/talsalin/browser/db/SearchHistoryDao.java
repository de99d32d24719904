/*
 * Keeps the search-history titles behind BrowserContract.SEARCH_HISTORY_URI, one row per title,
 * and keeps AppDataManager's visit list in step with the table. insert updates the row with the
 * same title and inserts only when none matched, so searching a title again refreshes its
 * insert_time instead of adding a duplicate. delete, insert and updateAll also change the
 * AppDataManager visits, so callers should go through these methods rather than the resolver.
 * Queries return newest first by insert_time.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.model.data.VisitRecord;
import com.talsalin.browser.utils.AppDataManager;
import com.talsalin.browser.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录
 */
public class SearchHistoryDao extends BaseDao<VisitRecord> {
    private static SearchHistoryDao instance;

    public SearchHistoryDao(Context context) {
        super(context);
    }

    /**
     * Lazily creates one shared instance; later Contexts are ignored.
     */
    public static SearchHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDao(context);
        }
        return instance;
    }

    @Override
    public List<VisitRecord> searchByKeyword(String key) {
        // A null key is passed to titleLikeSelection by queryAll to read all rows.
        String where = titleLikeSelection(key);
        List<VisitRecord> list = new ArrayList<>();
        Cursor cursor = resolver.query(BrowserContract.SEARCH_HISTORY_URI, null, where,
                null, "insert_time DESC");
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
        return deleteByUri(BrowserContract.SEARCH_HISTORY_URI);
    }

    public void deleteOld() {
        // Removes every entry inserted before the last recorded quit time, so only searches from
        // the current run remain.
        long time = AppSettings.getLastQuitTime();
        resolver.delete(BrowserContract.SEARCH_HISTORY_URI, "insert_time < ?", new String[]{String.valueOf(time)});
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public VisitRecord fromCursor(Cursor cursor) {
        VisitRecord visitRecord = new VisitRecord();

        int idColumn = cursor.getColumnIndex("_id");
        if (isValidId(idColumn)) {
            int id = cursor.getInt(idColumn);
            visitRecord.setId(id);
        }

        int columnTitle = cursor.getColumnIndex("title");
        if (isValidId(columnTitle)) {
            String title = cursor.getString(columnTitle);
            visitRecord.setTitle(title);
        }

        int columnInsertTime = cursor.getColumnIndex("insert_time");
        if (isValidId(columnInsertTime)) {
            long insertTime = cursor.getLong(columnInsertTime);
            visitRecord.setTime(insertTime);
        }

        return visitRecord;
    }

    @Override
    public int delete(VisitRecord item) {
        if (item == null) {
            return -1;
        }
        //防止sql注入,将单引号转义
        String title = item.getTitle();
        // Example: the title it's becomes it''s before it is put into the selection. The cached
        // visit is removed even when no row matches.
        String where = titleEqualsSelection(title == null ? null : title.replace("'", "''"));
        AppDataManager.getInstance().removeVisit(item);
        return resolver.delete(BrowserContract.SEARCH_HISTORY_URI, where, null);
    }

    @Override
    public int getSaveAction(VisitRecord item) {
        return item.getCount();
    }

    @Override
    public ContentValues toContentValues(VisitRecord item) {
        if (item == null) {
            return null;
        }
        int id = item.getId();
        String title = item.getTitle();
        long time = item.getTime();
        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("_id", id);
        }
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        // insert_time is always written, so an update moves an existing title to the top of the
        // newest-first list.
        values.put("insert_time", time);

        return values;
    }

    //先更新，更新不到再插入，这样避免重复的数据
    @Override
    public Uri insert(VisitRecord item) {
        ContentValues values = toContentValues(item);
        if (values == null) {
            return null;
        }
        Uri uri = null;
        //始终保持只有一条，最新的数据,更新不到说明没有，再插入
        int count = update(item);
        if (count <= 0) {
            uri = resolver.insert(BrowserContract.SEARCH_HISTORY_URI, values);
        }
        // The visit is added to AppDataManager whether the row was updated or newly inserted.
        AppDataManager.getInstance().addVisit(item);
        return uri;
    }

    @Override
    public int update(VisitRecord item) {
        ContentValues values = toContentValues(item);
        if (values == null) {
            return -1;
        }
        //防止sql注入,将单引号转义
        String title = item.getTitle();
        String wherePortrait = titleEqualsSelection(title == null ? null : title.replace("'", "''"));
        return resolver.update(BrowserContract.SEARCH_HISTORY_URI, values, wherePortrait, null);
    }

    @Override
    public List<VisitRecord> queryAll() {
        return searchByKeyword(null);
    }

    @Override
    public void updateAll(List<VisitRecord> list) {
        // The cache and table are both emptied first; each insert then repopulates both, so they
        // end up holding the same list. A null list just clears everything.
        AppDataManager.getInstance().clearVisits();
        resolver.delete(BrowserContract.SEARCH_HISTORY_URI, null, null);
        if (list != null) {
            for (VisitRecord item : list) {
                insert(item);
            }
        }
    }
}
