package com.talsalin.browser.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Steps the bookmark and history tests share: the main menu, started activities, waiting. */
final class FavoritesDriver {
    static final int MENU_BOOKMARKS = 0;
    static final int MENU_ADD_BOOKMARK = 1;

    private FavoritesDriver() {
    }

    /** The app's start. */
    static MainActivity start(Intent intent) throws Exception {
        return AppDriver.startToBrowser(intent);
    }

    /** Opens the main menu from the nav bar and taps one of its grid's items. */
    static void tapMenuItem(MainActivity activity, int index) {
        BrowserFragment browser = (BrowserFragment) AppDriver.currentFragment(activity);
        browser.getView().findViewById(R.id.navBarMenuDotImage).performClick();
        AppDriver.idle();
        ViewPager pager = activity.findViewById(R.id.menu_menu_viewpager);
        GridView grid = pager.getChildCount() > 0 ? (GridView) pager.getChildAt(0)
                : (GridView) pager.getAdapter().instantiateItem(pager, 0);
        grid.performItemClick(null, index, index);
        AppDriver.idle();
    }

    /** Builds the activity the given one started last, expecting its class. */
    static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    /** Opens the bookmarks screen from the main menu, its lists loaded. */
    static FavoritesActivity openFavorites(MainActivity main) throws Exception {
        tapMenuItem(main, MENU_BOOKMARKS);
        FavoritesActivity favorites = startedActivity(main, FavoritesActivity.class);
        settle();
        return favorites;
    }

    /** Lets the background loads (threads, AsyncTasks) post their results. */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            AppDriver.idle();
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            AppDriver.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }

    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        AppDriver.idle();
    }

    static void longPress(AdapterView<?> list, int position) throws Exception {
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        AppDriver.idle();
    }

    static BookMarkBean bookmark(String title, String url, int parent) {
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(title);
        bean.setUrl(url);
        bean.setParentId(parent);
        return DaoFactory.getInstance(null).getBookmarkDao().saveBookmark(bean);
    }

    static BookMarkBean folder(String title) {
        BookMarkBean bean = new BookMarkBean();
        bean.setTitle(title);
        bean.setType(1);
        return DaoFactory.getInstance(null).getBookmarkDao().saveBookmark(bean);
    }
}
