/*
 * Turns a picked image Uri into a file path: file Uris give their path directly, and others are
 * looked up in the DATA column through the content resolver.
 */
package com.talsalin.browser.zxing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把相册返回的图片 Uri 转成文件路径。
 */
public final class ImagePathUtils {

    private ImagePathUtils() {
    }

    /**
     * @return 图片文件路径，取不到时为 null
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the first row is read; the cursor is closed in finally, and a null cursor or empty
        // result leaves path null.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }
}
