/*
 * Reads and writes the home-page site shortcuts behind BrowserContract.WEBSITE_URI, mapping each
 * SiteInfo to the data_id, sort, name, url, icon_url and text_color columns, plus an icon through
 * BaseDao's putIcon and readIcon. The list comes back in ascending sort order, and updates match
 * rows by data_id. Unlike the other DAOs, every field is written, null included, and reading needs
 * every column to be present.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talsalin.browser.model.data.SiteInfo;

import java.util.List;

/**
 * 首页网址导航（tb_website），按 sort 排序。
 */
public class WebsiteDao extends BaseDao<SiteInfo> {
    private static WebsiteDao instance;

    /**
     * The constructor is private, so getInstance is the only way to get a WebsiteDao.
     */
    private WebsiteDao(Context context) {
        super(context);
    }

    public static WebsiteDao getInstance(Context context) {
        if (instance == null) {
            instance = new WebsiteDao(context);
        }
        return instance;
    }

    public List<SiteInfo> getAllWebSites() {
        return queryList(BrowserContract.WEBSITE_URI, null, null, "sort ASC");
    }

    @Override
    public Uri insert(SiteInfo site) {
        return resolver.insert(BrowserContract.WEBSITE_URI, toContentValues(site));
    }

    @Override
    public int update(SiteInfo site) {
        // Matches on data_id with a bound argument, so the id is never placed in the SQL text.
        return resolver.update(BrowserContract.WEBSITE_URI, toContentValues(site), "data_id = ?",
                new String[]{String.valueOf(site.getId())});
    }

    @Override
    public int getSaveAction(SiteInfo site) {
        // Every site is reported as an insert.
        return ACTION_INSERT;
    }

    @Override
    public SiteInfo fromCursor(Cursor cursor) {
        SiteInfo site = new SiteInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // cursor, instead of skipping the field.
        site.setId(cursor.getInt(cursor.getColumnIndexOrThrow("data_id")));
        site.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("sort")));
        site.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        site.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        site.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
        site.setTextColor(cursor.getString(cursor.getColumnIndexOrThrow("text_color")));
        site.setIcon(readIcon(cursor));
        return site;
    }

    @Override
    public ContentValues toContentValues(SiteInfo site) {
        ContentValues values = new ContentValues();
        values.put("data_id", site.getId());
        values.put("sort", site.getOrder());
        values.put("name", site.getName());
        values.put("url", site.getUrl());
        values.put("icon_url", site.getIconUrl());
        values.put("text_color", site.getTextColor());
        putIcon(values, site.getIcon());
        return values;
    }
}
