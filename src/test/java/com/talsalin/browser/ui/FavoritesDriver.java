/*
 * Helpers shared by the bookmark and history tests: open the bookmarks screen through the main
 * menu, give background loads time to post, long-press a list row, and write bookmarks or folders
 * straight into the database. The insert helpers go through the bookmark DAO instead of the UI, so
 * tests can arrange data before a screen opens.
 */
package com.talsalin.browser.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;

/** Steps the bookmark and history tests share: the bookmarks screen, settling, rows. */
final class FavoritesDriver {
    private FavoritesDriver() {
    }

    /** Opens the bookmarks screen from the main menu, its lists loaded. */
    static FavoritesActivity openFavorites(MainActivity main) throws Exception {
        AppDriver.tapMenuItem(main, AppDriver.MENU_BOOKMARKS);
        FavoritesActivity favorites = AppDriver.startedActivity(main, FavoritesActivity.class);
        settle();
        return favorites;
    }

    /** Lets the background loads (threads, AsyncTasks) post their results. */
    static void settle() throws Exception {
        // Ten rounds of a 30 ms sleep followed by idle, about 300 ms in all: the sleep lets worker
        // threads run and idle runs what they posted to the main looper; anything posted later is
        // not waited for.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            AppDriver.idle();
        }
    }

    static void longPress(AdapterView<?> list, int position) throws Exception {
        // The row is made from the adapter instead of being found on screen, so any position
        // works; the listener gets the position as both position and id.
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        AppDriver.idle();
    }

    static BookMarkBean bookmark(String title, String url, int parent) {
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(title);
        bean.setUrl(url);
        bean.setParentId(parent);
        // Returns the bean that saveBookmark gives back, not the one built here.
        return DaoFactory.getInstance(null).getBookmarkDao().saveBookmark(bean);
    }

    static BookMarkBean folder(String title) {
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(title);
        bean.setType(1);
        return DaoFactory.getInstance(null).getBookmarkDao().saveBookmark(bean);
    }
}
