/*
 * Adapter for the overview cards, holding its own copy of the tab items. Each real tab is bound
 * with favicon, title, loading state and thumbnail, and its select and close actions go through
 * one shared TabActionListener; an AddTabItem is shown with its preview and header hidden. Closing
 * a card, by button or swipe, first removes it here and then calls onTabClosed on the
 * MultiTabListener with the same position, so the position refers to the list before removal.
 */
package com.talsalin.browser.multitab.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.browser.R;
import com.talsalin.browser.multitab.AddTabItem;
import com.talsalin.browser.multitab.MultiTabListener;
import com.talsalin.browser.multitab.MultiTabWindow;
import com.talsalin.browser.multitab.TabItem;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.ToastUtils;
import com.umeng.binding.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class MultiTabAdapter  extends RecyclerView.Adapter<TabViewHolder> implements OnItemMoveListener {

    private static final int TYPE_TAB = 1;
    private static final int TYPE_ADD = 2;

    private Context context;
    /**
     * Filled by copying in setTabs, so changes to the caller's list show only after replaceTabs.
     */
    private List<TabItem> tabs = new ArrayList<>();
    private MultiTabListener listener;

    public MultiTabAdapter(Context context, List<TabItem> tabs){
        this.context = context;
        setTabs(tabs);
    }

    /**
     * One instance shared by all holders: select goes to the listener, close removes the card via
     * removeTab.
     */
    private TabActionListener actionListener = new TabActionListener() {
        @Override
        public void onSelect(int position) {
            notifySelect(position);
        }

        @Override
        public void onClose(int position) {
            notifyClose(position);
        }
    };

    private void bindCallbacks(TabViewHolder holder){
        holder.setOnSelectListener(actionListener);
        holder.setOnCloseListener(actionListener);
    }

    /**
     * A missing favicon is replaced by the default icon resource.
     */
    private void bindIcon(TabViewHolder holder, TabItem item){
        Bitmap icon = item.getFavicon();
        if(icon == null){
            icon = defaultIcon();
            holder.icon.setImageBitmap(icon);
        }else {
            holder.icon.setImageBitmap(icon);
        }
    }

    /**
     * A null or empty title shows the empty-title string, and the loading indicator follows the
     * item's isLoading.
     */
    private void bindTitle(TabViewHolder holder,TabItem item){
        String title = item.getTitle();
        if(TextUtils.isEmpty(title)){
            title = ToastUtils.getString(R.string.bookmark_title_empty);
        }
        LogUtils.verbose(MultiTabWindow.TAG,"MultiTabAdapter title： " + title);
        holder.title.setText(title);
        if(item.isLoading()){
            holder.showLoading();
        }else{
            holder.hideLoading();
        }
    }

    /**
     * A null thumbnail clears the image, so a recycled holder doesn't keep the preview of the tab
     * it showed before.
     */
    private void bindPreview(TabViewHolder holder,TabItem item){
        if(item.getThumbnail() != null){
            holder.preview.setImageBitmap(item.getThumbnail());
        }else{
            holder.preview.setImageDrawable(null);
        }
    }

    private void applyState(TabViewHolder holder){
        holder.refreshState();
    }

    /**
     * Decodes a new bitmap from the resource on each call.
     */
    private Bitmap defaultIcon(){
        Resources resources = context.getResources();
        return BitmapFactory.decodeResource(resources, R.drawable.multi_tab_item_icon_default);
    }

    private void setTabs(List<TabItem> tabs){
        this.tabs.clear();
        this.tabs.addAll(tabs);
    }

    /**
     * Valid positions are 0 to size - 1; e.g. with 3 items, -1 and 3 are invalid and 0 to 2 are
     * valid.
     */
    private boolean isInvalidIndex(int position){
        if(this.tabs == null){
            return true;
        }else if(position < 0 || position > (this.tabs.size() -1)){
            return true;
        }else {
            return false;
        }
    }

    private void notifySelect(int position){
        if(listener != null){
            listener.onTabSelected(position);
        }
    }

    private void notifyClose(int position){
        removeTab(position);
    }

    /**
     * The item is appended at the end and the whole list is rebound.
     */
    public void addTab(TabItem tab){
        this.tabs.add(tab);
        notifyDataSetChanged();
    }

    public TabItem getTab(int position){
        if(isInvalidIndex(position)){
            return null;
        }
        return this.tabs.get(position);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        TabItem tabItem = getTab(position);
        if(tabItem instanceof AddTabItem){
            holder.preview.setVisibility(View.GONE);
            holder.header.setVisibility(View.GONE);
            return;
        } else {
            holder.preview.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.VISIBLE);
            bindIcon(holder,tabItem);
            bindTitle(holder,tabItem);
            bindPreview(holder,tabItem);
            bindCallbacks(holder);
            applyState(holder);
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multi_tab_item, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * The index is used only in the log line; any non-null item triggers a full rebind.
     */
    public void updateThumbnail(TabItem tabItem) {
        if(tabItem == null){
            return;
        }
        int index = this.tabs.indexOf(tabItem);
        LogUtils.verbose(MultiTabWindow.TAG,"MultiTabAdapter onThumbnailUpdated： " + tabItem.getTitle() +
                " index: " + index + " ; tabs size : " + this.tabs.size());

        this.notifyDataSetChanged();
    }

    /**
     * Removes first, then notifies the listener with the same position; the listener closes the
     * matching tab in the controller only.
     */
    public void removeTab(int position){
        // Out-of-range positions are ignored, so no onTabClosed call is made for them.
        if(isInvalidIndex(position)){
            return;
        }
        this.tabs.remove(position);
        notifyItemRemoved(position);
        if(listener != null){
            listener.onTabClosed(position);
        }
    }

    public void setListener(MultiTabListener listener){
        this.listener = listener;
    }

    /**
     * Replaces the whole list with a copy of the given items and rebinds every card.
     */
    public void replaceTabs(List<TabItem> tabItems){
        setTabs(tabItems);
        notifyDataSetChanged();
    }

    // swipe-to-dismiss: closes the tab
    @Override
    public void onItemSelected(int position) {
        removeTab(position);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Returning false means no move is carried out.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    public interface TabActionListener {
        void onSelect(int position);

        void onClose(int position);
    }
}
