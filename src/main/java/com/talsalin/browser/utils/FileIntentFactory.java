package com.talsalin.browser.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.talsalin.browser.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * 打开文件、图片、目录和安装APK的Intent.
 */
public class FileIntentFactory {

    /** 与清单中 FileProvider 的 authority 一致 */
    private static final String FILE_PROVIDER_AUTHORITY = "com.talsalin.browser.fileprovider";

    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    private static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(MyApplication.getContext(), FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    private static Intent createViewIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static boolean isImageFile(String path) {
        String ext = getExtension(path);
        for (String imageExt : IMAGE_EXTENSIONS) {
            if (imageExt.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按扩展名的MIME类型打开文件
     * @return 文件不存在时返回null
     */
    public static Intent openFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return createViewIntent(file, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
    }

    public static Intent createImageIntent(String path) {
        return createViewIntent(new File(path), "image/*");
    }

    /** 在文件管理器中打开目录 */
    public static Intent createFileUriIntent(String path) {
        return createViewIntent(new File(path), "resource/folder");
    }

    public static Intent createApkInstallIntent(String path) {
        return createViewIntent(new File(path), "application/vnd.android.package-archive");
    }

}
