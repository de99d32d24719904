/*
 * Holds only static forwarders. Each method calls one MediaScanner method with the same argument
 * and returns its result unchanged, so any null result or exception comes from MediaScanner.
 */
package com.umeng.binding;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The names the callers use for {@link MediaScanner}'s members (device, storage and media-scan
 * helpers); each one forwards to the written method.
 */
public class ng {

    /** MAC地址 */
    public static String B(Context context) {
        // Takes a Context, unlike K and Q, because the MediaScanner method it calls needs one.
        return MediaScanner.getMacAddress3(context);
    }

    /** 机型 */
    public static String K() {
        return MediaScanner.getDeviceModel();
    }

    /** Android 版本号 */
    public static String Q() {
        return MediaScanner.getOsReleaseVersion();
    }

    /** 外部存储根目录 */
    public static String T() {
        return MediaScanner.getExternalStoragePath();
    }

    /** 系统版本 */
    public static String U() {
        return MediaScanner.getOsVersion();
    }

    /**
     * Forwards to MediaScanner.isAvailable with no argument and no caching.
     */
    public static boolean d() {
        return MediaScanner.isAvailable();
    }

    /** 外部存储是否已挂载 */
    public static boolean h0() {
        return MediaScanner.isExternalStorageMounted();
    }

    /** 通知媒体库扫描文件 */
    public static void i(String path) {
        // Returns nothing. The path is handed on without checks, so a null or empty path reaches
        // MediaScanner as given.
        MediaScanner.scanMediaFile(path);
    }

    /** Android ID */
    public static String j() {
        return MediaScanner.getAndroidId();
    }

    /** 品牌 */
    public static String l() {
        return MediaScanner.getBrand();
    }

    /** 应用版本名 */
    public static String m() {
        return MediaScanner.getVersionName();
    }

    /** 应用版本号 */
    public static int n() {
        return MediaScanner.getVersionCode_();
    }

    /** Build ID */
    public static String o() {
        return MediaScanner.getBuildId();
    }

    /** 运营商类型 */
    public static String p(Context context) {
        return MediaScanner.getSimType(context);
    }

    /** CPU 型号 */
    public static String r() {
        return MediaScanner.getCpuHardware();
    }

    /**
     * Returns the DisplayMetrics from getDisplayMetrics2, which decides whether it is a fresh
     * object or a shared one.
     */
    public static DisplayMetrics s() {
        return MediaScanner.getDisplayMetrics2();
    }

    /** 机型 (UA 中第二处) */
    public static String t() {
        // t and K forward to different getters, getPhoneModel and getDeviceModel, so their results
        // may differ.
        return MediaScanner.getPhoneModel();
    }

    /** IMEI */
    public static String w(Context context) {
        return MediaScanner.getDeviceId2(context);
    }

    /** IMSI */
    public static String x() {
        return MediaScanner.getImsi();
    }

}
