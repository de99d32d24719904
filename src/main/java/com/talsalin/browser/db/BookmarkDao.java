/*
 * Reads and writes bookmarks and folders through the shared ContentResolver. Every list query goes
 * through one helper that applies the same sort. saveBookmark works as an upsert keyed on the URL:
 * it tries an update first and inserts only when no row matched. After that save, and after
 * deleteByUrl, it tells ActionBarDispatcher that something changed. fromCursor and toContentValues
 * map the bean to the table columns, with the bean's type stored in is_folder.
 */
package com.talsalin.browser.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.ui.ActionBarDispatcher;

import java.util.List;

/**
 * 书签和书签文件夹（tb_bookmark）。is_folder 保存 BookMarkBean 的 type，parent 为所在文件夹的 id（0 为根目录）。
 */
public class BookmarkDao extends BaseDao<BookMarkBean> {
    /**
     * Lower display_priority comes first; among equal priorities, the most recently modified row
     * comes first.
     */
    private static final String ORDER = "display_priority ASC, last_modify_time DESC";
    private static BookmarkDao instance;

    private BookmarkDao(Context context) {
        super(context);
    }

    public static BookmarkDao getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkDao(context);
        }
        return instance;
    }

    /**
     * Every read passes through here, so each list comes back in ORDER.
     */
    private List<BookMarkBean> query(String where, String[] args) {
        return queryList(BrowserContract.BOOKMARK_URI, where, args, ORDER);
    }

    @Override
    public List<BookMarkBean> queryAll() {
        return query(null, null);
    }

    public List<BookMarkBean> queryByParentId(int parentId) {
        return query("parent = ?", new String[]{String.valueOf(parentId)});
    }

    public List<BookMarkBean> queryFolders() {
        // Matches only rows whose stored type is exactly 1; folders saved under another type value
        // are not returned.
        return query("is_folder = 1", null);
    }

    /**
     * 类型为 type 的第一个文件夹，没有时返回 null
     */
    public BookMarkBean getFolderByType(int type) {
        // The type is compared against is_folder because that column holds the type; with ORDER
        // applied, "first" means the lowest display_priority, then the newest.
        List<BookMarkBean> list = query("is_folder = ?", new String[]{String.valueOf(type)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 网址为 url 的书签；没有时返回一个新的空书签
     */
    public BookMarkBean getBookmarkByUrl(String url) {
        List<BookMarkBean> list = query("url = ?", new String[]{url});
        // Never returns null, so callers must detect a missing bookmark from the empty bean's
        // fields.
        return list.isEmpty() ? new BookMarkBean() : list.get(0);
    }

    public boolean isBookmarked(String url) {
        return !query("url = ?", new String[]{url}).isEmpty();
    }

    /**
     * 同一网址已有书签时更新它，否则插入；返回保存的书签，失败时返回 null
     */
    public BookMarkBean saveBookmark(BookMarkBean bean) {
        // The same values serve both the update and the insert, and last_modify_time is set to the
        // current time in both cases.
        ContentValues values = toContentValues(bean);
        // 文件夹没有网址，总是新建
        int count = bean.getUrl() == null ? 0
                : resolver.update(BrowserContract.BOOKMARK_URI, values, "url = ?", new String[]{bean.getUrl()});
        // A count of 0 means either that the URL is null or that no row has it. Example: the first
        // save of URL X updates 0 rows and inserts; a second save updates 1 row and skips the
        // insert, so the bean's id is not refreshed.
        if (count <= 0) {
            Uri uri = resolver.insert(BrowserContract.BOOKMARK_URI, values);
            if (uri == null) {
                return null;
            }
            // The provider appends the new row id to the URI, and parseId reads that last path
            // segment back.
            bean.setId((int) ContentUris.parseId(uri));
        }
        // Reached after both a successful update and a successful insert, but not when the insert
        // fails.
        ActionBarDispatcher.getInstance().onAction();
        return bean;
    }

    public int deleteByUrl(String url) {
        // Removes every row with this URL, and notifies the dispatcher even when nothing was
        // deleted.
        int count = resolver.delete(BrowserContract.BOOKMARK_URI, "url = ?", new String[]{url});
        ActionBarDispatcher.getInstance().onAction();
        return count;
    }

    public int deleteChildren(int parentId) {
        // Only direct children are removed, because grandchildren have a different parent value.
        // Unlike deleteByUrl, this does not notify the dispatcher.
        return resolver.delete(BrowserContract.BOOKMARK_URI, "parent = ?", new String[]{String.valueOf(parentId)});
    }

    @Override
    public Uri insert(BookMarkBean bean) {
        // Neither notifies the dispatcher nor copies the new id back into the bean.
        return resolver.insert(BrowserContract.BOOKMARK_URI, toContentValues(bean));
    }

    @Override
    public int update(BookMarkBean bean) {
        // Matches by _id, so the bean must carry a database id. The row's modify time is also
        // reset to now.
        return resolver.update(BrowserContract.BOOKMARK_URI, toContentValues(bean), "_id = ?",
                new String[]{String.valueOf(bean.getId())});
    }

    @Override
    public int delete(BookMarkBean bean) {
        return resolver.delete(BrowserContract.BOOKMARK_URI, "_id = ?", new String[]{String.valueOf(bean.getId())});
    }

    @Override
    public int getSaveAction(BookMarkBean bean) {
        return ACTION_INSERT;
    }

    @Override
    public BookMarkBean fromCursor(Cursor cursor) {
        BookMarkBean bean = new BookMarkBean();
        // getColumnIndexOrThrow throws if a column is absent, so this needs a cursor that holds
        // every bookmark column.
        bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        bean.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        bean.setType(cursor.getInt(cursor.getColumnIndexOrThrow("is_folder")));
        bean.setParentId(cursor.getInt(cursor.getColumnIndexOrThrow("parent")));
        bean.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("display_priority")));
        bean.setLastModifyTime(cursor.getLong(cursor.getColumnIndexOrThrow("last_modify_time")));
        bean.setIcon(readIcon(cursor));
        return bean;
    }

    @Override
    public ContentValues toContentValues(BookMarkBean bean) {
        ContentValues values = new ContentValues();
        values.put("title", bean.getTitle());
        values.put("url", bean.getUrl());
        values.put("is_folder", bean.getType());
        values.put("parent", bean.getParent());
        values.put("display_priority", bean.getPosition());
        // The current time is written instead of the bean's own value, so any save moves the row
        // to the top among rows with equal priority.
        values.put("last_modify_time", System.currentTimeMillis());
        putIcon(values, bean.getIcon());
        return values;
    }
}
