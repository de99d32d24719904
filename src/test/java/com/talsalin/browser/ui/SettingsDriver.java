/*
 * Each helper performs one user step and then lets the main looper run through AppDriver, so the
 * caller can assert at once. chooseInListDialog chains a row tap, a tap in the latest dialog's
 * list and that dialog's positive button.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Steps the settings and share tests share: a page, the settings screen, list dialogs. */
public final class SettingsDriver {

    private SettingsDriver() {
    }

    /** Opens a page of the stand-in server in the current tab. */
    public static String openPage() {
        // The same article is loaded each time; the URL is returned so a caller can hand it to
        // onPageFinished.
        String url = StandInServer.baseUrl() + "/files/article.html";
        BrowserController.getInstance().loadUrl(url);
        AppDriver.idle();
        return url;
    }

    public static SettingActivity openSettings(MainActivity main) {
        AppDriver.tapMenuItem(main, AppDriver.MENU_SETTINGS);
        return AppDriver.startedActivity(main, SettingActivity.class);
    }

    /** Taps a row of the list or grid dialog on screen. */
    public static void tapDialogItem(int listId, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> list = dialog.findViewById(listId);
        // performItemClick needs a row view, so the adapter builds one for the position, and the
        // position also serves as the id. The list is looked up in the latest dialog only.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.idle();
    }

    /** Taps a row that opens a list dialog, picks the dialog's entry at position and confirms it. */
    public static void chooseInListDialog(Activity activity, int rowId, int position) {
        AppDriver.tap(activity, rowId);
        tapDialogItem(R.id.dialog_center_listview, position);
        AppDriver.tapDialogButton(R.id.positive);
    }
}
