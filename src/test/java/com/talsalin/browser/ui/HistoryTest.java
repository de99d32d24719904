/*
 * Tests the browsing history: recording finished pages, grouping by period on the history tab of
 * the bookmarks screen, and opening, deleting and bookmarking entries. Entries are inserted
 * directly through HistoryDao with chosen timestamps, which makes the period grouping predictable.
 * Pages are finished by calling the web view client's callbacks by hand. Incognito is switched off
 * again in tearDown so it cannot carry into later tests.
 */
package com.talsalin.browser.ui;

import static com.talsalin.browser.AppDriver.*;
import static com.talsalin.browser.ui.FavoritesDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.db.HistoryDao;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DateUtils;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.widget.BrowserWebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void tearDown() {
        // Runs whether or not the test passed, so a failed incognito test still leaves incognito
        // off.
        AppSettings.setBooleanPref("key_incognito", false);
        AppDriver.tearDown();
    }

    private static HistoryDao dao() {
        return DaoFactory.getInstance(null).getHistoryDao();
    }

    /**
     * The given time becomes lastModifyTime, which decides the period group the entry appears in.
     */
    private static void visit(String title, String url, long time) {
        HistoryItem item = new HistoryItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setLastModifyTime(time);
        dao().insert(item);
    }

    /** Loads the URL in the current tab and lets the renderer report the page as finished. */
    private static void finishPage(String url) {
        BrowserController browser = BrowserController.getInstance();
        browser.loadUrl(url);
        AppDriver.idle();
        MyWebView webView = browser.getCurrentTab().getWebView();
        BrowserWebViewClient client = (BrowserWebViewClient) webView.getWebViewClient();
        // The page is started and finished on the tab's own client by hand; the history row is
        // written from these callbacks.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        AppDriver.idle();
    }

    @Test
    public void aFinishedPageIsRecordedButNotInIncognito() throws Exception {
        startBrowser();
        String seen = StandInServer.baseUrl() + "/seen.html";
        finishPage(seen);
        // searchByKeyword(null) returns every entry here and serves as the full history count.
        assertEquals(1, dao().searchByKeyword(null).size());
        assertEquals(seen, dao().searchByKeyword(null).get(0).getUrl());

        AppSettings.setBooleanPref("key_incognito", true);
        finishPage(StandInServer.baseUrl() + "/secret.html");
        // With incognito on the second page is not stored, so the count stays at 1.
        assertEquals(1, dao().searchByKeyword(null).size());
    }

    private static ExpandableListView openHistoryTab(MainActivity main) throws Exception {
        FavoritesActivity favorites = openFavorites(main);
        tap(favorites, R.id.history);
        // The history list loads in the background after the tab switch, so settle runs before the
        // list is read.
        settle();
        return favorites.findViewById(R.id.bookmark_listview);
    }

    private static View childRow(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static void longPressChild(ExpandableListView list, int group, int child) {
        // The long-click listener takes flat positions, so the group and child are converted; for
        // example, with only group 2 expanded, its first child is flat position 3, after the three
        // group headers.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.getOnItemLongClickListener().onItemLongClick(list, childRow(list, group, child), flat, 0);
        AppDriver.idle();
    }

    @Test
    public void historyTabGroupsByPeriodAndOpensEntries() throws Exception {
        MainActivity main = startBrowser();
        String recent = StandInServer.baseUrl() + "/recent.html";
        String old = StandInServer.baseUrl() + "/old.html";
        visit("Recent", recent, DateUtils.getNow());
        // "Old" is dated one second before the earlier of week start and month start, so it falls
        // outside both recent periods whichever of the two comes first.
        visit("Old", old, Math.min(DateUtils.getWeekStart(), DateUtils.getMonthStart()) - 1000);
        BrowserController browser = BrowserController.getInstance();
        int tabs = browser.getTabCount();

        ExpandableListView list = openHistoryTab(main);
        FavoritesActivity favorites = (FavoritesActivity) list.getContext();
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // Three period groups with titles from history_list_titles; "Recent" lands in group 0 and
        // "Old" in group 2, which leaves group 1 empty.
        assertEquals(3, groups.getGroupCount());
        assertEquals(favorites.getResources().getStringArray(R.array.history_list_titles)[0],
                groups.getGroup(0));
        assertEquals("Recent", ((HistoryItem) groups.getChild(0, 0)).getTitle());
        assertEquals(0, groups.getChildrenCount(1));
        assertEquals("Old", ((HistoryItem) groups.getChild(2, 0)).getTitle());

        // Group 2 is expanded first so that its child has a visible flat position to long-press.
        list.expandGroup(2);
        longPressChild(list, 2, 0);
        // The long-press enters edit mode, and open-in-background adds exactly one tab to the
        // count taken before the screen opened.
        tap(favorites, R.id.history_bottombar_edit_open_background);
        assertEquals(tabs + 1, browser.getTabCount());

        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // A plain click opens the entry in the current tab and finishes the bookmarks screen.
        list.performItemClick(childRow(list, 0, 0), flat, 0);
        AppDriver.idle();
        assertTrue(favorites.isFinishing());
        assertEquals(recent, browser.getCurrentTab().getUrl());
    }

    @Test
    public void deleteSelectedThenClearAll() throws Exception {
        MainActivity main = startBrowser();
        // "One" is 1 ms older, so "Two" is the first child of group 0 and is the entry deleted
        // below.
        visit("One", "http://one.example/", DateUtils.getNow() - 1);
        visit("Two", "http://two.example/", DateUtils.getNow());

        ExpandableListView list = openHistoryTab(main);
        FavoritesActivity favorites = (FavoritesActivity) list.getContext();
        longPressChild(list, 0, 0);
        tap(favorites, R.id.history_bottombar_edit_delete);
        AppDriver.tapDialogButton(R.id.positive);
        // The delete completes off the main thread, so the DAO is polled until one row is left.
        waitFor(() -> dao().searchByKeyword(null).size() == 1);
        assertEquals("One", dao().searchByKeyword(null).get(0).getTitle());

        // settle lets the list reload after the first delete before the clear-all button is
        // tapped.
        settle();
        tap(favorites, R.id.history_bottombar_nomal_delete);
        AppDriver.tapDialogButton(R.id.positive);
        waitFor(() -> dao().searchByKeyword(null).isEmpty());
    }

    @Test
    public void starAddsAndRemovesABookmark() throws Exception {
        MainActivity main = startBrowser();
        String url = "http://star.example/";
        visit("Star", url, DateUtils.getNow());

        ExpandableListView list = openHistoryTab(main);
        ImageView star = childRow(list, 0, 0).findViewById(R.id.bookmark_btn);
        // The star's drawable level tracks the bookmark state: 1 when not bookmarked and 0 when
        // bookmarked, as the asserts after each click show.
        assertEquals(1, star.getDrawable().getLevel());

        // Each click toggles the bookmark in the database before returning, since the asserts
        // follow with no wait.
        star.performClick();
        assertTrue(DaoFactory.getInstance(null).getBookmarkDao().isBookmarked(url));
        assertEquals(0, star.getDrawable().getLevel());

        star.performClick();
        assertFalse(DaoFactory.getInstance(null).getBookmarkDao().isBookmarked(url));
        assertEquals(1, star.getDrawable().getLevel());
    }
}
