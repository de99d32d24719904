/*
 * Builds the edit panel from a view binding at construction, and it starts hidden; showDropDown
 * and hideDropDown toggle it and hand the shortcut row to ShortCutManager or take it back. Hot
 * words are requested on the first opening and again only after a failure or a refresh click, and
 * their section stays hidden until an answer has words to show. The list section follows the
 * adapter through a data observer, while the delete-all header is driven separately by
 * setSearchHistoryTopVisibility. The typed text reaches the panel only through
 * onInputFocusChanged, which the fast-search row reads when clicked.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalin.browser.model.data.LinkInfo;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.multitab.ShortCutManager;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.view.adapter.SuggestionAdapter;
import com.talsalin.browser.widget.SearchContract;
import com.umeng.binding.BrowserSettingsHelper;
import com.umeng.binding.ViewSearchExpandBinding;
import com.umeng.binding.de;

import java.util.List;

/**
 * The panel under the address bar while it is being edited (view_search_expand): a row to search
 * the text already in the box, the suggestion list (SuggestListView) with its "delete all"
 * header, the server's hot words and the shortcut keys (www., .com, /, paste).
 */
public class DropDownView extends FrameLayout {

    private static final int HOT_WORDS_COLUMNS = 3;

    private final ViewSearchExpandBinding binding;
    private final HotWordsGridView hotWordsView;
    private SuggestionAdapter adapter;
    private SearchContract.View2.SuggestionCallback suggestionCallback;
    /**
     * Trimmed text from the last onInputFocusChanged call; the fast-search click reads it, so it
     * must be set before that row is shown.
     */
    private String inputText;
    /**
     * Set when a hot-word request starts and cleared only on failure, so showDropDown does not ask
     * again while a request is pending or after one succeeded.
     */
    private boolean hotWordsRequested;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewSearchExpandBinding.inflate(LayoutInflater.from(context), this, true);
        // Hidden until showDropDown, so inflating the panel shows nothing.
        setVisibility(GONE);

        hotWordsView = new HotWordsGridView(context);
        hotWordsView.setNumColumns(HOT_WORDS_COLUMNS);
        // The grid fills the width of the hot-word container and takes its own height.
        binding.hotWordsFlowLayout.addView(hotWordsView, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The hot-word section stays hidden until an answer has words to display.
        binding.hotWordsLayout.setVisibility(GONE);
        binding.hotWordsRefreshText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh click always sends a request, even while one is still pending.
                requestHotWords();
            }
        });

        // Searching the text already in the box saves it to the search history.
        binding.fastSearchLayout.setVisibility(GONE);
        binding.fastSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a callback is set and non-blank text has been given.
                if (suggestionCallback != null && !TextUtils.isEmpty(inputText)) {
                    SuggestBean bean = new SuggestBean();
                    // Built as a keyword row with the typed text as both title and keyword.
                    bean.setType(SuggestBean.SuggestType.TYPE_KEY_WORD);
                    bean.setTitle(inputText);
                    bean.setKeyWord(inputText);
                    suggestionCallback.onSuggestionSelected(bean);
                }
            }
        });

        binding.searchHistoryAllDeleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearSearchHistory runs only from the callback handed to the dialog, not on this
                // click.
                DialogUtil.showClearSearchCacheDialog(getContext(), new de() {
                    @Override
                    public void a(View view) {
                        clearSearchHistory();
                    }
                });
            }
        });
    }

    /**
     * Clears the stored records, then empties the adapter, then hides the delete-all header by
     * reporting an empty history.
     */
    private void clearSearchHistory() {
        BrowserSettingsHelper.getInstance().clearRecords();
        if (adapter != null) {
            adapter.clearAndRefresh();
        }
        setSearchHistoryTopVisibility(true);
    }

    private void requestHotWords() {
        hotWordsRequested = true;
        NetInterfaceManager.getInstance().requestHotWords(new Response.Listener<List<LinkInfo>>() {
            @Override
            public void onResponse(List<LinkInfo> words) {
                // Visibility follows the grid's displayed count rather than the size of the list
                // received.
                hotWordsView.setHotWords(words);
                boolean show = hotWordsView.getDisplayHotDataCount() > 0;
                binding.hotWordsLayout.setVisibility(show ? VISIBLE : GONE);
                // The divider follows the same rule, so no stray line shows when there are no
                // words.
                binding.hotWordsDividerView.setVisibility(show ? VISIBLE : GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Asked again the next time the panel opens.
                hotWordsRequested = false;
            }
        });
    }

    public boolean isDropDownShown() {
        return getVisibility() == VISIBLE;
    }

    public void showDropDown() {
        setVisibility(VISIBLE);
        binding.shortcutInputView.setVisibility(VISIBLE);
        // The shortcut row is handed to ShortCutManager only while the panel is open; hideDropDown
        // hands back null, so the two calls must stay paired.
        ShortCutManager.getInstance().setShortcutView(binding.shortcutInputView);
        // The first opening, or the first opening after a failed request, fetches hot words.
        if (!hotWordsRequested) {
            requestHotWords();
        }
    }

    public void hideDropDown() {
        setVisibility(GONE);
        // Drops the manager's reference so it no longer targets the hidden row.
        ShortCutManager.getInstance().setShortcutView(null);
    }

    /**
     * The list shows the adapter's rows and is hidden while there are none; the adapter re-sets
     * itself on the list when rows arrive from a worker thread.
     */
    public void setAdapter(final SuggestionAdapter suggestionAdapter) {
        this.adapter = suggestionAdapter;
        binding.searchHistoryListView.setAdapter(suggestionAdapter);
        suggestionAdapter.setListView(binding.searchHistoryListView);
        suggestionAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Runs on every data change: with rows the section shows and the list refreshes; a
                // query with no matches gives count 0, which hides the whole section and tells the
                // list to hide.
                boolean hasRows = suggestionAdapter.getCount() > 0;
                binding.searchHistoryLayout.setVisibility(hasRows ? VISIBLE : GONE);
                if (hasRows) {
                    binding.searchHistoryListView.refresh();
                } else {
                    binding.searchHistoryListView.hideList();
                }
            }
        });
    }

    public void setSearchHistoryListViewCallBack(SearchContract.View2.SuggestionCallback callback) {
        this.suggestionCallback = callback;
        // The same callback serves both the fast-search row and the list's row clicks.
        binding.searchHistoryListView.setSearchHistoryListViewCallBack(callback);
    }

    public void setOnShortcutInputTextListener(ShortcutInputView.ShortcutTextListener listener) {
        binding.shortcutInputView.setOnShortcutInputTextListener(listener);
    }

    /**
     * Called with whether the search history is empty: its "delete all" header shows only when
     * there is something to delete.
     */
    public void setSearchHistoryTopVisibility(boolean listEmpty) {
        // After clearSearchHistory passes true, the header and its divider both hide.
        binding.searchHistoryAllDeleteText.setVisibility(listEmpty ? GONE : VISIBLE);
        binding.searchHistoryDividerView.setVisibility(listEmpty ? GONE : VISIBLE);
    }

    /**
     * On focus the row for searching the current text shows that text (when there is any) and
     * the shortcut keys appear; on focus loss the shortcut keys go.
     */
    public void onInputFocusChanged(String text, boolean lostFocus) {
        // "  abc " is stored as "abc"; null or blank text hides the fast-search row even while the
        // box has focus.
        inputText = text == null ? null : text.trim();
        boolean hasText = !TextUtils.isEmpty(inputText);
        binding.fastSearchLayout.setVisibility(!lostFocus && hasText ? VISIBLE : GONE);
        if (hasText) {
            // The label is updated only when there is text, so blank input leaves the old label in
            // the now hidden row.
            binding.fastSearchContentText.setText(inputText);
        }
        // The shortcut keys follow focus alone, whether or not there is text.
        binding.shortcutInputView.setVisibility(lostFocus ? GONE : VISIBLE);
    }
}
