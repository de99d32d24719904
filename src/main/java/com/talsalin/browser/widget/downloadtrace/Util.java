/*
 * Answers questions about storage volumes and paths for the directory picker and builds FileItem
 * rows. Volume paths are fetched from StorageManager on every call, so mount changes show up at
 * once. getDisplayPath and getRealPath walk the same three roots and labels in the same order,
 * which keeps them inverse to each other.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.StorageManager;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 存储卷、路径和文件名的辅助方法.
 * 存储卷按 StorageManager 的顺序: 第一个是内部存储, 第二个是外置SD卡, 第三个是OTG设备.
 */
public class Util {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Counts only visible subdirectories: plain files and names starting with "." are skipped.
     */
    private static final FileFilter DIRECTORY_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.isDirectory() && isVisiblePath(file.getAbsolutePath());
        }
    };

    private static String[] getStoragePaths() {
        return StorageManager.getInstance(MyApplication.getContext()).getStoragePaths();
    }

    /**
     * Returns null when fewer volumes are listed than the index needs, which the external and OTG
     * checks treat as absent.
     */
    private static String getStoragePath(int index) {
        String[] paths = getStoragePaths();
        return index < paths.length ? paths[index] : null;
    }

    public static String getStorageDirectory() {
        return Environment.getExternalStorageDirectory().getParent();
    }

    public static String getInternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getExternalStoragePath() {
        return getStoragePath(1);
    }

    public static String getOtgStoragePath() {
        return getStoragePath(2);
    }

    public static boolean isInternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Only checks that a second path is listed, not its mount state.
     */
    public static boolean isExternalStorageMounted() {
        return getExternalStoragePath() != null;
    }

    public static boolean isOtgStorageMounted() {
        return getOtgStoragePath() != null;
    }

    public static boolean isStoragePathMounted(String path) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(path)));
    }

    /**
     * Counts listed paths whose own storage state is MEDIA_MOUNTED.
     */
    public static int getMountedStorageCount() {
        int count = 0;
        for (String path : getStoragePaths()) {
            if (isStoragePathMounted(path)) {
                count++;
            }
        }
        return count;
    }

    public static boolean isValidStoragePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() && file.canRead();
    }

    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).canRead();
    }

    /** 隐藏文件(以"."开头)不可见 */
    public static boolean isVisiblePath(String path) {
        // Looks only at the last name part: "/a/.b" is hidden while "/.a/b" is visible.
        return !new File(path).getName().startsWith(".");
    }

    public static String getAbsolutePath(String path) {
        if (path == null) {
            return null;
        }
        return new File(path).getAbsolutePath();
    }

    public static String joinPath(String dir, String name) {
        // Adds a separator only when dir lacks one: "/sdcard/" with "a" and "/sdcard" with "a"
        // both give "/sdcard/a".
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /** 扩展名, 包括"."; 没有时返回空串 */
    public static String getExtension(String fileName) {
        // Uses the last dot: "a.tar.gz" gives ".gz", and ".hidden" gives ".hidden" because its dot
        // sits at index 0.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /** 去掉扩展名的文件名 */
    public static String getBaseName(String fileName) {
        // Mirrors getExtension: "a.tar.gz" gives "a.tar" and ".hidden" gives an empty string.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    public static FileItem toFileItem(String path) {
        // Keeps hidden paths since showHidden is true, but counts only visible subdirectories.
        return getFileItem(new File(path), DIRECTORY_FILTER, true);
    }

    /**
     * @param filter     统计子项时使用, 为null时统计可见的子目录
     * @param showHidden 为false时隐藏文件返回null
     */
    public static FileItem getFileItem(File file, FileFilter filter, boolean showHidden) {
        if (!showHidden && !isVisiblePath(file.getAbsolutePath())) {
            return null;
        }
        FileItem item = new FileItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        // listFiles returns null when the path is not a readable directory, so such items get a
        // count of 0.
        File[] children = file.listFiles(filter == null ? DIRECTORY_FILTER : filter);
        item.childCount = children == null ? 0 : children.length;
        // A new SimpleDateFormat per call means no formatter's mutable state is shared between
        // calls.
        item.date = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(file.lastModified()));
        return item;
    }

    /**
     * 显示给用户的路径: 存储卷的根目录换成它的名称, 如 "/storage/emulated/0/Download" 显示为 "内部存储/Download"
     */
    public static String getDisplayPath(Context context, String path) {
        if (path == null) {
            return null;
        }
        String[] roots = {getInternalStoragePath(), getExternalStoragePath(), getOtgStoragePath()};
        int[] labels = {R.string.storage_internall, R.string.storage_external, R.string.storage_otg};
        for (int i = 0; i < roots.length; i++) {
            // Requiring an exact match or the root plus a separator stops a root such as
            // "/storage/ab" from claiming "/storage/abc/x"; roots are tried in order and the first
            // match wins.
            if (roots[i] != null && (path.equals(roots[i]) || path.startsWith(roots[i] + File.separator))) {
                return context.getString(labels[i]) + path.substring(roots[i].length());
            }
        }
        return path;
    }

    /**
     * {@link #getDisplayPath} 的反向: 显示路径换回真实路径
     */
    public static String getRealPath(Context context, String displayPath) {
        if (displayPath == null) {
            return null;
        }
        String[] roots = {getInternalStoragePath(), getExternalStoragePath(), getOtgStoragePath()};
        int[] labels = {R.string.storage_internall, R.string.storage_external, R.string.storage_otg};
        for (int i = 0; i < roots.length; i++) {
            String label = context.getString(labels[i]);
            // A null root (volume not listed) is skipped even if its label matches, so the text
            // comes back unchanged.
            if (roots[i] != null && (displayPath.equals(label) || displayPath.startsWith(label + File.separator))) {
                return roots[i] + displayPath.substring(label.length());
            }
        }
        return displayPath;
    }

}
