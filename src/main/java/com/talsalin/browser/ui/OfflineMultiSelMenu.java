/*
 * Action-mode menu for multi-selecting offline entries, built from the offline_multi_sel menu
 * resource. updateMenu enables actions according to the inherited mode value, which acts as the
 * count of selected items. onActionModeExit puts the original titles back on the three items.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.talsalin.browser.R;

/**
 * ===============================Description===============================
 * 多选菜单类
 * <p>
 * ================================================================
 */
public class OfflineMultiSelMenu extends ActionModeCallback {

    public OfflineMultiSelMenu(Activity activity) {
        super(activity);
    }

    @Override
    public int getMenuResId() {
        return R.menu.offline_multi_sel;
    }

    @Override
    public void updateMenu(Menu menu) {
        MenuItem mItemDelete = menu.findItem(R.id.offline_delete_offline);
        MenuItem mItemEdit = menu.findItem(R.id.offline_edit_offline);
        MenuItem mItemOpenBgUrl = menu.findItem(R.id.offline_open_url_background);
        // mode acts as a selection count. 0 disables delete, edit and open-in-background; 1
        // enables all three; 2 or more keeps only delete. A negative value leaves the items as
        // they were.
        if (mode == 0) {
            // 没有选择任何项: 禁用所有
            mItemDelete.setEnabled(false);
            mItemEdit.setEnabled(false);
            mItemOpenBgUrl.setEnabled(false);
        } else if (mode == 1) {
            // 选择了一项: 启用所有
            mItemDelete.setEnabled(true);
            mItemEdit.setEnabled(true);
            mItemOpenBgUrl.setEnabled(true);
        } else if (mode > 1) {
            // 选择了多项: 只有删除可用
            mItemDelete.setEnabled(true);
            mItemEdit.setEnabled(false);
            mItemOpenBgUrl.setEnabled(false);
        }
    }

    @Override
    public void onActionModeExit() {
        // There is nothing to restore when no menu is held yet.
        if (menu == null)
            return;

        // 恢复菜单文字
        menu.findItem(R.id.offline_delete_offline).setTitle(R.string.popoup_menu_delete_offline);
        menu.findItem(R.id.offline_edit_offline).setTitle(R.string.popoup_menu_edit_offline);
        menu.findItem(R.id.offline_open_url_background).setTitle(R.string.menu_open_background_url);
    }
}
