package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.model.data.VisitRecord;
import com.talsalin.browser.utils.AppDataManager;
import com.talsalin.browser.utils.BaseSuggestProvider;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.SuggestProviderManager;
import com.talsalin.browser.view.SuggestListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能列表适配器
 */
public class SuggestionAdapter extends BaseAdapter implements Filterable {
    // Listener.
    public interface SuggestionListener {
        void onItemSelected(@Nullable SuggestBean item, int position);

        void onEmptyStateChanged(boolean listEmpty);
    }

    private static final String TAG = "SuggestionAdapter";

    // Size of the list.
    public static final int MAX_ITEMS_SMALL = 4;
    public static final int MAX_ITEMS_MEDIUM = 5;
    public static final int MAX_ITEMS_LARGE = 6;

    private static final int MSG_SET_RESULTS = 300;

    private static final int MSG_EMPTY_RESULTS = 301;

    private static final int MSG_SINGLE_RESULT = 302;

    private static final int MSG_REFRESH_LIST = 303;

    // ViewType
    private static final int VIEW_TYPE_TEXT = 0;
    private static final int VIEW_TYPE_APP = 1;
    private static final int VIEW_TYPE_COUNT = 3;

    // ListItems
    private List<SuggestBean> suggestions;

    private SuggestionListener listener;

    private int maxItems;

    private Context context;
    // Factory constructing views for the adapter.
    private SuggestionViewFactory viewFactory;

    private Filter filter;
    // If it should use a small layout for searches.
    private boolean compactMode;
    // Listener getting called when an action occurs to an item on the list
    private AdapterItem.ActionListener changeListener = new AdapterItem.ActionListener() {
        @Override
        public void onAction() {
            notifyDataSetChanged();
        }
    };

    private String query;

    private SuggestListView listView;

    private void setBarBackground(View convertView) {
        convertView.setBackgroundResource(R.drawable.app_bar_selector);
    }
    private void saveToHistory(SuggestBean suggestBean){
        VisitRecord record = new VisitRecord();
        // The record is matched by its title, the search text shown in the row.
        record.setTitle(suggestBean.getTitle());
        DaoFactory.getInstance(context).getSearchHistoryDao().delete(record);
    }

    /**
     * Construct an adapter without a predefined list of items.
     *
     * @param context The activity context.
     */
    public SuggestionAdapter(Context context) {
        initialize(context);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_RESULTS:
                    // The provider list is used as is; setItems copies its items into suggestions.
                    List<SuggestBean> gotResults = (List<SuggestBean>) msg.obj;
                    SuggestionAdapter.this.setItems(gotResults);
                    break;
                case MSG_EMPTY_RESULTS:
                    // When the query is empty, stored app history replaces the list before
                    // emptiness is reported.
                    if (TextUtils.isEmpty(query)) {
                        List<SuggestBean> appHistory = AppDataManager.getInstance().getSuggestions("");
                        SuggestionAdapter.this.setItems(appHistory);
                    } else {
                        SuggestionAdapter.this.setItems(new ArrayList<SuggestBean>());
                    }
                    if (SuggestionAdapter.this.listener == null) {
                        // Returning here skips the emptiness report when no listener is set.
                        return;
                    }
                    final boolean empty = SuggestionAdapter.this.suggestions.size() == 0;
                    SuggestionAdapter.this.listener.onEmptyStateChanged(empty);
                    break;
                case MSG_SINGLE_RESULT:
                    SuggestBean gotSingle = (SuggestBean) msg.obj;
                    // Single results are always put at the top and are not limited to maxItems.
                    SuggestionAdapter.this.insert(0, gotSingle);
                    notifyListView();
                    notifyDataSetChanged();
                    break;
                case MSG_REFRESH_LIST:
                    notifyListView();
                    break;
            }
        }

    };

    BaseSuggestProvider.SuggestResultListener matchWordsListener = new BaseSuggestProvider
            .SuggestResultListener() {
        @Override
        public void onNoResults() {
            LogUtils.verbose(TAG, "mMatchWordsListener-------onEmpty-");
            // Providers may call back from worker threads, so every result is passed to the main
            // handler before touching the list.
            handler.sendEmptyMessage(MSG_EMPTY_RESULTS);
        }

        @Override
        public void onResults(List<SuggestBean> list) {
            LogUtils.verbose(TAG, "mMatchWordsListener-------onCompelete-");
            Message message = new Message();
            message.obj = list;
            message.what = MSG_SET_RESULTS;
            handler.sendMessage(message);
        }

    };
    BaseSuggestProvider.SuggestItemListener suggestListener = new BaseSuggestProvider
            .SuggestItemListener() {
        @Override
        public void onReset() {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        }

        @Override
        public void onItemSelected(SuggestBean item) {
            LogUtils.verbose(TAG, "mSugListener-------onCompelete-" + item.getTitle());
            Message message = new Message();
            message.obj = item;
            message.what = MSG_SINGLE_RESULT;
            handler.sendMessage(message);
        }
    };

    private void initialize(Context context) {
        this.maxItems = MAX_ITEMS_SMALL;
        this.compactMode = false;
        this.context = context;
        this.filter = new SuggestFilter();
        this.suggestions = new ArrayList<>();
    }

    private void notifyListView() {
        if (listView != null) {
            // Re-setting the adapter makes the list view rebuild all rows, not just refresh data.
            listView.setAdapter(this);
        }
    }

    /**
     * Insert an item into the set.
     *
     * @param index The index to insert the item into.
     * @param item  The item to insert
     */
    public void insert(int index, SuggestBean item) {
        this.suggestions.add(index, item);
    }

    /**
     * Get the number of items in the list.
     *
     * @return size of the list.
     */
    @Override
    public int getCount() {
        return this.suggestions == null ? 0 : this.suggestions.size();
    }

    /**
     * Get the filter to the adapter.
     *
     * @return The filter used for the adapter.
     */
    @Override
    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Get the item associated to the position on the list.
     *
     * @param position The position of the item in the list.
     * @return The item for the position or an empty item.
     */
    @Override
    public Object getItem(int position) {
        // Positions past the end return a new empty bean instead of throwing.
        if (position >= this.suggestions.size()) {
            return new SuggestBean();
        }
        return this.suggestions.get(position);
    }

    /**
     * Get the ViewType for the position.
     *
     * @param position The position of the item in the list.
     * @return The viewType of the item matching the position.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= this.suggestions.size()) {
            return super.getItemViewType(position);
        }

        final SuggestBean item = this.suggestions.get(position);

        return item.getType() == SuggestBean.SuggestType.TYPE_KEY_APP ? VIEW_TYPE_APP : VIEW_TYPE_TEXT;
    }

    /**
     * Get the number of view types.
     *
     * @return the number of ViewTypes.
     */
    @Override
    public int getViewTypeCount() {
        // Three types are declared though only two values are returned; the list view reserves
        // recycling pools for all three.
        return VIEW_TYPE_COUNT;
    }

    /**
     * Get the id associated to the position.
     *
     * @param position The position of the item in the list.
     * @return The id of the matching item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 将历史视图适配到adapter
     *
     * @param position    The position of the item in the list.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The ViewGroup that is used for inflation.
     * @return The view corresponding to the type of item associated to the
     * position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike getItem, an out-of-range position throws here, so the later bounds check always
        // passes.
        final SuggestBean item = this.suggestions.get(position);
        if (this.viewFactory == null) {
            this.viewFactory = new SuggestionViewFactory(this.context);
        }

        AdapterItem itemHolder;
        if (convertView == null) {
            if (item.getType() == SuggestBean.SuggestType.TYPE_KEY_APP) {
                convertView = this.viewFactory.inflateAppItem(item);
                itemHolder = this.viewFactory.createAppHolder(item, convertView);
            } else {
                convertView = this.viewFactory.inflateSearchItem(item, this.compactMode);
                itemHolder = this.viewFactory.createSearchHolder(item, convertView, this.compactMode);
            }

            convertView.setTag(itemHolder);
        } else {
            // A recycled view comes from the pool of the same view type, so the factory can reuse
            // its holder.
            itemHolder = this.viewFactory.getHolder(item, convertView);
        }

        if (position < this.suggestions.size() && itemHolder != null) {
            if (item.getType() != SuggestBean.SuggestType.TYPE_KEY_APP) {
                // Text items receive maxItems, not their own position.
                itemHolder.setPosition(this.maxItems);
            }

            itemHolder.setCallback(this.listener);
            itemHolder.bind(item);
            itemHolder.setActionListener(this.changeListener);
            itemHolder.attachView(convertView);
        }

        setBarBackground(convertView);

        return convertView;
    }

    /**
     * Add an item to the list of elements.
     *
     * @param item Item to insert into the list.
     */
    public void addItem(SuggestBean item) {
        this.suggestions.add(item);
    }

    /**
     * Add a list of items to the list of existing items.
     *
     * @param newItems new list of items to add to the existing collection.
     */
    public void addItems(List<SuggestBean> newItems) {
        this.suggestions.addAll(newItems);
    }

    /**
     * Empty the Suggestion history.
     */
    public void clearHistory() {
        AppDataManager.getInstance().clearHistory();
    }

    public void clearItems() {
        this.suggestions.clear();
    }

    /**
     * @param item Item to be removed from database
     */
    public void deleteSuggestion(final SuggestBean item) {
        // The database delete runs off the main thread; refiltering with an empty query reloads
        // the list through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveToHistory(item);
                getFilter().filter("");
            }
        }).start();
    }

    /**
     * Clear and refresh the list.
     */
    public void clearAndRefresh() {
        this.clearItems();
        this.notifyDataSetChanged();
    }

    /**
     * Set a new list of items to display.
     *
     * @param items The list of items to display.
     */
    public void setItems(List<SuggestBean> items) {
        clearItems();
        // A null items list makes addAll throw after the list has already been cleared.
        this.addItems(items);
        notifyListView();
        this.notifyDataSetChanged();
    }


    /**
     * Remove the given items from the list.
     *
     * @param itemsToRemove the list containing the items to remove.
     */
    public void removeItems(List<SuggestBean> itemsToRemove) {
        this.suggestions.removeAll(itemsToRemove);
    }

    /**
     * Set the listener for the adapter.
     *
     * @param listener The listener of the click events.
     */
    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * Set the number of items to display in the list.
     *
     * @param maxItems Maximum number of items to display.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
        notifyDataSetChanged();
    }

    /**
     * Set the resources to either the compact mode or the normal mode.
     *
     * @param compact If the size is compacted or the normal size.
     */
    public void setCompactMode(boolean compact) {
        // The mode only affects views inflated afterwards; recycled views keep their old layout.
        this.compactMode = compact;
    }

    public void setListView(SuggestListView suggestListView) {
        listView = suggestListView;
    }

    private class SuggestFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            LogUtils.verbose(TAG, "performFiltering--------constraint = " + constraint);

            // query is written on the filter's worker thread and read by the handler; constraint
            // must not be null.
            query = constraint.toString();
            SuggestProviderManager.getInstance().loadSuggestions(constraint.toString(),
                    matchWordsListener, suggestListener);
            // Results arrive through the listeners and the handler, so nothing is published here.
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        }
    }
}
