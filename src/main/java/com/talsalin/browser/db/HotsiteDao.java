/*
 * Persists the home-page hot sites through the content resolver at BrowserContract.HOTSITE_URI,
 * mapping rows to SiteEntry objects and back. Entries are matched by data_id for updates. Reads
 * return them in ascending sort order, capped at MAX_COUNT. saveAll replaces the whole set by
 * deleting every row and inserting the given entries while holding the instance lock.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.model.data.SiteEntry;
import com.talsalin.browser.utils.ImageFileUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HotsiteDao extends BaseDao<SiteEntry> {
    private static HotsiteDao instance = null;

    /**
     * Upper bound on how many entries searchByKeyword returns, however many rows the table holds.
     */
    public static final int MAX_COUNT = 12;

    public HotsiteDao(Context ctx) {
        super(ctx);
    }

    public static HotsiteDao getInstance(Context ctx) {
        if (instance == null) {
            instance = new HotsiteDao(ctx);
        }
        return instance;
    }


    @Override
    public void saveAll(List<SiteEntry> items) {
        // The lock on this instance keeps two saveAll calls from interleaving their deletes and
        // inserts; no other method here takes it.
        synchronized (this) {
            // Every existing row is removed first, so after the loop the table holds only rows
            // from the given list; an empty list leaves it empty.
            deleteAll();

            for (SiteEntry site : items) {
                insert(site);
            }
        }
    }

    @Override
    public List<SiteEntry> searchByKeyword(String keyword) {
        // buildSearchSelection from the base class turns the keyword into the selection; rows come
        // back in ascending sort order.
        keyword = buildSearchSelection(keyword);
        Cursor cursor = resolver.query(BrowserContract.HOTSITE_URI, null, keyword, null, "sort" + " ASC");
        List<SiteEntry> items = new ArrayList<>();
        if (cursor == null) return items;
        while (cursor.moveToNext()) {
            SiteEntry entry = fromCursor(cursor);
            // With 15 matching rows the loop adds the first 12 and stops at the 13th, which
            // fromCursor has already read before the check drops it.
            if (items.size() >= MAX_COUNT) {
                // 最多只显示12个网址
                break;
            }
            items.add(entry);
        }
        closeCursor(cursor);
        return items;
    }

    public boolean deleteAll() {
        return deleteByUri(BrowserContract.HOTSITE_URI);
    }

    @Override
    public SiteEntry fromCursor(Cursor cursor) {
        // A field is copied only when its column index passes the check, so an absent column
        // leaves the SiteEntry default in place.
        SiteEntry item = new SiteEntry();
        int dataIdIndex = cursor.getColumnIndex("data_id");
        if (isValidId(dataIdIndex)) {
            int id = cursor.getInt(dataIdIndex);
            item.setDataId(id);
        }
        int codeIndex = cursor.getColumnIndex("sort");
        if (isValidId(codeIndex)) {
            int code = cursor.getInt(codeIndex);
            item.setSort(code);
        }
        int nameIndex = cursor.getColumnIndex("name");
        if (isValidId(nameIndex)) {
            String name = cursor.getString(nameIndex);
            item.setName(name);
        }
        int urlIndex = cursor.getColumnIndex("url");
        if (isValidId(urlIndex)) {
            String url = cursor.getString(urlIndex);
            item.setUrl(url);
        }
        int colorIndex = cursor.getColumnIndex("text_color");
        if (isValidId(colorIndex)) {
            String color = cursor.getString(colorIndex);
            item.setTextColor(color);
        }
        int index = cursor.getColumnIndex("icon_url");
        if (isValidId(index)) {
            String url = cursor.getString(index);
            item.setIconUrl(url);
        }
        int iconIndex = cursor.getColumnIndex("icon");
        if (iconIndex != -1) {
            byte[] icon = cursor.getBlob(iconIndex);
            if (icon != null) {
                Bitmap bitmap = ImageFileUtils.getInstance().decodeSmallIcon(icon);
                item.setIcon(bitmap);
            }
        }
        int openTypeIndex = cursor.getColumnIndex("open_type");
        if (openTypeIndex != -1) {
            int openType = cursor.getInt(openTypeIndex);
            item.setOpenType(openType);
        }
        return item;
    }

    @Override
    public int update(SiteEntry item) {
        ContentValues values = toContentValues(item);
        if (values == null) return -1;

        // Rows are matched by data_id alone. The result is the number of rows changed, or -1 for a
        // null entry.
        String where = dataIdSelection(item.getDataId());
        int num = resolver.update(BrowserContract.HOTSITE_URI, values, where, null);
        return num;
    }

    /**
     * Encodes the entry's bitmap as PNG bytes, or returns null when there is no icon.
     */
    private byte[] toIconBytes(SiteEntry item) {
        byte[] iconData = null;
        Bitmap icon = item.getIcon();
        if (icon != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, os);
            iconData = os.toByteArray();
        }
        return iconData;
    }

    @Override
    public ContentValues toContentValues(SiteEntry item) {
        if (item == null) return null;

        int id = item.getDataId();
        int sort = item.getSort();
        int openType = item.getOpenType();
        String name = item.getName();
        String url = item.getUrl();
        String iconUrl = item.getIconUrl();
        String textColor = item.getTextColor();
        byte[] icon = toIconBytes(item);

        ContentValues values = new ContentValues();
        // Unlike in the history table, 0 is kept as a real id and sort value here; only negative
        // values are left out.
        if (id >= 0) {
            values.put("data_id", id);
        }
        if (sort >= 0) {
            values.put("sort", sort);
        }
        if (!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            values.put("icon_url", iconUrl);
        }
        if (!TextUtils.isEmpty(textColor)) {
            values.put("text_color", textColor);
        }
        // The icon column is always written: the PNG bytes, or an empty string when there is no
        // icon, so an update clears any icon stored earlier.
        if (icon != null && icon.length > 0) {
            values.put("icon", icon);
        } else {
            values.put("icon", "");
        }
        // open_type is written every time, including the value 0.
        values.put("open_type", openType);
        return values;
    }

    @Override
    public Uri insert(SiteEntry siteEntry) {
        ContentValues values = toContentValues(siteEntry);
        if (values == null) return null;
        // Inserts directly, with no update attempt first as HistoryDao.insert makes; saveAll
        // clears the table before calling this.
        Uri uri = resolver.insert(BrowserContract.HOTSITE_URI, values);
        return uri;
    }

    @Override
    public List<SiteEntry> queryAll() {
        // A null keyword is handed to buildSearchSelection; the result is still sorted and capped
        // at MAX_COUNT.
        return searchByKeyword(null);
    }

    @Override
    public int getSaveAction(SiteEntry entry) {
        // Every entry is saved with the same action, 0 (insert).
        return 0;
    }
}
