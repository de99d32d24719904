/*
 * Robolectric tests of the address box suggestions. Each test starts the browser, types into the
 * box and reads the SuggestListView's rows back as titles. One test checks the row order (server
 * words first, then the saved search, then the app row). It also checks that StandInServer was
 * asked once per endpoint and that rows open, fill the box and can all be deleted. The other test
 * checks that an address reported as visited is offered when part of it is typed.
 */
package com.talsalin.browser.widget;

import static com.talsalin.browser.BrowserScreen.find;
import static com.talsalin.browser.BrowserScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.model.data.VisitRecord;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.SuggestListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * Reads row titles through the adapter and gives an empty list while no adapter is set, so
     * waitFor conditions can poll before the list is filled.
     */
    private static List<String> titles(SuggestListView list) {
        List<String> titles = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                titles.add(((SuggestBean) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /**
     * Counts logged requests whose text starts with the path, so a query string after the path
     * still matches.
     */
    private static int requests(String path) {
        int count = 0;
        for (String request : StandInServer.requestLog()) {
            if (request.startsWith(path)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void typingShowsServerWordsAboveHistoryAndAppsAndARowOpens() throws Exception {
        MainActivity[] started = new MainActivity[1];
        BrowserFragment fragment = BrowserScreen.start(started);
        // A saved search whose title contains the word typed below, so it must show up as a
        // history row.
        VisitRecord saved = new VisitRecord();
        saved.setTitle("weather map");
        saved.setTime(System.currentTimeMillis());
        DaoFactory.getInstance(started[0]).getSearchHistoryDao().insert(saved);
        settle();
        // Cleared after setup, so the counts at the end cover only the typing.
        StandInServer.clearRequestLog();

        // Typed key by key: each key filters, the server is asked once the typing pauses.
        UrlInputView input = fragment.getView().findViewById(R.id.topBarUrlInputView);
        input.requestFocus();
        String word = "weather";
        // Sets "w", "we", ... up to "weather": seven text changes in all, which the single request
        // per endpoint checked below must not multiply.
        for (int i = 1; i <= word.length(); i++) {
            input.setText(word.substring(0, i));
        }
        final SuggestListView list = find(fragment.getView(), SuggestListView.class);
        // Server and app rows come back by request, so the list is polled until both kinds are
        // present.
        AppDriver.waitFor(100, () -> titles(list).contains("weather today") && titles(list).contains("Weather"));
        List<String> titles = titles(list);
        assertTrue(list.isShown());
        // Server words at 0 and 1, the saved search after them and the app row after the saved
        // search; the whole title list is the failure message.
        assertEquals(titles.toString(), 0, titles.indexOf("weather today"));
        assertEquals(1, titles.indexOf("weather tomorrow"));
        assertTrue(titles.indexOf("weather map") > 1);
        assertTrue(titles.indexOf("Weather") > titles.indexOf("weather map"));
        // Seven text changes, yet exactly one request to each endpoint.
        assertEquals(1, requests("/api/associateword"));
        assertEquals(1, requests("/api/associateapp"));

        // Tapping a server word opens its address.
        list.performItemClick(null, 0, 0);
        settle();
        assertEquals("https://www.baidu.com/s?wd=weather%20today",
                BrowserController.getInstance().getCurrentTab().getUrl());

        // The fill icon copies a row's text into the box.
        input.requestFocus();
        input.setText("weat");
        AppDriver.waitFor(100, () -> titles(list).contains("weather map"));
        // Builds the row view afresh from the adapter and clicks its fill icon, which must replace
        // the box text "weat" with the row title.
        list.getAdapter().getView(titles(list).indexOf("weather map"), null, list)
                .findViewById(R.id.suggestion_fill).performClick();
        assertEquals("weather map", input.getText().toString());

        // "Delete all" over the list clears the saved searches.
        input.setText("");
        // With the box empty the saved search is still listed, and the delete-all control is
        // expected to be showing.
        AppDriver.waitFor(100, () -> titles(list).contains("weather map"));
        View deleteAll = fragment.getView().findViewById(R.id.searchExpandSearchHistoryAllDeleteText);
        assertTrue(deleteAll.isShown());
        deleteAll.performClick();
        // Confirms the dialog; only after that are both the stored searches and the list empty.
        AppDriver.tapDialogButton(R.id.positive);
        assertTrue(DaoFactory.getInstance(started[0]).getSearchHistoryDao().queryAll().isEmpty());
        assertTrue(titles(list).isEmpty());
    }

    /** A page the renderer reports as visited (say a link within the page) is offered when typed. */
    @Test
    public void aVisitedAddressIsSuggested() throws Exception {
        MainActivity[] started = new MainActivity[1];
        BrowserFragment fragment = BrowserScreen.start(started);
        // The #comments fragment gives the typed word "comments" something to match inside the
        // address.
        String url = StandInServer.baseUrl() + "/files/article.html#comments";
        BrowserController.getInstance().loadUrl(url);
        MyWebView page = BrowserController.getInstance().getCurrentTab().getWebView();
        ((BrowserWebViewClient) page.getWebViewClient()).doUpdateVisitedHistory(page, url, false);
        settle();

        UrlInputView input = started[0].findViewById(R.id.topBarUrlInputView);
        input.requestFocus();
        input.setText("comments");
        final SuggestListView list = find(fragment.getView(), SuggestListView.class);
        // A visited address shows with the address itself as the row title, so the full URL is
        // what the list must contain.
        AppDriver.waitFor(100, () -> titles(list).contains(url));
        assertTrue(titles(list).contains(url));
    }
}
