/*
 * Keeps the list of search engines behind BrowserContract.SEARCH_ENGINE_URI and turns typed input
 * into a final URL. Writes are upserts keyed on the engine URL: insert first tries update by URL
 * and inserts only when no row matched, so the same URL is never added twice. queryAll returns
 * engines in ascending sort order, and getDefaultEngine picks from that list by the index saved in
 * AppSettings, so the saved index means a position in sort order, not a row id. resolveQuery turns
 * a keyword into a search URL through the template from HandlerFactory, reports the search, and
 * normalizes the result.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.StatisticsReporter;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.UrlUtils;
import com.talsalin.browser.utils.AppSettings;
import com.umeng.binding.HandlerFactory;
import com.umeng.binding.SearchEngineTemplate;

import java.util.ArrayList;
import java.util.List;

public class SearchEngineDao extends BaseDao<RankedItem> {
    private static SearchEngineDao instance;

    public SearchEngineDao(Context context) {
        super(context);
    }

    /**
     * Lazily creates one shared instance; later Contexts are ignored.
     */
    public static SearchEngineDao getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineDao(context);
        }
        return instance;
    }

    public boolean deleteAll() {
        return deleteByUri(BrowserContract.SEARCH_ENGINE_URI);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public RankedItem fromCursor(Cursor cursor) {
        RankedItem item = new RankedItem();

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

        // The icon_url column is stored through setTitle, and toContentValues reads it back with
        // getTitle, so the round trip stays consistent.
        int indexIconUrl = cursor.getColumnIndex("icon_url");
        if (isValidId(indexIconUrl)) {
            String realIconUrl = cursor.getString(indexIconUrl);
            item.setTitle(realIconUrl);
        }

        // The type column maps to the item's position, and sort maps to its order.
        int indexType = cursor.getColumnIndex("type");
        if (isValidId(indexType)) {
            int type = cursor.getInt(indexType);
            item.setPosition(type);
        }

        int indexSort = cursor.getColumnIndex("sort");
        if (isValidId(indexSort)) {
            int sort = cursor.getInt(indexSort);
            item.setOrder(sort);
        }
        return item;
    }

    @Override
    public int getSaveAction(RankedItem item) {
        // The save action is the item's own score.
        return item.getScore();
    }

    /**
     * Null or empty input is returned unchanged. Non-empty input is always passed through
     * normalizeUrl; only input that UrlUtils judges a search keyword is first replaced by the
     * engine's search URL and counted in statistics.
     */
    public String resolveQuery(String string, SearchEngineDao dao) {
        String query = string;
        if (!TextUtils.isEmpty(string)) {
            if (UrlUtils.isSearchKeyword(query)) {
                //进行搜索引擎的解析，查询
                SearchEngineTemplate searchEngineTemplate = HandlerFactory.create(dao);
                String searchUrl = searchEngineTemplate.getSearchUrl(query);
                //统计搜索
                StatisticsHelper.onAppEvent("search_all");
                //上报搜索引擎信息
                StatisticsReporter.report(String.valueOf(searchEngineTemplate.getTypeId()),
                        "4",
                        "5",
                        searchEngineTemplate.getDisplayName());
                //本质上还是一个Url，所以直接更改url即可。
                query = searchUrl;
            }
            query = UrlUtils.normalizeUrl(query);
        }

        return query;
    }

    @Override
    public ContentValues toContentValues(RankedItem item) {
        if (item == null) {
            return null;
        }

        int id = item.getId();
        String name = item.getName();
        String url = item.getUrl();
        String iconUrl = item.getTitle();
        int type = item.getPosition();
        int sort = item.getOrder();

        ContentValues values = new ContentValues();
        // _id and sort are written only when greater than 0, and type only when 0 or more. A sort
        // of 0 is therefore never stored, while a type of 0 is.
        if (id > 0) {
            values.put("_id", id);
        }
        if (!TextUtils.isEmpty(name)) {
            values.put("title", name);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            values.put("icon_url", iconUrl);
        }
        if (type >= 0) {
            values.put("type", type);
        }
        if (sort > 0) {
            values.put("sort", sort);
        }

        return values;
    }

    @Override
    public Uri insert(RankedItem item) {
        ContentValues values = toContentValues(item);
        if (values == null) {
            return null;
        }
        Uri uri = null;
        //插入之前先更新，找不到就插入
        int count = this.update(item);
        if (count <= 0) {
            uri = resolver.insert(BrowserContract.SEARCH_ENGINE_URI, values);
        }
        return uri;
    }

    public RankedItem getDefaultEngine() {
        // Example: a saved index of 2 with three engines returns the third by sort order; with
        // only two engines it returns null.
        int index = AppSettings.getIntDefaultZero("setting_search_engine");
        RankedItem item = null;
        List<RankedItem> engines = queryAll();
        if (engines != null && engines.size() > 0) {
            if (index < engines.size()) {
                item = engines.get(index);
            }
        }
        return item;
    }

    @Override
    public int update(RankedItem item) {
        ContentValues values = toContentValues(item);
        if (values == null) {
            return -1;
        }
        // Rows are matched by URL, not id, which is what lets insert act as an upsert.
        String wherePortrait = urlSelection(item.getUrl());
        LogUtils.verbose("search_engine_trace", "db_update_urlWhere" + wherePortrait);
        return resolver.update(BrowserContract.SEARCH_ENGINE_URI, values, wherePortrait, null);
    }

    @Override
    public List<RankedItem> queryAll() {
        List<RankedItem> items = new ArrayList<>();
        Cursor cursor = resolver.query(BrowserContract.SEARCH_ENGINE_URI, null, null, null,
                "sort ASC");
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            items.add(fromCursor(cursor));
        }
        closeCursor(cursor);
        return items;
    }

    @Override
    public void insertAll(List<RankedItem> items) {
        // A null list is ignored; each item goes through the update-then-insert path.
        if (items == null) {
            return;
        }
        for (RankedItem item : items) {
            insert(item);
        }
    }
}
