/*
 * Stores download records in the offline table and reads them back newest first. fromCursor
 * tolerates missing columns and leaves the matching fields unset. toContentValues writes only
 * fields that hold a value, except the icon and the operation flag, which are always written.
 * Delete and update find a row by its last_modify_time rather than by _id, so rows that share a
 * timestamp are affected together. The icon is stored as PNG bytes and decoded into a thumbnail on
 * read.
 */
package com.talsalin.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.model.data.DownloadInfo;
import com.talsalin.browser.utils.ImageFileUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据导入，插入，查询，操作
 */
public class OfflineDao extends BaseDao<DownloadInfo> {
    private static OfflineDao instance;

    private OfflineDao(Context context) {
        super(context);
    }

    /**
     * Returns null when there is no icon. PNG is lossless, so the quality value of 100 has no
     * effect on the output.
     */
    private byte[] iconToBytes(DownloadInfo downloadInfo) {
        byte[] bytes = null;
        Bitmap iconBitmap = downloadInfo.getIcon();

        if (iconBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        }

        return bytes;
    }

    public static OfflineDao getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDao(context);
        }
        return instance;
    }

    /**
     * A null where returns all rows; a null cursor gives an empty list instead of an exception.
     */
    private List<DownloadInfo> queryWhere(String where) {
        Cursor cursor = resolver.query(BrowserContract.OFFLINE_URI, null,
                where, null, "last_modify_time DESC");
        List<DownloadInfo> list = new ArrayList<>();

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
    public List<DownloadInfo> searchByKeyword(String key) {
        String where = buildSearchSelection(key);
        return queryWhere(where);
    }

    public boolean deleteAll() {
        return deleteByUri(BrowserContract.OFFLINE_URI);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public DownloadInfo fromCursor(Cursor cursor) {
        DownloadInfo downloadInfo = new DownloadInfo();

        // getColumnIndex returns -1 for an absent column, and isValidId tests exactly that, so
        // missing columns leave the field at its default.
        int columnIndex = cursor.getColumnIndex("_id");
        if (isValidId(columnIndex)) {
            int id = cursor.getInt(columnIndex);
            downloadInfo.setId(id);
        }

        int indexName = cursor.getColumnIndex("name");
        if (isValidId(indexName)) {
            String title = cursor.getString(indexName);
            downloadInfo.setTitle(title);
        }

        int urlColumn = cursor.getColumnIndex("url");
        if (isValidId(urlColumn)) {
            String url = cursor.getString(urlColumn);
            downloadInfo.setUrl(url);
        }

        int filePathColumn = cursor.getColumnIndex("local_path");
        if (isValidId(filePathColumn)) {
            String path = cursor.getString(filePathColumn);
            downloadInfo.setLocalPath(path);
        }

        int timeColumn = cursor.getColumnIndex("last_modify_time");
        if (isValidId(timeColumn)) {
            long time = cursor.getLong(timeColumn);
            downloadInfo.setSaveTime(time);
        }

        int columnType = cursor.getColumnIndex("icon");
        if (isValidId(columnType)) {
            byte[] bytes = cursor.getBlob(columnType);
            if (bytes != null) {
                // A null blob leaves the icon unset; otherwise the bytes go through
                // decodeThumbnail, not a full-size decode.
                Bitmap bitmap = ImageFileUtils.getInstance().decodeThumbnail(bytes);
                downloadInfo.setIcon(bitmap);
            }
        }

        int columnMime = cursor.getColumnIndex("extraInfo");
        // The isNull check keeps null away from JSONObject. Malformed JSON is only printed, and
        // extraInfo stays unset.
        if (isValidId(columnMime) && !cursor.isNull(columnMime)) {
            String extraStr = cursor.getString(columnMime);
            try {
                JSONObject jsonObject = new JSONObject(extraStr);
                downloadInfo.setExtraInfo(jsonObject);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        int columnFileSize = cursor.getColumnIndex("local_file_size");
        if (isValidId(columnFileSize)) {
            String size = cursor.getString(columnFileSize);
            downloadInfo.setFileSize(size);
        }

        return downloadInfo;
    }

    @Override
    public int delete(DownloadInfo item) {
        if (item == null) {
            return 0;
        }
        //根据最后修改的时间判断是哪条记录 虽然概率很小，但还是可能重复的
        String lastModifyWhere = lastModifySelection(item.getSaveTime());
        return resolver.delete(BrowserContract.OFFLINE_URI, lastModifyWhere, null);
    }

    @Override
    public int getSaveAction(DownloadInfo item) {
        // The item's flag chooses the save action and is also stored in the operation column.
        return item.getFlag();
    }

    @Override
    public ContentValues toContentValues(DownloadInfo item) {
        int id = item.getId();
        String title = item.getTitle();
        String url = item.getUrl();
        String path = item.getLocalPath();
        long saveTime = item.getSaveTime();
        byte[] iconBytes = iconToBytes(item);
        JSONObject extraInfo = item.getExtraInfo();
        int flag = item.getFlag();
        String fileSize = item.getFileSize();

        ContentValues values = new ContentValues();
        // The id is written only when positive, so a new insert lets SQLite assign it.
        if (id > 0) {
            values.put("_id", id);
        }
        if (!TextUtils.isEmpty(title)) {
            values.put("name", title);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(path)) {
            values.put("local_path", path);
        }
        if (saveTime > 0) {
            values.put("last_modify_time", saveTime);
        }
        if (iconBytes != null && iconBytes.length > 0) {
            values.put("icon", iconBytes);
        } else {
            // With no icon, an empty string is written instead of leaving the column out, so an
            // update also clears any stored icon.
            values.put("icon", "");
        }
        if (!TextUtils.isEmpty(fileSize)) {
            values.put("local_file_size", fileSize);
        }
        if (extraInfo != null) {
            String extraInfoStr = extraInfo.toString();
            if (!TextUtils.isEmpty(extraInfoStr)) {
                values.put("extraInfo", extraInfoStr);
            }
        }
        values.put("operation", flag);
        return values;
    }

    @Override
    public Uri insert(DownloadInfo item) {
        ContentValues values = toContentValues(item);
        return resolver.insert(BrowserContract.OFFLINE_URI, values);
    }

    //使用最后的保存时间来判断当前数据记录
    public int updateWhere(DownloadInfo item, long lastModifyTime) {
        int id = item.getId();
        // Items without a positive id are not updated; the method then returns that id, which is 0
        // or negative.
        if (id <= 0) {
            return id;
        }
        // The lookup uses the given time, not the item's saveTime. Example: an item whose saveTime
        // changed from 1000 to 2000 is found by passing 1000, and the row then receives 2000.
        String lastModifyWhere = lastModifySelection(lastModifyTime);
        ContentValues values = toContentValues(item);
        return resolver.update(BrowserContract.OFFLINE_URI, values, lastModifyWhere, null);
    }

    @Override
    public List<DownloadInfo> queryAll() {
        return searchByKeyword(null);
    }

    @Override
    public boolean isValidId(int index) {
        return index != -1;
    }
}
