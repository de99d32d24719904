/*
 * Names the browser database, its content-provider authority, every table and column, and one
 * content URI per table. BrowserDbHelper builds the schema from these constants and BaseDao builds
 * its selections from them, so both sides use the same strings. The class holds only constants. A
 * column added here also needs a place in the matching create method, an upgrade step in
 * BrowserDbHelper, and a higher DB_VERSION.
 */
package com.talsalin.browser.db;

import android.net.Uri;

public class BrowserContract {

    /**
     * Each URI below is formed as this scheme, then the authority, a slash and the table name.
     */
    private static final String SCHEME = "content://";
    public static final String AUTHORITY = "com.talsalin.browser.provider";
    /**
     * SQLiteOpenHelper opens or creates a file of this name in the app's database directory.
     */
    public static final String DB_NAME = "lybrowser.db";


    /**
     * The table names also serve as the last path segment of each URI below.
     */
    public static final String TABLE_BOOKMARK = "tb_bookmark";
    public static final String TABLE_HISTORY = "tb_history";
    public static final String TABLE_ONLINE_APP = "tb_online_app";
    public static final String TABLE_RECOMMEND_URLSET = "tb_recommend_urlset";
    public static final String TABLE_SEARCH_HISTORY = "tb_search_history";
    public static final String TABLE_SEARCH_ENGINE = "tb_search_engine";
    public static final String TABLE_BANNER = "tb_banner";
    public static final String TABLE_HOTSITE = "tb_hotsite";
    public static final String TABLE_WEBSITE = "tb_website";
    public static final String TABLE_SEARCH_HOTWORD = "tb_search_hotword";
    public static final String TABLE_OFFLINE = "tb_offline";
    public static final String TABLE_SPLASH_AD = "tb_splash_ad";
    public static final String TABLE_SCENERY = "tb_scenery";

    /**
     * These are distinct integer codes, one per table, running from 1000 to 1013 with 1003 absent.
     */
    public static final int MATCH_BOOKMARK = 1000;
    public static final int MATCH_HISTORY = 1001;
    public static final int MATCH_ONLINE_APP = 1002;
    public static final int MATCH_RECOMMEND_URLSET = 1004;
    public static final int MATCH_SEARCH_HISTORY = 1005;
    public static final int MATCH_SEARCH_ENGINE = 1006;
    public static final int MATCH_BANNER = 1007;
    public static final int MATCH_HOTSITE = 1008;
    public static final int MATCH_WEBSITE = 1009;
    public static final int MATCH_SEARCH_HOTWORD = 1010;
    public static final int MATCH_OFFLINE = 1011;
    public static final int MATCH_SPLASH_AD = 1012;
    public static final int MATCH_SCENERY = 1013;

    /**
     * _id is the auto-increment primary key in every table BrowserDbHelper creates; data_id is a
     * separate plain integer column, not the key.
     */
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_DATA_ID = "data_id";

    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_SHOW_URL = "show_url";
    public static final String COLUMN_FINAL_URL = "final_url";
    public static final String COLUMN_ICON_URL = "icon_url";

    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_IMAGE_MD5 = "image_md5";
    public static final String COLUMN_STATISTICS_URL = "statistics_url";

    public static final String COLUMN_TEXT_COLOR = "text_color";
    public static final String COLUMN_IS_FOLDER = "is_folder";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_LAST_MODIFY_TIME = "last_modify_time";
    public static final String COLUMN_DISPLAY_PRIORITY = "display_priority";
    public static final String COLUMN_DELETEABLE = "deleteable";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_OPERATION = "operation";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_SNAPSHOT_ID = "snapshot_id";
    public static final String COLUMN_ACCOUNT_NAME = "account_name";
    public static final String COLUMN_SNYC_SERVER = "snyc_server";
    public static final String COLUMN_SNYC_STATE = "snyc_state";
    public static final int STATE_NONE = 0;

    /**
     * icon is a BLOB column; BaseDao.putIcon writes PNG bytes into it and readIcon decodes them.
     */
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_INSERT_TIME = "insert_time";
    public static final String COLUMN_INFO = "info";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SORT = "sort";

    public static final String COLUMN_INITIAL ="initial";
    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_EXTRA_INFO ="extraInfo";
    public static final String COLUMN_LOCAL_FILE_SIZE = "local_file_size";
    public static final String COLUMN_LOCAL_PATH = "local_path";

    public static final String COLUMN_THEME = "theme";
    public static final String COLUMN_OPEN_TYPE = "open_type";

    public static final String COLUMN_DISPLAY_TIME = "display_time";
    public static final String COLUMN_DISPLAY_COUNT = "display_count";
    public static final String COLUMN_SHOW_AFTER_CLICK = "show_after_click";

    /**
     * The ad_report_ columns and dspname reach older tb_splash_ad tables through the version 8
     * upgrade step; tb_scenery gets the show and click ones in the version 9 step.
     */
    public static final String COLUMN_AD_REPORT_SHOW = "ad_report_show";
    public static final String COLUMN_AD_REPORT_CLICK = "ad_report_click";
    public static final String COLUMN_AD_REPORT_DOWNLOAD = "ad_report_download";
    public static final String COLUMN_AD_REPORT_INSTALL = "ad_report_install";
    public static final String COLUMN_DSPNAME = "dspname";

    /**
     * BaseDao returns -1 when no row id is known. getColumnIndex also returns -1 for a missing
     * column, and getLastId relies on the two being equal.
     */
    public static final int INVALID_ID = -1;

    /**
     * When the stored version is lower than this, SQLiteOpenHelper calls onUpgrade with the stored
     * value. BrowserDbHelper then runs each step whose threshold is above it; its highest
     * threshold is 9.
     */
    public static final int DB_VERSION = 9;

    /**
     * There is one content URI per table, built from scheme, authority, a slash and the table
     * name; BaseDao's queries and deletes take these.
     */
    public static final Uri BOOKMARK_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_BOOKMARK);
    public static final Uri HISTORY_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_HISTORY);
    public static final Uri ONLINE_APP_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_ONLINE_APP);
    public static final Uri RECOMMEND_URLSET_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_RECOMMEND_URLSET);
    public static final Uri SEARCH_HISTORY_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_SEARCH_HISTORY);
    public static final Uri SEARCH_ENGINE_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_SEARCH_ENGINE);
    public static final Uri BANNER_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_BANNER);
    public static final Uri HOTSITE_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_HOTSITE);
    public static final Uri WEBSITE_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_WEBSITE);
    public static final Uri SEARCH_HOTWORD_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_SEARCH_HOTWORD);
    public static final Uri OFFLINE_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_OFFLINE);
    public static final Uri SPLASH_AD_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_SPLASH_AD);
    public static final Uri SCENERY_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_SCENERY);

    /**
     * The leading spaces let these be appended straight to a column name: COLUMN_LAST_MODIFY_TIME
     * + ORDER_DESC gives "last_modify_time DESC".
     */
    public static final String ORDER_ASC = " ASC";
    public static final String ORDER_DESC = " DESC";
}
