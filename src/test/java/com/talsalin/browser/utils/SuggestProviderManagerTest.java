/*
 * Tests the order and limits of the suggestion drop-down built by SuggestProviderManager. The load
 * helper collects what loadSuggestions delivers, putting each selected item on top. The test
 * stores six searches and loads "wea" before and after requestAssociateData fetches the server's
 * answer. It then checks the rows shown for other text.
 */
package com.talsalin.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.model.data.VisitRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestProviderManagerTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** the rows as the drop-down shows them: the local rows, each later row put on top */
    private static List<SuggestBean> load(String text) {
        // The list is returned as soon as loadSuggestions returns, so it holds only rows delivered
        // during that call.
        final List<SuggestBean> rows = new ArrayList<>();
        SuggestProviderManager.getInstance().loadSuggestions(text,
                new BaseSuggestProvider.SuggestResultListener() {
                    @Override
                    public void onNoResults() {
                    }

                    @Override
                    public void onResults(List<SuggestBean> list) {
                        rows.addAll(list);
                    }
                }, new BaseSuggestProvider.SuggestItemListener() {
                    @Override
                    public void onReset() {
                    }

                    @Override
                    public void onItemSelected(SuggestBean item) {
                        // Selected items go to the front, so a later one ends up above earlier
                        // ones.
                        rows.add(0, item);
                    }
                });
        return rows;
    }

    private static int count(List<SuggestBean> rows, SuggestBean.SuggestType type) {
        int count = 0;
        for (SuggestBean row : rows) {
            if (row.getType() == type) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void serverWordsGoFirstAndEachSourceGivesAtMostFour() throws Exception {
        AppDriver.setUpProviders();
        AppDriver.startServer();
        // Six searches with increasing times make "weather search 5" the newest; the cap of
        // MAX_PER_SOURCE leaves four of them.
        for (int i = 0; i < 6; i++) {
            VisitRecord record = new VisitRecord();
            record.setTitle("weather search " + i);
            record.setTime(System.currentTimeMillis() + i);
            DaoFactory.getInstance(RuntimeEnvironment.getApplication()).getSearchHistoryDao().insert(record);
        }

        // (The answers are kept for the text they answered; "wea" is asked by no other test.)
        // Before the server answers: local rows only, newest searches first, four of them.
        List<SuggestBean> rows = load("wea");
        assertEquals(SuggestProviderManager.MAX_PER_SOURCE, count(rows, SuggestBean.SuggestType.TYPE_SEARCH_HISTORY));
        assertEquals("weather search 5", rows.get(0).getTitle());

        // A one-element array lets the callback lambda count; the wait ends once it has been
        // called twice.
        final int[] answers = {0};
        SuggestProviderManager.getInstance().requestAssociateData("wea", () -> answers[0]++);
        AppDriver.waitFor(100, () -> answers[0] == 2);
        rows = load("wea");
        // Server words now lead, then search history, with the server's apps at the end.
        assertEquals("weather today", rows.get(0).getTitle());
        assertEquals("weather tomorrow", rows.get(1).getTitle());
        assertEquals(SuggestBean.SuggestType.TYPE_SEARCH_HISTORY, rows.get(2).getType());
        // The server's apps come last.
        SuggestBean last = rows.get(rows.size() - 1);
        assertEquals(SuggestBean.SuggestType.TYPE_KEY_APP, last.getType());
        assertEquals("Weather", last.getTitle());

        // Words answered for other text are not shown.
        rows = load("weat");
        // "weat" has had no answer, so no server words appear for it, and empty text yields no
        // rows at all.
        assertEquals(0, count(rows, SuggestBean.SuggestType.TYPE_URL_SET));
        assertTrue(load("").isEmpty());
    }
}
