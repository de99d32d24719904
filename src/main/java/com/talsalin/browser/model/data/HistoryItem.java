/*
 * One browsing-history row. By implementing BookmarkNode it can be shown by code written for
 * bookmarks, answering the folder questions with constants.
 */
package com.talsalin.browser.model.data;

import android.graphics.Bitmap;

import com.talsalin.browser.ui.BookmarkNode;

/**
 * 浏览历史的一条记录，对应 tb_history 的一行。
 */
public class HistoryItem implements BookmarkNode {
    private int id;
    private String title;
    private String url;
    /**
     * Paired with the history order; the unit is whatever the code that sets it uses.
     */
    private long lastModifyTime;
    private Bitmap icon;
    /**
     * No setter is declared in this class, so flag stays 0 unless it is filled some other way.
     */
    private int flag;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * 保存动作，见 BaseDao.ACTION_*
     */
    public int getFlag() {
        return flag;
    }

    @Override
    public int getParent() {
        // Always 0: history entries have no parent in the bookmark tree.
        return 0;
    }

    @Override
    public int getType() {
        // Always 0, never the folder type 1 used by BookMarkBean, so a history entry is never
        // treated as a folder.
        return 0;
    }
}
