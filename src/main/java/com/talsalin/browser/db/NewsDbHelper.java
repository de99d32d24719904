/*
 * Creates the news database's four tables with CREATE TABLE IF NOT EXISTS. The schema version is
 * fixed at 2 in the constructor, and an upgrade only reruns onCreate. An upgrade therefore adds
 * missing tables but never changes the columns of existing ones. As in BrowserDbHelper, the handle
 * given to onCreate or onUpgrade is cached in writableDb and returned by getWritableDatabase
 * afterwards.
 */
package com.talsalin.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewsDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper2";
    /**
     * This stays null until onCreate or onUpgrade runs in this process. DatabaseManager's direct
     * call to onCreate also sets it.
     */
    private SQLiteDatabase writableDb = null;

    private void createSearchHistoryTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(NewsContract.TABLE_SEARCH_HISTORY).
                append(" (").
                append(NewsContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(NewsContract.COLUMN_TITLE).append(" TEXT,").
                append(NewsContract.COLUMN_INSERT_TIME).append(" INTEGER").
                append(");");

        db.execSQL(builder.toString());
        Log.d(TAG, "createTable searchHistory succeed");
    }

    /**
     * Channel rows hold a data_id, a name, an orderId and three integer flags: selected, istop and
     * isnew.
     */
    private void createChannelListTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(NewsContract.TABLE_CHANNEL_LIST).
                append(" (").
                append(NewsContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(NewsContract.COLUMN_DATA_ID).append(" INTEGER,").
                append(NewsContract.COLUMN_NAME).append(" TEXT,").
                append(NewsContract.COLUMN_ORDER_ID).append(" INTEGER,").
                append(NewsContract.COLUMN_SELECTED).append(" INTEGER,").
                append(NewsContract.COLUMN_IS_TOP).append(" INTEGER,").
                append(NewsContract.COLUMN_IS_NEW).append(" INTEGER").
                append(");");

        db.execSQL(builder.toString());
        Log.d(TAG, "createTable channel_list succeed");
    }

    /**
     * Columns declared VARCHAR get TEXT affinity in SQLite, so source, title, url, imgs and
     * provider behave as TEXT columns.
     */
    private void createNewsListTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(NewsContract.TABLE_NEWS_LIST).
                append(" (").
                append(NewsContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(NewsContract.COLUMN_CTIME).append(" INTEGER,").
                append(NewsContract.COLUMN_COMMENT).append(" INTEGER,").
                append(NewsContract.COLUMN_SOURCE).append(" VARCHAR,").
                append(NewsContract.COLUMN_TITLE).append(" VARCHAR,").
                append(NewsContract.COLUMN_URL).append(" VARCHAR,").
                append(NewsContract.COLUMN_IMGS).append(" VARCHAR,").
                append(NewsContract.COLUMN_IMGCOUNT).append(" INTEGER,").
                append(NewsContract.COLUMN_NID).append(" INTEGER,").
                append(NewsContract.COLUMN_CID).append(" INTEGER,").
                append(NewsContract.COLUMN_ISREAD).append(" INTEGER,").
                append(NewsContract.COLUMN_NTYPE).append(" INTEGER,").
                append(NewsContract.COLUMN_PROVIDER).append(" VARCHAR").
                append(");");

        db.execSQL(builder.toString());
        Log.d(TAG, "createTable newsList succeed");
    }

    /**
     * This table has the same columns and types as the news list table, so a row maps across
     * column for column.
     */
    private void createNewsHistoryTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(NewsContract.TABLE_NEWS_HISTORY).
                append(" (").
                append(NewsContract.COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").
                append(NewsContract.COLUMN_CTIME).append(" INTEGER,").
                append(NewsContract.COLUMN_COMMENT).append(" INTEGER,").
                append(NewsContract.COLUMN_SOURCE).append(" VARCHAR,").
                append(NewsContract.COLUMN_TITLE).append(" VARCHAR,").
                append(NewsContract.COLUMN_URL).append(" VARCHAR,").
                append(NewsContract.COLUMN_IMGS).append(" VARCHAR,").
                append(NewsContract.COLUMN_IMGCOUNT).append(" INTEGER,").
                append(NewsContract.COLUMN_NID).append(" INTEGER,").
                append(NewsContract.COLUMN_CID).append(" INTEGER,").
                append(NewsContract.COLUMN_ISREAD).append(" INTEGER,").
                append(NewsContract.COLUMN_NTYPE).append(" INTEGER,").
                append(NewsContract.COLUMN_PROVIDER).append(" VARCHAR").
                append(");");

        db.execSQL(builder.toString());
        Log.d(TAG, "createTable newsList succeed");
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Until a hook has stored a handle this falls back to SQLiteOpenHelper; after that the
        // stored handle is returned every time.
        if (writableDb == null) {
            return super.getWritableDatabase();
        }

        return writableDb;
    }

    public NewsDbHelper(Context context) {
        // Here version 2 is a literal, whereas BrowserDbHelper reads DB_VERSION from its contract.
        // SQLiteOpenHelper compares this value with the file's stored version when it opens the
        // file.
        super(context, NewsContract.DB_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        writableDb = db;
        createChannelListTable(db);
        createSearchHistoryTable(db);
        createNewsListTable(db);
        createNewsHistoryTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        writableDb = db;

        // The framework calls onUpgrade only with a higher newVersion, so this branch always
        // reruns onCreate, adding any table the old file lacked.
        if (newVersion > oldVersion) {
            onCreate(db);
        }
    }


}
