/*
 * Creates and upgrades the browser's SQLite database. A new install runs onCreate, which issues
 * CREATE TABLE IF NOT EXISTS for each of thirteen tables. An upgrade first reruns onCreate, so
 * tables the old file lacked appear with their full column list. It then runs every versioned step
 * whose threshold exceeds the stored version, and each step adds columns through execAddColumn,
 * which skips columns already present. The handle passed to onCreate or onUpgrade is kept in
 * writableDb and returned by getWritableDatabase from then on.
 */
package com.talsalin.browser.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsalin.browser.utils.LogUtils;

public class BrowserDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";

    /**
     * This field is set from inside onCreate or onUpgrade and is never cleared. While the
     * framework is still opening the database, calling super.getWritableDatabase again throws
     * IllegalStateException for recursion, so once this handle is known the override returns it
     * instead.
     */
    private SQLiteDatabase writableDb = null;

    /**
     * Runs the ALTER TABLE ADD COLUMN statement only when the table lacks the column, since
     * tables created by onCreate during an upgrade already have it.
     */
    private void execAddColumn(SQLiteDatabase db, String table, String column, String sql) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // SQLite column names ignore case, and so does this comparison. A match returns
                // before the ALTER runs, and the finally block still closes the cursor.
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        // This line is reached only when no column of that name was found.
        db.execSQL(sql);
    }

    /**
     * ALTER TABLE ADD COLUMN fails if the column already exists, so each column is added only
     * when it is missing.
     */
    private void addFinalUrlColumns(SQLiteDatabase db) {
        // This is the version 2 step: final_url is added as TEXT to tb_online_app and
        // tb_recommend_urlset. Both tables already have it when onCreate made them.
        String sql = "ALTER TABLE " + BrowserContract.TABLE_ONLINE_APP + " ADD COLUMN " + BrowserContract.COLUMN_FINAL_URL + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_ONLINE_APP, BrowserContract.COLUMN_FINAL_URL, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_RECOMMEND_URLSET + " ADD COLUMN " + BrowserContract.COLUMN_FINAL_URL + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_RECOMMEND_URLSET, BrowserContract.COLUMN_FINAL_URL, sql);

        LogUtils.verbose(TAG, "addFinalUrlColumn succeed");
    }

    /**
     * Search-history rows hold a title and an integer insert_time, keyed by _id like every table
     * here. IF NOT EXISTS makes the call do nothing when the table is already there.
     */
    private void createSearchHistoryTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_SEARCH_HISTORY).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_INSERT_TIME).append(" INTEGER").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable searchHistory succeed");
    }

    /**
     * As created here, the splash-ad table already holds every column the version 4, 5, 6 and 8
     * steps add: open_type, data_id, the display fields, the ad report fields and dspname. A fresh
     * install therefore needs no ALTER.
     */
    private void createSplashAdTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_SPLASH_AD).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_NAME).append(" TEXT,").
                append(BrowserContract.COLUMN_IMAGE_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_IMAGE_MD5).append(" TEXT,").
                append(BrowserContract.COLUMN_STATISTICS_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_OPEN_TYPE).append(" INTEGER,").
                append(BrowserContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_DISPLAY_COUNT).append(" INTEGER,").
                append(BrowserContract.COLUMN_DISPLAY_TIME).append(" INTEGER,").
                append(BrowserContract.COLUMN_SHOW_AFTER_CLICK).append(" INTEGER,").
                append(BrowserContract.COLUMN_AD_REPORT_SHOW).append(" TEXT,").
                append(BrowserContract.COLUMN_AD_REPORT_CLICK).append(" TEXT,").
                append(BrowserContract.COLUMN_AD_REPORT_DOWNLOAD).append(" TEXT,").
                append(BrowserContract.COLUMN_AD_REPORT_INSTALL).append(" TEXT,").
                append(BrowserContract.COLUMN_DSPNAME).append(" TEXT").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable splashad succeed");
    }

    /**
     * Online apps keep both a remote icon_url and the stored icon BLOB, plus final_url, which the
     * version 2 step adds to older tables.
     */
    private void createOnlineAppTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_ONLINE_APP).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_FINAL_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB,").
                append(BrowserContract.COLUMN_DISPLAY_PRIORITY).append(" INTEGER,").
                append(BrowserContract.COLUMN_DELETEABLE).append(" INTEGER").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable onlineApps succeed");
    }

    /**
     * History rows have title, url, last_modify_time and an icon BLOB; no upgrade step touches
     * this table.
     */
    private void createHistoryTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_HISTORY).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_LAST_MODIFY_TIME).append(" INTEGER,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable history succeed");
    }

    /**
     * This is the only table with show_url, and it has icon_url but no icon BLOB. Its final_url
     * matches the column the version 2 step adds.
     */
    private void createRecommendUrlSetTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_RECOMMEND_URLSET).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_SHOW_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_FINAL_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON_URL).append(" TEXT").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable recommendUrlSet succeed");
    }

    /**
     * This is the widest table here: besides title, url and icon it stores is_folder, parent,
     * deleted and the account and snyc_ columns. No upgrade step alters it.
     */
    private void createBookmarkTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_BOOKMARK).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_IS_FOLDER).append(" INTEGER,").
                append(BrowserContract.COLUMN_PARENT).append(" INTEGER,").
                append(BrowserContract.COLUMN_LAST_MODIFY_TIME).append(" INTEGER,").
                append(BrowserContract.COLUMN_DISPLAY_PRIORITY).append(" INTEGER,").
                append(BrowserContract.COLUMN_DELETED).append(" INTEGER,").
                append(BrowserContract.COLUMN_VERSION).append(" TEXT,").
                append(BrowserContract.COLUMN_SNAPSHOT_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_ACCOUNT_NAME).append(" TEXT,").
                append(BrowserContract.COLUMN_SNYC_SERVER).append(" TEXT,").
                append(BrowserContract.COLUMN_SNYC_STATE).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable bookmark succeed");
    }

    /**
     * Search engines have an integer type and a sort value plus icon_url, with no stored icon.
     */
    private void createSearchEngineTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_SEARCH_ENGINE).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_TYPE).append(" INTEGER,").
                append(BrowserContract.COLUMN_SORT).append(" INTEGER").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable searchEngine succeed");
    }

    /**
     * Banner rows pair a data_id and a statistics_url with an image_url and a stored icon BLOB.
     */
    private void createBannerTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_BANNER).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_STATISTICS_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_IMAGE_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable advBanne succeed");
    }

    /**
     * open_type is part of the fresh hot-site table; the version 7 step adds it to tables made
     * before that.
     */
    private void createHotSiteTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_HOTSITE).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_SORT).append(" INTEGER,").
                append(BrowserContract.COLUMN_OPEN_TYPE).append(" INTEGER,").
                append(BrowserContract.COLUMN_NAME).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_TEXT_COLOR).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable HotSiteBean succeed");
    }

    /**
     * This is the version 9 step: it adds ad_report_show and ad_report_click to tb_scenery. A
     * scenery table created by onCreate during the same upgrade already has both, and
     * execAddColumn skips them.
     */
    private void addSceneryReportColumns(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_SCENERY + " ADD COLUMN " + BrowserContract.COLUMN_AD_REPORT_SHOW + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SCENERY, BrowserContract.COLUMN_AD_REPORT_SHOW, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_SCENERY + " ADD COLUMN " + BrowserContract.COLUMN_AD_REPORT_CLICK + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SCENERY, BrowserContract.COLUMN_AD_REPORT_CLICK, sql);
    }

    /**
     * Together with addAdReportColumns this forms the version 8 step, adding dspname as TEXT to
     * tb_splash_ad.
     */
    private void addDspNameColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_DSPNAME + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_DSPNAME, sql);
    }

    /**
     * This is the version 8 step: it adds four ad-report TEXT columns to tb_splash_ad. Each column
     * is checked and added on its own, so a table that already has some of them gains only the
     * rest.
     */
    private void addAdReportColumns(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_AD_REPORT_SHOW + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_AD_REPORT_SHOW, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_AD_REPORT_CLICK + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_AD_REPORT_CLICK, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_AD_REPORT_DOWNLOAD + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_AD_REPORT_DOWNLOAD, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_AD_REPORT_INSTALL + " TEXT;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_AD_REPORT_INSTALL, sql);

        LogUtils.verbose(TAG, "addADReports succeed");
    }

    /**
     * This is the version 6 step: display_count, display_time and show_after_click are added as
     * INTEGER to tb_splash_ad.
     */
    private void addAdDisplayColumns(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_DISPLAY_COUNT + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_DISPLAY_COUNT, sql);
        sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_DISPLAY_TIME + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_DISPLAY_TIME, sql);
        sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_SHOW_AFTER_CLICK + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_SHOW_AFTER_CLICK, sql);

    }

    /**
     * This is the version 7 step: open_type is added as INTEGER to tb_hotsite.
     */
    private void addHotSiteOpenTypeColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_HOTSITE + " ADD COLUMN " + BrowserContract.COLUMN_OPEN_TYPE + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_HOTSITE, BrowserContract.COLUMN_OPEN_TYPE, sql);
        LogUtils.verbose(TAG, "addOpenTypeColumn succeed");
    }

    /**
     * This is the version 5 step: data_id is added to both tb_splash_ad and tb_scenery.
     */
    private void addAdDataIdColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_DATA_ID + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_DATA_ID, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_SCENERY + " ADD COLUMN " + BrowserContract.COLUMN_DATA_ID + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SCENERY, BrowserContract.COLUMN_DATA_ID, sql);

        LogUtils.verbose(TAG, "addADIdColumn succeed");
    }

    /**
     * This is the version 4 step: open_type is added to tb_scenery and tb_splash_ad.
     */
    private void addOpenTypeColumns(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + BrowserContract.TABLE_SCENERY + " ADD COLUMN " + BrowserContract.COLUMN_OPEN_TYPE + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SCENERY, BrowserContract.COLUMN_OPEN_TYPE, sql);

        sql = "ALTER TABLE " + BrowserContract.TABLE_SPLASH_AD + " ADD COLUMN " + BrowserContract.COLUMN_OPEN_TYPE + " INTEGER;";
        execAddColumn(db, BrowserContract.TABLE_SPLASH_AD, BrowserContract.COLUMN_OPEN_TYPE, sql);

        LogUtils.verbose(TAG, "addOpenTypeColumn succeed");
    }

    /**
     * Hotword rows hold only a title and a url.
     */
    private void createSearchHotwordTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_SEARCH_HOTWORD).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable searchHotWords succeed");
    }

    /**
     * As created here, scenery rows include the report, data_id and open_type columns that the
     * version 4, 5 and 9 steps add to older tables.
     */
    private void createSceneryTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_SCENERY).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_SORT).append(" INTEGER,").
                append(BrowserContract.COLUMN_TITLE).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_THEME).append(" INTEGER,").
                append(BrowserContract.COLUMN_TEXT_COLOR).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB,").
                append(BrowserContract.COLUMN_AD_REPORT_SHOW).append(" TEXT,").
                append(BrowserContract.COLUMN_AD_REPORT_CLICK).append(" TEXT,").
                append(BrowserContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_OPEN_TYPE).append(" INTEGER").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable tb_scenery succeed");
    }

    /**
     * The website table has the same shape as the hot-site table without open_type: data_id, sort,
     * name, url, icon_url, text_color and an icon BLOB.
     */
    private void createWebsiteTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_WEBSITE).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(BrowserContract.COLUMN_SORT).append(" INTEGER,").
                append(BrowserContract.COLUMN_NAME).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_TEXT_COLOR).append(" TEXT,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable HotSiteBean succeed");
    }

    /**
     * Offline rows store local_path and local_file_size (as TEXT) next to the url, plus operation,
     * extraInfo and info. No upgrade step changes this table.
     */
    private void createOfflineTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(BrowserContract.TABLE_OFFLINE).
                append(" (").
                append(BrowserContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(BrowserContract.COLUMN_NAME).append(" TEXT,").
                append(BrowserContract.COLUMN_URL).append(" TEXT,").
                append(BrowserContract.COLUMN_LOCAL_PATH).append(" TEXT,").
                append(BrowserContract.COLUMN_LAST_MODIFY_TIME).append(" INTEGER,").
                append(BrowserContract.COLUMN_ICON).append(" BLOB,").
                append(BrowserContract.COLUMN_OPERATION).append(" INTEGER,").
                append(BrowserContract.COLUMN_EXTRA_INFO).append(" TEXT,").
                append(BrowserContract.COLUMN_LOCAL_FILE_SIZE).append(" TEXT,").
                append(BrowserContract.COLUMN_INFO).append(" TEXT").
                append(");");

        db.execSQL(builder.toString());
        LogUtils.verbose(TAG, "createTable createTableOfflineWebList succeed");
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Until a hook has stored a handle, this defers to SQLiteOpenHelper, which opens the file
        // and may itself call onCreate or onUpgrade. When the file is already current neither hook
        // runs, so writableDb stays null and every call goes to the superclass.
        if (writableDb == null) {
            return super.getWritableDatabase();
        }

        return writableDb;
    }

    /**
     * A null CursorFactory gives the default cursors. DB_VERSION decides whether opening the file
     * triggers onCreate, onUpgrade or neither.
     */
    public BrowserDbHelper(Context context) {
        super(context, BrowserContract.DB_NAME, null, BrowserContract.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The handle is stored first, so getWritableDatabase already returns it while the tables
        // below are being made. None of the tables references another, so the order of the create
        // calls carries no dependency.
        writableDb = db;
        createSplashAdTable(db);
        createBookmarkTable(db);
        createHistoryTable(db);
        createOnlineAppTable(db);
        createRecommendUrlSetTable(db);
        createSearchHistoryTable(db);
        createSearchEngineTable(db);
        createBannerTable(db);
        createHotSiteTable(db);
        createSearchHotwordTable(db);
        createOfflineTable(db);
        createWebsiteTable(db);
        createSceneryTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        writableDb = db;

        // A table first created by this call already has every column, so each step adds a
        // column only when the table still lacks it.
        if (newVersion > oldVersion) {
            // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this
            // branch runs on every framework upgrade. It must come before the steps below, because
            // execAddColumn cannot add a column to a table that does not exist yet.
            onCreate(db);
        }

        // The steps are cumulative, not exclusive. A database at version 5 runs the <6, <7, <8 and
        // <9 steps in that order, while one at version 1 runs all seven. There is no step for
        // version 3.
        if (oldVersion < 2) {
            addFinalUrlColumns(db);
        }

        if (oldVersion < 4) {
            addOpenTypeColumns(db);
        }

        if (oldVersion < 5) {
            addAdDataIdColumn(db);
        }


        if (oldVersion < 6) {
            addAdDisplayColumns(db);
        }

        if (oldVersion < 7) {
            addHotSiteOpenTypeColumn(db);
        }

        if (oldVersion < 8) {
            addAdReportColumns(db);
            addDspNameColumn(db);
        }

        // The last threshold, 9, equals BrowserContract.DB_VERSION.
        if (oldVersion < 9) {
            addSceneryReportColumns(db);
        }

    }
}
