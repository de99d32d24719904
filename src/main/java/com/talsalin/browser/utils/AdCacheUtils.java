/*
 * Manages files for the splash ad: a directory under the app's private files holding one image per
 * key, a way to empty it, a file's MD5, and readers for images and text shipped in assets. Every
 * cache path is built through getCacheDir, which creates the directory on demand, so callers never
 * need to create it first.
 */
package com.talsalin.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talsalin.browser.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 开屏广告图片的缓存目录（files/splash_ad/&lt;广告 id&gt;），文件 MD5，以及 assets 的读取。
 */
public class AdCacheUtils {

    private static final String TAG = "AdCacheUtils";
    private static final String CACHE_DIR = "splash_ad";

    /**
     * Creates the directory on first use; every path lookup goes through here and so may touch the
     * file system.
     */
    private static File getCacheDir() {
        File dir = new File(MyApplication.getAppContext().getFilesDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 广告图片的缓存路径，key 为广告 id
     */
    public static String getCachePath(String key) {
        // The key is used directly as the file name: equal keys share one file, and a key
        // containing '/' points into a subdirectory.
        return new File(getCacheDir(), key).getAbsolutePath();
    }

    /**
     * 删除所有缓存的广告图片
     */
    public static void clearCache() {
        // Only direct children are deleted. listFiles returns null if the directory can't be read,
        // and then nothing happens. A failed delete is logged and the loop goes on.
        File[] files = getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                LogUtils.verbose(TAG, "delete failed: " + file);
            }
        }
    }

    /**
     * 存储的开屏广告被替换或撤下时删除其图片（新图片随后由 StartPageAdThread 下载）
     */
    public static void deleteSplashAdOnExit() {
        // Removes every cached image, not only the outgoing ad's.
        clearCache();
    }

    /**
     * 文件的 MD5（十六进制），读取失败时为 null
     */
    public static String getFileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB blocks so a large file is never held in memory at once.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            // A missing file, a read error or no MD5 provider all give null, never a partial hash.
            LogUtils.verbose(TAG, "md5 failed: " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 摘要（如 MD5）的小写十六进制
     */
    public static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // The mask turns a negative byte into 0 to 255, so each byte gives exactly two digits:
            // -1 becomes ff and 10 becomes 0a. A 16-byte MD5 yields 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 读取 assets 中的图片
     */
    public static Bitmap loadBitmap(String assetPath) throws IOException {
        // Unlike readAsset, an open failure is thrown to the caller; an undecodable stream gives a
        // null Bitmap.
        InputStream in = MyApplication.getAppContext().getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 读取 assets 中的文本文件，失败时为空串
     */
    public static String readAsset(String assetPath) {
        InputStream in = null;
        try {
            in = MyApplication.getAppContext().getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8 regardless of the platform default.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.verbose(TAG, "read asset failed: " + e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
