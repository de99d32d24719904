/*
 * Stores and reads browsing history through the content resolver at BrowserContract.HISTORY_URI.
 * Rows become HistoryItem objects through fromCursor and go back through toContentValues. Writes
 * are keyed by URL within the current week: insert and update both match rows by URL plus the
 * recent-week clause, so a revisit in the same week changes the existing row instead of adding
 * another. importMostVisited copies today's most-visited rows and merges them the same way.
 * groupByPeriod splits the history into three time bands by passing raw selection strings to
 * searchByKeyword, and each write path notifies ActionBarDispatcher.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.ui.ActionBarDispatcher;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DateUtils;
import com.talsalin.browser.utils.ImageFileUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HistoryDao extends BaseDao<HistoryItem> {
    /**
     * Created lazily by getInstance; later calls reuse it and ignore the Context they pass.
     */
    private static HistoryDao instance = null;

    public HistoryDao(Context ctx) {
        super(ctx);
    }

    public static HistoryDao getInstance(Context ctx) {
        if (instance == null) {
            instance = new HistoryDao(ctx);
        }
        return instance;
    }

    /**
     * 当天时间的查询限制字段
     */
    private String createdInCurrentPeriodClause() {
        // Both bounds are quoted into the SQL text when the method is called, so each query gets a
        // range that ends at the current time.
        return "created" + " BETWEEN  '" + DateUtils.getDayStart() + "' AND '" + DateUtils.getNow() + "'";
    }

    /**
     * 从一周以来到现在的查询字段
     */
    private String lastModifiedRecentClause() {
        // This is the "same period" filter: searchRecentByUrl, update and the first band of
        // groupByPeriod all use it, so rows outside this range are never updated in place.
        return "last_modify_time" + " BETWEEN  '" + DateUtils.getWeekStart() + "' AND '" + DateUtils.getNow() + "'";
    }

    private String lastModifiedFirstPeriodClause() {
        // Everything older than both the week start and the month start, so no row is also in
        // the recent group.
        return "last_modify_time" + " < '" + Math.min(DateUtils.getWeekStart(), DateUtils.getMonthStart()) + "'";
    }

    private String lastModifiedSecondPeriodClause() {
        // Middle band for groupByPeriod, from the month start up to the week start.
        return "last_modify_time" + " BETWEEN  '" + DateUtils.getMonthStart() + "' AND '" + DateUtils.getWeekStart() + "'";
    }

    /**
     * Merges imported entries one at a time. An entry whose URL has no row this week is inserted
     * as new. An entry newer than the newest such row overwrites it. An entry that is older or
     * equal is skipped.
     */
    private void mergeEntries(List<HistoryItem> entries) {
        for (int i = 0; i < entries.size(); i++) {
            HistoryItem item = entries.get(i);
            List<HistoryItem> searchItems = searchRecentByUrl(String.valueOf(item.getUrl()));
            if (searchItems == null || searchItems.size() <= 0) {
                // 同一个网址没有出现在最近一周内，或者已存在历史记录中
                item.setId(0);
                // The id was zeroed just above, so toContentValues leaves out _id and the provider
                // assigns a new one instead of reusing the most-visited row's id.
                resolver.insert(BrowserContract.HISTORY_URI, toContentValues(item));
            } else {
                // 又比原先记录时间有更新的操作，那么就修改原先记录最后一次访问时间
                if (searchItems.get(0).getLastModifyTime() < item.getLastModifyTime()) {
                    // Index 0 is the newest match because searchRecentByUrl sorts by
                    // last_modify_time descending. update matches by URL and this week's range,
                    // though, so every recent row with this URL receives the new values.
                    item.setId(searchItems.get(0).getId());
                    update(item);
                }
            }

        }
        // One notification for the whole batch, on top of the one update sends for each changed
        // row.
        ActionBarDispatcher.getInstance().onAction();
    }

    private List<HistoryItem> searchRecentByUrl(String url) {
        // Returns this week's rows for an exact URL, newest first; the URL is passed as a bound
        // argument, not spliced into the SQL.
        Cursor cursor = resolver.query(BrowserContract.HISTORY_URI, null, lastModifiedRecentClause() + " AND url = ?",
                new String[]{url}, "last_modify_time" + " DESC");
        List<HistoryItem> items = new ArrayList<>();
        if (cursor == null) return items;
        try {
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            // A failure while reading ends the loop, but the rows read so far are still returned
            // and the cursor is still closed below.
            e.printStackTrace();
        }
        closeCursor(cursor);
        return items;
    }

    @Override
    public List<HistoryItem> searchByKeyword(String keyword) {
        // The keyword is used as the whole SQL selection with no arguments, so callers pass
        // complete clauses such as the period clauses or urlSelection; results come newest first.
        Cursor cursor = resolver.query(BrowserContract.HISTORY_URI, null, keyword, null, "last_modify_time" + " DESC");
        List<HistoryItem> items = new ArrayList<>();
        if (cursor == null) return items;
        try {
            while (cursor.moveToNext()) {
                HistoryItem entry = fromCursor(cursor);
                items.add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCursor(cursor);

        return items;
    }

    public boolean deleteAll() {
        return deleteByUri(BrowserContract.HISTORY_URI);
    }

    public void deleteExpired() {
        // Removes rows whose last_modify_time is older than the last quit time.
        String keyword = "last_modify_time" + " < '" + AppSettings.getLastQuitTime() + "'";
        resolver.delete(BrowserContract.HISTORY_URI, keyword, null);
    }

    @Override
    public HistoryItem fromCursor(Cursor cursor) {
        // A column is read only when the cursor has it (getColumnIndex gives -1 otherwise), so a
        // narrower projection yields an item with the other fields left at their defaults.
        HistoryItem item = new HistoryItem();
        int dataIdIndex = cursor.getColumnIndex("_id");
        if (dataIdIndex != -1) {
            int id = cursor.getInt(dataIdIndex);
            item.setId(id);
        }
        int titleIndex = cursor.getColumnIndex("title");
        if (titleIndex != -1) {
            String title = cursor.getString(titleIndex);
            item.setTitle(title);
        }
        int urlIndex = cursor.getColumnIndex("url");
        if (urlIndex != -1) {
            String url = cursor.getString(urlIndex);
            item.setUrl(url);
        }
        int times = cursor.getColumnIndex("last_modify_time");
        if (times != -1) {
            long lastModifyTime = cursor.getLong(times);
            item.setLastModifyTime(lastModifyTime);
        }
        int iconIndex = cursor.getColumnIndex("icon");
        if (iconIndex != -1) {
            byte[] icon = cursor.getBlob(iconIndex);
            if (icon != null) {
                // Blobs are decoded through the list-icon path of ImageFileUtils; a null blob
                // leaves the icon unset.
                Bitmap bitmap = ImageFileUtils.getInstance().decodeListIcon(icon);
                item.setIcon(bitmap);
            }
        }

        return item;
    }

    @Override
    public int delete(HistoryItem item) {
        // A null item deletes nothing and reports 0 rows; otherwise the row is matched by its _id
        // alone.
        if (item == null) return 0;
        String selection = idSelection(item.getId());
        return resolver.delete(BrowserContract.HISTORY_URI, selection, null);
    }

    /**
     * Returns three lists in fixed order: this week, then the month-start to week-start range,
     * then everything older than both. Callers depend on this index order.
     */
    public List<List<HistoryItem>> groupByPeriod() {
        // Each band is read through searchByKeyword, so every list is sorted newest first. A band
        // with no rows is still added as an empty list, keeping the result at three entries.
        List<List<HistoryItem>> groups = new ArrayList<>();
        String itemClause = lastModifiedRecentClause();
        String periodClause = lastModifiedSecondPeriodClause();
        String periodTwoClause = lastModifiedFirstPeriodClause();
        List<HistoryItem> firstPeriods = searchByKeyword(itemClause);
        List<HistoryItem> secondPeriods = searchByKeyword(periodClause);
        List<HistoryItem> thirdPeriods = searchByKeyword(periodTwoClause);
        groups.add(firstPeriods);
        groups.add(secondPeriods);
        groups.add(thirdPeriods);
        return groups;
    }

    @Override
    public int getSaveAction(HistoryItem entry) {
        // The save action is the item's flag, not its id or URL.
        return entry.getFlag();
    }

    @Override
    public ContentValues toContentValues(HistoryItem item) {
        // A null item yields null, which insert and update treat as nothing to write.
        if (item == null) return null;

        int id = item.getId();
        String title = item.getTitle();
        String url = item.getUrl();
        long lastModifyTime = item.getLastModifyTime();

        Bitmap icon = item.getIcon();
        byte[] iconData = null;
        // The bitmap is stored as PNG bytes, which fromCursor decodes back with decodeListIcon.
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            iconData = os.toByteArray();
        }

        ContentValues values = new ContentValues();
        // A field is added only when it holds a value: id above 0, non-empty title and URL, a
        // positive time, a present icon. For example, an item with id 0, a URL and time 0 yields
        // only the url key. Keys left out keep their stored columns unchanged on update, and a
        // missing _id lets the provider assign one on insert.
        if (id > 0) {
            values.put("_id", id);
        }
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (lastModifyTime > 0) {
            values.put("last_modify_time", lastModifyTime);
        }
        if (iconData != null) {
            values.put("icon", iconData);
        }
        return values;
    }

    @Override
    public Uri insert(HistoryItem historyItem) {
        ContentValues values = toContentValues(historyItem);
        if (values == null) return null;
        Uri uri = null;
        // Update is tried first. If a row with the same URL was modified this week, it is
        // overwritten, nothing is inserted and the returned Uri is null. A new row is inserted
        // only when no row matched.
        int updateNum = update(historyItem);
        if (updateNum <= 0) {
            uri = resolver.insert(BrowserContract.HISTORY_URI, values);
        }
        ActionBarDispatcher.getInstance().onAction();
        return uri;
    }

    public void importMostVisited() {
        // Takes only most-visited rows whose created time lies between the start of today and now.
        Cursor cursor = resolver.query(BrowserTables.MostVisitedTable.MOST_VISITED_URI, null, createdInCurrentPeriodClause(), null, null);
        if (cursor == null) return;
        List<HistoryItem> sites = new ArrayList<>();
        while (cursor.moveToNext()) {
            HistoryItem item = new HistoryItem();
            // Column indexes are not checked here, so the query result must contain _id, title,
            // url, date and favicon.
            item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            // The most-visited date becomes the history last-modify time, which mergeEntries
            // compares with existing rows.
            item.setLastModifyTime(cursor.getLong(cursor.getColumnIndex("date")));
            byte[] favicon = cursor.getBlob(cursor.getColumnIndex("favicon"));
            // Favicons are decoded at full size with BitmapFactory, unlike fromCursor, which goes
            // through ImageFileUtils.
            if (favicon != null)
                item.setIcon(BitmapFactory.decodeByteArray(favicon, 0, favicon.length));
            sites.add(item);
        }
        // Closed before merging; mergeEntries runs its own query for each entry.
        closeCursor(cursor);

        mergeEntries(sites);
    }

    @Override
    public int update(HistoryItem item) {
        ContentValues values = toContentValues(item);
        if (values == null) return -1;
        // Rows are matched by URL and limited to this week, so older rows with the same URL are
        // left alone. The result is the number of rows changed, or -1 for a null item.
        String where = urlSelection(item.getUrl());
        where = where + " AND " + lastModifiedRecentClause();
        int num = resolver.update(BrowserContract.HISTORY_URI, values, where, null);
        ActionBarDispatcher.getInstance().onAction();
        return num;
    }

    @Override
    public int findIdByKey(String key) {
        // Returns the id of the newest row with the given URL, or INVALID_ID when there is none.
        List<HistoryItem> items = searchByKeyword(urlSelection(key));
        if (items.isEmpty()) return BrowserContract.INVALID_ID;
        return items.get(0).getId();
    }

    @Override
    public void updateAll(List<HistoryItem> items) {
        super.updateAll(items);
    }

}
