package com.talsalin.browser.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 收藏夹中一页 (书签页, 历史页) 的基类。
 */
public abstract class BasePanel {
    protected final LayoutInflater inflater;
    protected Handler handler;
    private String title;

    public BasePanel(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract View getView();

    public abstract int getCount();

    public abstract List<BookmarkNode> getItems();

    public abstract boolean isSelectable();

    public abstract ActionModeCallback createCallback();

    public abstract boolean isAllSelected();

    public abstract void onShow();

    public abstract void refresh();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onDestroyView();

    public abstract void setEditMode(boolean edit);

    public abstract void setSelectAll(boolean all);

    public abstract void setVisible(boolean visible);

    public void onRelease() {
    }

    public void onItemSelected(BookmarkNode node) {
    }
}
