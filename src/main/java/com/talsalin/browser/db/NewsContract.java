/*
 * Holds the names for the separate news database: its file name, provider authority, four tables,
 * their columns, and a content URI per table. Its search-history table shares the browser's table
 * name but lives in a different database file. NewsDbHelper builds its schema from these
 * constants.
 */
package com.talsalin.browser.db;

import android.net.Uri;

public class NewsContract {

    private static final String SCHEME = "content://";
    /**
     * The URIs below use this authority, which differs from BrowserContract's, so they address a
     * different provider.
     */
    public static final String AUTHORITY = "com.hp.news.sdk.provider";
    public static final String DB_NAME = "ucnews.db";


    public static final String TABLE_CHANNEL_LIST = "tb_channel_list";
    public static final String TABLE_SEARCH_HISTORY = "tb_search_history";
    public static final String TABLE_NEWS_LIST = "tb_news_list";
    public static final String TABLE_NEWS_HISTORY = "tb_news_history";

    /**
     * There is one code per table, from 1000 to 1003. These values overlap BrowserContract's codes
     * and are distinct only within this class.
     */
    public static final int MATCH_CHANNEL_LIST = 1000;
    public static final int MATCH_SEARCH_HISTORY = 1001;
    public  static final int MATCH_NEWS_LIST = 1002;
    public static final int MATCH_NEWS_HISTORY = 1003;

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_DATA_ID = "data_id";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ORDER_ID = "orderId";
    public static final String COLUMN_SELECTED = "selected";
    public static final String COLUMN_IS_TOP = "istop";
    public static final String COLUMN_IS_NEW = "isnew";

    public static final String COLUMN_INSERT_TIME = "insert_time";
    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_CTIME = "ctime";    //时间
    public static final String COLUMN_COMMENT = "comment";   //评论数
    public static final String COLUMN_SOURCE = "source"; //来源
    public static final String COLUMN_URL = "url"; //链接
    public static final String COLUMN_IMGS = "imgs"; //图片
    public static final String COLUMN_IMGCOUNT = "imgcount";   //图片数量
    public static final String COLUMN_NID = "nid";
    public static final String COLUMN_CID = "cid";
    public static final String COLUMN_ISREAD = "isread";
    public static final String COLUMN_NTYPE = "ntype";
    public static final String COLUMN_PROVIDER = "provider";

    /**
     * This is the same -1 that BrowserContract uses for INVALID_ID.
     */
    public static final int INVALID_ID = -1;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SECOND = 2;

    public static final Uri CHANNEL_LIST_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_CHANNEL_LIST);
    public static final Uri SEARCH_HISTORY_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_SEARCH_HISTORY);
    public static final Uri NEWS_LIST_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NEWS_LIST);
    public static final Uri NEWS_HISTORY_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TABLE_NEWS_HISTORY);

    /**
     * The leading spaces allow direct appending: COLUMN_CTIME + ORDER_DESC gives "ctime DESC".
     */
    public static final String ORDER_ASC = " ASC";
    public static final String ORDER_DESC = " DESC";
}
