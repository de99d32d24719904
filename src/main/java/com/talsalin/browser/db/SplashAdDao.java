/*
 * Stores and loads splash-screen ad records through the content resolver at SPLASH_AD_URI,
 * converting each AdData to and from a row. One shared instance serves all callers. getAdList
 * reads every row, deleteAll clears the table, and getSaveAction always reports an insert, so
 * replacing the stored ad set means calling deleteAll before saving the new items.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talsalin.browser.model.data.AdData;

import java.util.List;

/**
 * 开屏广告（tb_splash_ad）。
 */
public class SplashAdDao extends BaseDao<AdData> {
    private static SplashAdDao instance;

    private SplashAdDao(Context context) {
        super(context);
    }

    /**
     * Later calls ignore their context argument and return the object built on the first call.
     */
    public static SplashAdDao getInstance(Context context) {
        if (instance == null) {
            instance = new SplashAdDao(context);
        }
        return instance;
    }

    public List<AdData> getAdList() {
        // Null selection and arguments select every row, and sorting by ascending _id keeps the
        // order the same across reads.
        return queryList(BrowserContract.SPLASH_AD_URI, null, null, "_id ASC");
    }

    public boolean deleteAll() {
        return deleteByUri(BrowserContract.SPLASH_AD_URI);
    }

    @Override
    public Uri insert(AdData item) {
        return resolver.insert(BrowserContract.SPLASH_AD_URI, toContentValues(item));
    }

    @Override
    public int getSaveAction(AdData item) {
        // No existing row is looked up, so an item is never matched for an update here.
        return ACTION_INSERT;
    }

    @Override
    public AdData fromCursor(Cursor cursor) {
        // Each setter reads the column that toContentValues writes the matching getter to, so a
        // saved ad reads back into the same fields. Change both methods together.
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
        AdData ad = new AdData();
        ad.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("data_id")));
        ad.setAdCode(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        ad.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
        ad.setAdType(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        ad.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("statistics_url")));
        ad.setTargetUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_md5")));
        ad.setShowType(cursor.getInt(cursor.getColumnIndexOrThrow("open_type")));
        ad.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("show_after_click")));
        ad.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("display_count")));
        ad.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("display_time")));
        ad.setDspName(cursor.getString(cursor.getColumnIndexOrThrow("dspname")));
        ad.setShowReportUrl(cursor.getString(cursor.getColumnIndexOrThrow("ad_report_show")));
        ad.setClickReportUrl(cursor.getString(cursor.getColumnIndexOrThrow("ad_report_click")));
        ad.setDownloadReportUrl(cursor.getString(cursor.getColumnIndexOrThrow("ad_report_download")));
        ad.setInstallReportUrl(cursor.getString(cursor.getColumnIndexOrThrow("ad_report_install")));
        return ad;
    }

    @Override
    public ContentValues toContentValues(AdData ad) {
        // These keys must stay paired with the column reads in fromCursor. A null string from a
        // getter is stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("data_id", ad.getTitle());
        values.put("name", ad.getAdCode());
        values.put("image_url", ad.getImageUrl());
        values.put("url", ad.getAdType());
        values.put("statistics_url", ad.getDescription());
        values.put("image_md5", ad.getTargetUrl());
        values.put("open_type", ad.getShowType());
        values.put("show_after_click", ad.getDuration());
        values.put("display_count", ad.getWidth());
        values.put("display_time", ad.getHeight());
        values.put("dspname", ad.getDspName());
        values.put("ad_report_show", ad.getShowReportUrl());
        values.put("ad_report_click", ad.getClickReportUrl());
        values.put("ad_report_download", ad.getDownloadReportUrl());
        values.put("ad_report_install", ad.getInstallReportUrl());
        return values;
    }
}
