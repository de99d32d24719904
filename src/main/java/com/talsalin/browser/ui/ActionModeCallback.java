package com.talsalin.browser.ui;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 多选模式菜单基类: 子类给出菜单资源, 按选中数量 (mode) 更新菜单项。
 */
public abstract class ActionModeCallback implements ActionMode.Callback {
    protected final Activity activity;
    protected Menu menu;
    /** 选中的项数 */
    protected int mode;

    public ActionModeCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract int getMenuResId();

    public abstract void updateMenu(Menu menu);

    public abstract void onActionModeExit();

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.menu = menu;
        actionMode.getMenuInflater().inflate(getMenuResId(), menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        updateMenu(menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        onActionModeExit();
    }
}
