/*
 * Shows hot search words as a grid of text items and opens the tapped one in the browser. Every
 * constructor calls init, which makes one HotWordsAdapter serve as both data source and item-click
 * listener, so a click reads the same list that is drawn. A click loads the item's URL, or a
 * search URL built from its name when the URL is empty, through BrowserController, notifies
 * BrowserCore, then logs a statistics event. onMeasure lets the grid report its full content
 * height.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.model.data.LinkInfo;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class HotWordsGridView extends GridView {

    private Context context;
    /**
     * Created once in init and kept for the view's lifetime; setHotWords and
     * getDisplayHotDataCount both go through it.
     */
    private HotWordsAdapter adapter;

    public HotWordsGridView(Context context) {
        super(context);
        init(context);
    }

    public HotWordsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotWordsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the search URL for a hot word, used when an item carries no URL of its own.
     */
    private String encodeWord(String word, String path){
        return UrlUtils.getSearchUrl(word);

    }

    /**
     * Shared by all three constructors, so every instance gets its adapter and click handling
     * however it is inflated.
     */
    private void init(Context context) {
        this.context = context;
        adapter = new HotWordsAdapter(this.context);
        setAdapter(adapter);
        setOnItemClickListener(adapter);
    }

    /**
     * Loads the URL through the BrowserController singleton first, then tells BrowserCore a URL
     * was opened.
     */
    private void openUrl(String title, String url) {
        BrowserController.getInstance().loadUrl(url);
        BrowserCore.getInstance().onUrlOpened();
    }

    /**
     * A null list is ignored and the current words stay; a non-null list replaces them and redraws
     * the grid.
     */
    public void setHotWords(List<LinkInfo> hotWords) {
        if (hotWords != null){
            adapter.setItems(hotWords);
        }
    }

    /**
     * Counts every entry the adapter holds, null entries included.
     */
    public int getDisplayHotDataCount() {
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take its full height so it can sit inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits; with AT_MOST the grid measures all rows instead of scrolling within a
        // fixed height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Holds its own copy of the hot words, binds each one to a recycled text item, and as the
     * click listener turns a tapped position into a URL.
     */
    class HotWordsAdapter extends BaseAdapter implements OnItemClickListener {

        /**
         * Starts empty, so getCount is zero until setItems runs.
         */
        private List<LinkInfo> items = new ArrayList<LinkInfo>();
        private LayoutInflater inflater;
        private Context context;
        public HotWordsAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        class ViewHolder {
            TextView textView;
        }
        private void styleItemBackground(ViewHolder holder){
                holder.textView.setBackgroundResource(R.drawable.search_hot_text_bg);
        }
        private void styleItemText(ViewHolder holder) {
            int color = getColor2(R.color.discribe_textcolor);
            holder.textView.setTextColor(color);
        }

        private int getColor2(int res){
            return context.getResources().getColor(res);
        }
        public void setItems(List<LinkInfo> items) {
            // Copies the list, so later changes by the caller do not reach the grid without
            // another setItems.
            this.items = new ArrayList<LinkInfo>(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;

            // ViewHolder pattern: a new item is inflated and its TextView cached in the tag, and a
            // recycled item reuses the cached holder without another findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.hot_words_gridview_item, parent, false);
                holder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            LinkInfo linkInfo = items.get(position);
            // A null entry leaves whatever text the recycled view last showed, and the background
            // is applied either way.
            if (linkInfo != null) {
                holder.textView.setText(linkInfo.getName());
                styleItemText(holder);
            }
            styleItemBackground(holder);
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions past the end of the list, such as a click arriving after setItems
            // shrank it, and null entries.
            if (position >= items.size() || items.get(position) == null) {
                return;
            }

            String name = items.get(position).getName();
            String url = items.get(position).getUrl();
            String path = items.get(position).getPath();
            // An empty or null URL makes the name a search term; a word with no URL opens the
            // search URL for that word.
            if (TextUtils.isEmpty(url)) {
                url = encodeWord(name, path);
            }

            HotWordsGridView.this.openUrl(name, url);
            StatisticsHelper.onAppEvent("search_hotwords");
        }
    }
}
