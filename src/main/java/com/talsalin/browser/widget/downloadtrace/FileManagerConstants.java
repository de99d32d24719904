/*
 * Shared string constants for the file manager: two preference keys, a tab tag, the path separator
 * and an SD card path.
 */
package com.talsalin.browser.widget.downloadtrace;

public abstract class FileManagerConstants {
    public static final String KEY_BASE_SD = "key_base_sd";
    public static final String KEY_SHOW_CATEGORY = "key_show_category";
    public static final String TAB_TAG = "TAB";
    public static final String SLASH = "/";
    public static final String SDCARD_PATH = "/sdcard";

}
