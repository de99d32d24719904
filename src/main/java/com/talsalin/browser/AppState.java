/*
 * Holds one process-wide instance whose suggestion-list flag is LiveData, so views can observe it
 * on their own lifecycles without holding references to each other.
 */
package com.talsalin.browser;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide UI state shared between views that do not know each other.
 */
public class AppState {
    private static final AppState instance = new AppState();

    private final SuggestListState suggestListState = new SuggestListState();

    private AppState() {
    }

    public static AppState getInstance() {
        return instance;
    }

    /** whether the suggestion drop-down of the top bar is showing (UrlInputView) */
    public SuggestListState getSuggestListState() {
        return suggestListState;
    }

    public static class SuggestListState extends MutableLiveData<Boolean> {
        /**
         * Starts as false, so observers get a value at once and isShowing is false before the
         * first update.
         */
        SuggestListState() {
            super(false);
        }

        public void update(boolean showing) {
            // setValue must be called on the main thread, and active observers receive the new
            // value synchronously.
            setValue(showing);
        }

        public boolean isShowing() {
            // Null-safe: a null value counts as not showing.
            return Boolean.TRUE.equals(getValue());
        }
    }
}
