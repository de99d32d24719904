/*
 * The shared SearchEngineParser is reset in onStart, and the body is parsed into ranked items.
 * cacheResponse replaces the stored search engine rows when the result is non-empty. The Volley
 * listener sorts a non-empty list and refreshes the current tab.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.netinterface.RequestParams;
import com.talsalin.browser.utils.ClearDataStore;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * GET request with high priority whose parsed list is sorted and then written to the search engine
 * table.
 */
public class SearchEngineRequest extends BaseRequest<List<RankedItem>> {
    public SearchEngineRequest(RequestParams params) {
        // The URL is built from the params once, at construction.
        super(Request.Method.GET, params.buildUrl(), DEFAULT_ERROR_LISTENER);
    }

    @Override
    protected Response.Listener<List<RankedItem>> getListener() {
        return listener;
    }

    @Override
    protected void onStart() {
        // Resets the shared parser before each request starts, so state from an earlier parse does
        // not carry over.
        SearchEngineParser.getInstance().reset();
    }

    @Override
    public Request.Priority getPriority() {
        // HIGH lets Volley dispatch this ahead of NORMAL requests such as the recommend URL set
        // request.
        return Request.Priority.HIGH;
    }

    private Response.Listener<List<RankedItem>> listener = new Response.Listener<List<RankedItem>>() {
        @Override
        public void onResponse(List<RankedItem> response) {
            if (null != response && response.size() > 0) {
                // Sorts in place by RankedItem's natural order. Empty or null lists are ignored.
                Collections.sort(response);
                // The current tab is refreshed only for a non-empty list, after it has been
                // sorted.
                ClearDataStore.refreshCurrentTab();
            }
        }
    };

    @Override
    protected List<RankedItem> parseResponse(String data) {
        List<RankedItem> items = null;
        // A JSON error is only printed, and null is returned in its place.
        try {
            // parse may return null or an empty list; the listener and cacheResponse both treat
            // either as nothing to apply.
            items = SearchEngineParser.getInstance().parse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    protected void deliverResponse(List<RankedItem> response) {
        super.deliverResponse(response);
    }

    @Override
    protected void cacheResponse(List<RankedItem> response) {
        // The stored rows are replaced only when a non-empty list arrives, so a failed or empty
        // response keeps the old data.
        if (response != null && response.size() != 0) {
            DaoFactory.getInstance(MyApplication.getInstance()).getSearchEngineDao().deleteAll();
            DaoFactory.getInstance(MyApplication.getInstance()).getSearchEngineDao().insertAll(response);
        }
    }
}
