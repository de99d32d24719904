package com.talsalin.browser.utils;

import com.talsalin.browser.model.data.SuggestBean;

import java.util.List;

/**
 * A source of search drop-down rows for the typed text (search history, visited pages,
 * recommended sites, apps). SuggestProviderManager asks each source in turn.
 */
public abstract class BaseSuggestProvider {

    /**
     * Gets the combined rows of one query. Called on the filter's worker thread.
     */
    public interface SuggestResultListener {
        /** Nothing to suggest (the box is empty): the list falls back to the search history. */
        void onNoResults();

        void onResults(List<SuggestBean> list);
    }

    /**
     * Gets rows that arrive later, one at a time (the server's associate words); each goes to the
     * top of the list.
     */
    public interface SuggestItemListener {
        void onReset();

        void onItemSelected(SuggestBean item);
    }

    /**
     * The rows of this source matching the query, at most maxCount, best first.
     */
    public abstract List<SuggestBean> query(String query, int maxCount);
}
