/*
 * Holds the content URI of the system browser's bookmarks table, read when importing most-visited
 * sites.
 */
package com.talsalin.browser.db;

import android.net.Uri;

/**
 * 系统自带浏览器的数据表，导入最常访问的网址时使用。
 */
public class BrowserTables {

    public static class MostVisitedTable {
        public static final Uri MOST_VISITED_URI = Uri.parse("content://browser/bookmarks");
    }
}
