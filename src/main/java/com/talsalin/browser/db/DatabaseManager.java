/*
 * Opens the news database once. The first getInstance builds a NewsDbHelper and calls onCreate
 * directly on its writable handle. Each CREATE uses IF NOT EXISTS, so tables made while the file
 * was being opened are left alone.
 */
package com.talsalin.browser.db;

import android.content.Context;

public class DatabaseManager {
    private static DatabaseManager instance = null;
    private static NewsDbHelper helper = null;

    private DatabaseManager() {

    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager();
            initDatabase(context);
        }
        return instance;
    }

    private static void initDatabase(Context context) {
        helper = new NewsDbHelper(context);
        helper.onCreate(helper.getWritableDatabase());
    }

    public NewsDbHelper getHelper() {
        return helper;
    }
}
