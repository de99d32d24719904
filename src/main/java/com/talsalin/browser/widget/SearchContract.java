/*
 * Contracts for the search UI. View2 lists what the suggestion list view offers: wiring the URL
 * input, the adapter and a selection callback, and showing, hiding or refreshing the list.
 * TextValidator checks a single text string.
 */
package com.talsalin.browser.widget;

import androidx.annotation.Nullable;

import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.view.adapter.SuggestionAdapter;

public interface SearchContract {

    public interface View2 {
        void setUrlInputView(UrlInputView urlInputView);

        void showSearch(@Nullable String text, boolean toSearch);

        void hideList();

        void refresh();

        interface SuggestionCallback {
            void onSuggestionSelected(SuggestBean bean);
        }
        void setSearchHistoryListViewCallBack(SuggestionCallback callback);
        boolean isListShown();
        void setAdapter(SuggestionAdapter adapter);
    }

    public interface TextValidator {
        boolean isValid(String text);
    }
}
