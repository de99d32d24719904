/*
 * Stores download tasks as rows of one SQLite table, mapping each DownloadInfo field to a column
 * and the extra JSON object to text, and deletes a task's temp file. add inserts a row and writes
 * the new row id back into the task, and update rewrites the whole row by id. loadAll rebuilds the
 * tasks in id order, and onDestroy closes the helper. The database methods are synchronized on the
 * store, so they never interleave.
 */
package com.lorlenix.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务的本地存储 (SQLite), 以及任务的临时文件.
 */
public class TaskStore implements Destroyable {

    /**
     * onCreate runs only when the database file does not exist yet, so a schema change also needs
     * a higher DB_VERSION.
     */
    private static final String DB_NAME = "download_tasks.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "tasks";

    /**
     * The AUTOINCREMENT primary key, which also serves as the task id that add hands out.
     */
    private static final String COL_ID = "_id";
    private static final String COL_URL = "url";
    private static final String COL_TITLE = "title";
    private static final String COL_LOCAL_PATH = "local_path";
    private static final String COL_TOTAL = "total";
    private static final String COL_PROGRESS = "progress";
    private static final String COL_STATUS = "status";
    private static final String COL_REASON = "reason";
    private static final String COL_ALLOW_MOBILE = "allow_mobile";
    private static final String COL_SUCCEED_TIME = "succeed_time";
    private static final String COL_EXTRA = "extra";

    private final SQLiteOpenHelper helper;

    public TaskStore(Context context) {
        // The helper opens the database lazily, on the first getWritableDatabase or
        // getReadableDatabase call, not here.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COL_URL + " TEXT, "
                        + COL_TITLE + " TEXT, "
                        + COL_LOCAL_PATH + " TEXT, "
                        + COL_TOTAL + " INTEGER, "
                        + COL_PROGRESS + " INTEGER, "
                        + COL_STATUS + " INTEGER, "
                        + COL_REASON + " INTEGER, "
                        + COL_ALLOW_MOBILE + " INTEGER, "
                        + COL_SUCCEED_TIME + " INTEGER, "
                        + COL_EXTRA + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Fills every column except _id, so the same values serve both insert and a full-row update.
     * allowMobileNet is stored as 1 or 0, and extra as its JSON string or SQL NULL.
     */
    private ContentValues toValues(DownloadInfo task) {
        ContentValues values = new ContentValues();
        values.put(COL_URL, task.url);
        values.put(COL_TITLE, task.title);
        values.put(COL_LOCAL_PATH, task.localPath);
        values.put(COL_TOTAL, task.total);
        values.put(COL_PROGRESS, task.progress);
        values.put(COL_STATUS, task.status);
        values.put(COL_REASON, task.reason);
        values.put(COL_ALLOW_MOBILE, task.allowMobileNet ? 1 : 0);
        values.put(COL_SUCCEED_TIME, task.succeedTime);
        values.put(COL_EXTRA, task.extra == null ? null : task.extra.toString());
        return values;
    }

    /**
     * 保存新任务, 并把分配的id写入任务
     * @return 任务id, 失败时返回 {@link DownloadInfo#NONE}
     */
    public synchronized int add(DownloadInfo task) {
        // insert returns -1 on failure instead of throwing, and the task's id is then left
        // unchanged.
        long rowId = helper.getWritableDatabase().insert(TABLE, null, toValues(task));
        if (rowId == -1) {
            return DownloadInfo.NONE;
        }
        // With AUTOINCREMENT, row ids start at 1 and are not reused after deletes, so a deleted
        // task's id is never handed out again.
        task.downId = (int) rowId;
        return task.downId;
    }

    public synchronized void update(DownloadInfo task) {
        // Matches on getId(), so the task must have been added first. A task with no row matches
        // nothing, and nothing is written.
        helper.getWritableDatabase().update(TABLE, toValues(task), COL_ID + "=?",
                new String[]{String.valueOf(task.getId())});
    }

    /**
     * 删除任务未下载完的临时文件
     */
    public void delete(DownloadInfo task) {
        // This method is not synchronized and touches only the file, so the row stays until
        // deleteById is called. A missing temp file is skipped.
        File temp = new File(task.getTempPath());
        if (temp.exists()) {
            temp.delete();
        }
    }

    /**
     * 删除任务记录
     */
    public synchronized void deleteById(int id) {
        // Deleting an id that has no row affects nothing and does not throw.
        helper.getWritableDatabase().delete(TABLE, COL_ID + "=?", new String[]{String.valueOf(id)});
    }

    public synchronized List<DownloadInfo> loadAll() {
        List<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
        // Ascending id order returns the tasks in the order they were added.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, COL_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                DownloadInfo task = new DownloadInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the result.
                task.downId = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ID));
                task.url = cursor.getString(cursor.getColumnIndexOrThrow(COL_URL));
                task.title = cursor.getString(cursor.getColumnIndexOrThrow(COL_TITLE));
                task.localPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_LOCAL_PATH));
                task.total = cursor.getInt(cursor.getColumnIndexOrThrow(COL_TOTAL));
                task.progress = cursor.getInt(cursor.getColumnIndexOrThrow(COL_PROGRESS));
                task.status = cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATUS));
                task.reason = cursor.getInt(cursor.getColumnIndexOrThrow(COL_REASON));
                // Only 1 reads as true, matching the 1 or 0 that toValues writes.
                task.allowMobileNet = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ALLOW_MOBILE)) == 1;
                task.succeedTime = cursor.getLong(cursor.getColumnIndexOrThrow(COL_SUCCEED_TIME));
                // A stored NULL leaves extra untouched. Text that does not parse sets it to null
                // instead of failing the whole load.
                String extra = cursor.getString(cursor.getColumnIndexOrThrow(COL_EXTRA));
                if (extra != null) {
                    try {
                        task.extra = new JSONObject(extra);
                    } catch (JSONException e) {
                        task.extra = null;
                    }
                }
                tasks.add(task);
            }
        } finally {
            // Closed in finally, so a failing row read does not leak the cursor.
            cursor.close();
        }
        return tasks;
    }

    @Override
    public synchronized void onDestroy() {
        // Closes the open database, so call it only after the last add, update or load.
        helper.close();
    }

}
