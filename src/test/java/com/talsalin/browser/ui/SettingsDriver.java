package com.talsalin.browser.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.view.MainMenuView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

/** Steps the settings and share tests share: the main menu, started activities, dialogs. */
public final class SettingsDriver {
    public static final int MENU_SHARE = 5;
    public static final int MENU_SETTINGS = 6;

    private SettingsDriver() {
    }

    /** The app from the launcher to the browser. */
    public static MainActivity startBrowser() throws Exception {
        return AppDriver.startToBrowser(AppDriver.launcherIntent());
    }

    /** Opens a page of the stand-in server in the current tab. */
    public static String openPage() {
        String url = StandInServer.baseUrl() + "/files/article.html";
        BrowserController.getInstance().loadUrl(url);
        AppDriver.idle();
        return url;
    }

    /** Picks an item of the main menu's grid, as a tap on it does. */
    public static void tapMenuItem(Activity activity, int index) {
        MainMenuView menu = new MainMenuView(activity);
        ViewPager pager = menu.getView().findViewById(R.id.menu_menu_viewpager);
        GridView grid = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        grid.performItemClick(null, index, index);
        AppDriver.idle();
    }

    /** Builds the activity the given one started last, expecting its class. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    public static SettingActivity openSettings(MainActivity main) {
        tapMenuItem(main, MENU_SETTINGS);
        return started(main, SettingActivity.class);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Taps a row of the list or grid dialog on screen. */
    public static void tapDialogItem(int listId, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> list = dialog.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.idle();
    }

    /** Picks a row of a list dialog and confirms it. */
    public static void chooseInListDialog(int position) {
        tapDialogItem(R.id.dialog_center_listview, position);
        AppDriver.tapDialogButton(R.id.positive);
    }

    /** The system web view inside the current tab's X5 web view. */
    public static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the current page on a node of the given hit-test type, then picks a menu item. */
    public static void longPressMenuItem(int hitType, String extra, int itemId) {
        android.webkit.WebView web = systemWebView(BrowserController.getInstance().getCurrentTab().getWebView());
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(hitType, extra));
        // The system web view's performLongClick goes to its provider; the listener is what a press reaches.
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        AppDriver.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getCount(); i++) {
            if (((SelectableIcon) items.getItemAtPosition(i)).getId() == itemId) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                AppDriver.idle();
                return;
            }
        }
        fail("no menu item " + itemId);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            AppDriver.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }
}
