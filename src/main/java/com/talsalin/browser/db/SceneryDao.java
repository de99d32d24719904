/*
 * Stores the home-page scenery cards as rows behind BrowserContract.SCENERY_URI through the
 * inherited content resolver, converting each AdCard to ContentValues on write and back from a
 * Cursor on read. Writes replace the whole set: saveAll empties the table and then inserts each
 * card, so the stored rows always mirror the last list passed in. Reads return every row ordered
 * by the sort column, whatever keyword is passed. The icon Bitmap is kept as PNG bytes in the icon
 * column and decoded again as a thumbnail when read.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talsalin.browser.model.data.AdCard;
import com.talsalin.browser.utils.ImageFileUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页风景卡片（tb_scenery）
 */
public class SceneryDao extends BaseDao<AdCard> {
    private static SceneryDao instance;
    public static final int MAX_COUNT = 10;

    @SuppressWarnings("WeakerAccess")
    public SceneryDao(Context context) {
        super(context);
    }

    /**
     * Returns null when the card has no icon; toContentValues then writes an empty string instead
     * of a blob.
     */
    private byte[] iconToBytes(AdCard adCard) {
        byte[] bytes = null;
        Bitmap iconBitmap = adCard.getIcon();

        if (iconBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        }

        return bytes;
    }

    /**
     * Lazily creates one shared instance on first call; the Context from that first call is the
     * one the DAO keeps.
     */
    public static SceneryDao getInstance(Context context) {
        if (instance == null) {
            instance = new SceneryDao(context);
        }
        return instance;
    }

    @Override
    public void saveAll(List<AdCard> datas) {
        //每次删除所有的历史记录
        deleteAll();

        //循环插入新的历史记录
        for (AdCard adCard : datas) {
            insert(adCard);
        }
    }

    @Override
    public @NonNull
    List<AdCard> searchByKeyword(String key) {
        // The key argument is not used: every row is returned, lowest sort value first.
        String sort = "sort ASC";
        Cursor cursor = resolver.query(BrowserContract.SCENERY_URI, null, null, null, sort);
        List<AdCard> list = new ArrayList<>();

        // A null cursor yields an empty list, so callers never get null back.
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
        return deleteByUri(BrowserContract.SCENERY_URI);
    }

    /**
     * Each column is read only when the cursor has it, so a partial projection leaves the missing
     * fields at the AdCard defaults.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public AdCard fromCursor(Cursor cursor) {
        AdCard adCard = new AdCard();

        int idColumn = cursor.getColumnIndex("data_id");
        if (isValidId(idColumn)) {
            int id = cursor.getInt(idColumn);
            adCard.setId(id);
        }

        int indexSort = cursor.getColumnIndex("sort");
        if (isValidId(indexSort)) {
            int sort = cursor.getInt(indexSort);
            adCard.setSort(sort);
        }

        int indexName = cursor.getColumnIndex("title");
        if (isValidId(indexName)) {
            String title = cursor.getString(indexName);
            adCard.setTitle(title);
        }

        int columnUrl = cursor.getColumnIndex("url");
        if (isValidId(columnUrl)) {
            String url = cursor.getString(columnUrl);
            adCard.setUrl(url);
        }

        int indexIconUrl = cursor.getColumnIndex("icon_url");
        if (isValidId(indexIconUrl)) {
            String realIconUrl = cursor.getString(indexIconUrl);
            adCard.setIconUrl(realIconUrl);
        }

        int indexIcon = cursor.getColumnIndex("icon");
        if (indexIcon != -1) {
            // A null blob leaves the icon unset rather than decoding nothing.
            byte[] bytes = cursor.getBlob(indexIcon);
            if (bytes != null) {
                Bitmap bitmap = ImageFileUtils.getInstance().decodeThumbnail(bytes);
                adCard.setIcon(bitmap);
            }
        }

        int indexTheme = cursor.getColumnIndex("theme");
        if (indexTheme != -1) {
            int themeType = cursor.getInt(indexTheme);
            adCard.setTheme(themeType);
        }

        int indexTextColor = cursor.getColumnIndex("text_color");
        if (indexTextColor != -1) {
            String textColor = cursor.getString(indexTextColor);
            adCard.setTextColor(textColor);
        }

        int indexType = cursor.getColumnIndex("open_type");
        if (indexType != -1) {
            int type = cursor.getInt(indexType);
            adCard.setOpenType(type);
        }

        int indexAdShow = cursor.getColumnIndex("ad_report_show");
        if (isValidId(indexAdShow)) {
            String ad = cursor.getString(indexAdShow);
            adCard.setShowReportLinks(ad);
        }

        int indexAdClick = cursor.getColumnIndex("ad_report_click");
        if (isValidId(indexAdClick)) {
            String ad = cursor.getString(indexAdClick);
            adCard.setClickReportLinks(ad);
        }
        return adCard;
    }

    @Override
    public ContentValues toContentValues(AdCard item) {
        if (item == null) {
            return null;
        }
        int index = item.getId();
        int sort = item.getSort();
        String title = item.getTitle();
        String url = item.getUrl();
        String iconUrl = item.getIconUrl();
        byte[] iconBytes = iconToBytes(item);
        String textColor = item.getTextColor();
        int theme = item.getTheme();
        int openType = item.getOpenType();
        String adReportShow = item.getShowReportLinks();
        String adReportClick = item.getClickReportLinks();

        ContentValues values = new ContentValues();
        // A negative sort such as -1 is left out, so the column keeps whatever the table gives it
        // by default; 0 and above are stored.
        if (sort >= 0) {
            values.put("sort", sort);
        }
        if (!TextUtils.isEmpty(title)) {
            values.put("title", title);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            values.put("icon_url", iconUrl);
        }
        // The icon column is always written, so updating a card without a bitmap overwrites any
        // icon stored earlier with an empty string.
        if (iconBytes != null && iconBytes.length > 0) {
            values.put("icon", iconBytes);
        } else {
            values.put("icon", "");
        }
        if (!TextUtils.isEmpty(textColor)) {
            values.put("text_color", textColor);
        }
        // theme, open_type and data_id are written unconditionally, including zero values, unlike
        // the text columns, which are skipped when null or empty.
        values.put("theme", theme);
        values.put("open_type", openType);
        values.put("data_id", index);

        if (!TextUtils.isEmpty(adReportShow)) {
            values.put("ad_report_show", adReportShow);
        }
        if (!TextUtils.isEmpty(adReportClick)) {
            values.put("ad_report_click", adReportClick);
        }

        return values;
    }

    @Override
    public Uri insert(AdCard item) {
        ContentValues values = toContentValues(item);
        if (values == null) {
            return null;
        }
        // Returns null without touching the database when the card is null.
        return resolver.insert(BrowserContract.SCENERY_URI, values);
    }

    @Override
    public int update(AdCard adCard) {
        ContentValues values = toContentValues(adCard);
        if (values == null) {
            return -1;
        }
        // Rows are matched by the card id through idSelection. Returns -1 for a null card,
        // distinct from 0 rows updated.
        String where = idSelection(adCard.getId());
        return resolver.update(BrowserContract.SCENERY_URI, values, where, null);
    }

    @Override
    public @NonNull
    List<AdCard> queryAll() {
        return searchByKeyword(null);
    }

    @Override
    public int getSaveAction(AdCard item) {
        // Every card reports the same action value, 0.
        return 0;
    }

}
