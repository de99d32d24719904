/*
 * Fills history, search input and a cookie, then clears through Settings with some kinds unticked.
 * It checks that only the ticked kinds went, that the screen finished, and that the selections
 * were stored. Stored history is counted through the content provider, as other parts of the app
 * would see it.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.widget.ListView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.model.data.VisitRecord;
import com.talsalin.browser.utils.ClearDataStore;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearDataActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * try-with-resources closes the cursor even when getCount throws.
     */
    private static int count(MainActivity main, Uri uri) {
        try (Cursor cursor = main.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void clearsTheChosenKindsAndLeavesTheOthers() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        String url = "http://127.0.0.1/visited.html";
        DaoFactory daos = DaoFactory.getInstance(main);
        HistoryItem page = new HistoryItem();
        page.setTitle("visited");
        page.setUrl(url);
        page.setLastModifyTime(System.currentTimeMillis());
        daos.getHistoryDao().insert(page);
        VisitRecord input = new VisitRecord();
        input.setTitle("typed words");
        input.setTime(System.currentTimeMillis());
        daos.getSearchHistoryDao().insert(input);
        // Before clearing, the inserted history must show through the provider, so the later 0
        // comes from the clear.
        assertEquals(1, count(main, BrowserContract.HISTORY_URI));
        CookieManager.getInstance().setCookie(url, "k=v");

        SettingActivity settings = SettingsDriver.openSettings(main);
        AppDriver.tap(settings, R.id.setting_clear_data);
        ClearDataActivity clear = AppDriver.startedActivity(settings, ClearDataActivity.class);
        // All kinds start chosen; untick input, cache and form data.
        ListView list = clear.findViewById(R.id.clear_data_listview);
        // Positions 0, 2 and 4 are unticked and 1 and 3 stay ticked. That is why the stored choice
        // reads false, true, false, true, false and history and cookies are gone.
        for (int position : new int[]{0, 2, 4}) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        AppDriver.tap(clear, R.id.clear_data_button);
        // Nothing is cleared until the confirmation dialog's positive button is pressed.
        AppDriver.tapDialogButton(R.id.positive);

        assertEquals(0, count(main, BrowserContract.HISTORY_URI));
        assertNull(CookieManager.getInstance().getCookie(url));
        assertEquals(1, count(main, BrowserContract.SEARCH_HISTORY_URI));
        assertTrue(clear.isFinishing());
        // The choice is kept for the next visit.
        assertArrayEquals(new boolean[]{false, true, false, true, false}, ClearDataStore.getClearDataSelections());
    }
}
