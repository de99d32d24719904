package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.talsalin.browser.model.data.SiteInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页网址导航（tb_website），按 sort 排序。
 */
public class WebsiteDao extends BaseDao<SiteInfo> {
    private static WebsiteDao instance;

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
        List<SiteInfo> list = new ArrayList<>();
        Cursor cursor = resolver.query(BrowserContract.WEBSITE_URI, null, null, null, "sort ASC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(fromCursor(cursor));
        }
        closeCursor(cursor);
        return list;
    }

    @Override
    public Uri insert(SiteInfo site) {
        return resolver.insert(BrowserContract.WEBSITE_URI, toContentValues(site));
    }

    @Override
    public int update(SiteInfo site) {
        return resolver.update(BrowserContract.WEBSITE_URI, toContentValues(site), "data_id = ?",
                new String[]{String.valueOf(site.getId())});
    }

    @Override
    public int getId(SiteInfo site) {
        return ACTION_INSERT;
    }

    @Override
    public SiteInfo fromCursor(Cursor cursor) {
        SiteInfo site = new SiteInfo();
        site.setId(cursor.getInt(cursor.getColumnIndexOrThrow("data_id")));
        site.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("sort")));
        site.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        site.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        site.setIconUrl(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
        site.setTextColor(cursor.getString(cursor.getColumnIndexOrThrow("text_color")));
        byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
        if (icon != null && icon.length > 0) {
            site.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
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
        Bitmap icon = site.getIcon();
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            values.put("icon", os.toByteArray());
        }
        return values;
    }
}
