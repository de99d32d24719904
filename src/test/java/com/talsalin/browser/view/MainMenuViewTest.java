/*
 * Checks the main menu grid that the bottom bar's dot button opens. Tapping an item closes the
 * menu and either starts that item's activity or flips a setting. Add-bookmark and refresh are
 * enabled only once a web page is loaded, and both Back and the system's options menu close the
 * menu. openMenu and tap drive the menu through the fragment's views, and nextStarted maps the
 * activity Robolectric recorded as started to its class for comparison.
 */
package com.talsalin.browser.view;

import static com.talsalin.browser.BrowserScreen.find;
import static com.talsalin.browser.BrowserScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.ui.AddBookmarkActivity;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.ui.DownloadActivity;
import com.talsalin.browser.ui.FavoritesActivity;
import com.talsalin.browser.ui.SettingActivity;
import com.talsalin.browser.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuViewTest {

    /**
     * These are grid positions of the menu items, and the same number is passed as the click id.
     */
    private static final int BOOKMARKS = 0, ADD_BOOKMARK = 1, DOWNLOADS = 2, REFRESH = 3,
            NO_IMAGE = 4, SETTINGS = 6;

    private MainActivity activity;
    private BrowserFragment fragment;

    @Before
    public void setUp() throws Exception {
        MainActivity[] started = new MainActivity[1];
        fragment = BrowserScreen.start(started);
        activity = started[0];
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private GridView openMenu() {
        fragment.getView().findViewById(R.id.navBarMenuDotImage).performClick();
        settle();
        GridView grid = find(fragment.getView().findViewById(R.id.menu_menu_viewpager), GridView.class);
        // Asserting visibility here makes every caller fail at once if the dot button did not open
        // the menu.
        assertTrue(grid.isShown());
        return grid;
    }

    private void tap(int item) {
        GridView grid = openMenu();
        // A null view is passed, so the menu must act on position and id alone.
        grid.performItemClick(null, item, item);
        settle();
        assertFalse("the menu closes", grid.isShown());
    }

    private Class<?> nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or when the intent has no explicit component, so
        // assertEquals against a class fails cleanly instead of throwing.
        return intent == null ? null : intent.getComponent() == null ? null
                : classOf(intent.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A started class name that cannot be loaded becomes a test failure naming that class.
            throw new AssertionError(name);
        }
    }

    @Test
    public void menuButtonItemsOpenTheirScreensAndToggleNoImageMode() {
        // Each tap reopens the menu, since every item closes it. The queue of started activities
        // is read once after each tap, so each check sees only that item's activity.
        tap(BOOKMARKS);
        assertEquals(FavoritesActivity.class, nextStarted());
        tap(DOWNLOADS);
        assertEquals(DownloadActivity.class, nextStarted());
        tap(SETTINGS);
        assertEquals(SettingActivity.class, nextStarted());

        // The toggle is checked against the current value, so the test holds whatever the stored
        // default is.
        boolean before = AppSettings.isNoImageMode();
        tap(NO_IMAGE);
        assertEquals(!before, AppSettings.isNoImageMode());
    }

    private static boolean enabled(GridView grid, int item) {
        // The row is built fresh by the adapter instead of taken from the laid-out grid, so it
        // reflects the adapter's state without any layout.
        View row = grid.getAdapter().getView(item, null, grid);
        return row.findViewById(R.id.menu_item_text).isEnabled();
    }

    @Test
    public void addBookmarkAndRefreshAreEnabledOnlyOnAWebPage() throws Exception {
        GridView grid = openMenu();
        // On the start page, before any URL is loaded, the page-dependent items are disabled and
        // the others stay enabled.
        assertFalse(enabled(grid, ADD_BOOKMARK));
        assertFalse(enabled(grid, REFRESH));
        assertTrue(enabled(grid, BOOKMARKS));
        assertTrue(enabled(grid, SETTINGS));
        activity.onBackPressed();
        settle();
        assertFalse("Back closes the menu", grid.isShown());

        // A page served by StandInServer and loaded into the current tab makes the menu treat the
        // tab as showing a web page.
        StandInServer.respondWith("/page.html", "<html><title>p</title></html>");
        BrowserController.getInstance().loadUrl(StandInServer.baseUrl() + "/page.html");
        settle();
        grid = openMenu();
        assertTrue(enabled(grid, ADD_BOOKMARK));
        assertTrue(enabled(grid, REFRESH));
        // The no-image entry shows its second text while the stored flag is off.
        AppSettings.setBooleanPref(AppSettings.NO_IMAGE_MODE_KEY, false);
        // The menu is closed and reopened so the no-image row is read after the flag change.
        activity.onBackPressed();
        grid = openMenu();
        TextView text = grid.getAdapter().getView(NO_IMAGE, null, grid).findViewById(R.id.menu_item_text);
        // The expected text is this item's entry in the selected-text array, found at the same
        // position.
        assertEquals(activity.getResources().getStringArray(R.array.menu_custom_selected_text)[NO_IMAGE],
                text.getText().toString());

        // Unlike tap, this click is followed by no settle and no close check; the started activity
        // is checked straight away.
        grid.performItemClick(null, ADD_BOOKMARK, ADD_BOOKMARK);
        assertEquals(AddBookmarkActivity.class, nextStarted());
    }

    /** The system's menu opening resets the browser's own menu: it closes. */
    @Test
    public void systemMenuOpeningClosesTheMainMenu() {
        GridView grid = openMenu();
        // onMenuOpened is called directly with the options panel feature and an empty RoboMenu, as
        // the system would call it when its options menu opens.
        activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
        settle();
        assertFalse(grid.isShown());
    }
}
