package com.talsalin.browser.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.talsalin.browser.R;

import java.io.File;
import java.util.Locale;

/**
 * 按文件类型选择图标.
 */
public class FileIconUtils {

    public static int getIconRes(String path) {
        String ext = "";
        if (!TextUtils.isEmpty(path)) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
            }
        }
        if ("apk".equals(ext)) {
            return R.drawable.ic_file_apk;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            return R.drawable.ic_file_other;
        }
        if (mimeType.startsWith("image/")) {
            return R.drawable.ic_file_image;
        }
        if (mimeType.startsWith("video/")) {
            return R.drawable.ic_file_video;
        }
        if (mimeType.startsWith("audio/")) {
            return R.drawable.ic_file_audio;
        }
        return R.drawable.ic_file_other;
    }

}
