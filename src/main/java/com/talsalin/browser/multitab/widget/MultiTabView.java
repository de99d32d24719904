package com.talsalin.browser.multitab.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.multitab.AddTabItem;
import com.talsalin.browser.multitab.MultiTabListener;
import com.talsalin.browser.multitab.TabItem;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DialogUtil;
import com.umeng.binding.MultiTabScreenBinding;
import com.umeng.binding.de;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab overview screen (mutitab_screen_layout): the tab cards in a gallery with a dot indicator,
 * and a toolbar with back, new tab and close-all. A card is closed by its close button or by
 * swiping it up; a tapped card is opened or scrolled to by the MultiTabListener.
 */
public class MultiTabView extends FrameLayout {

    private final MultiTabScreenBinding binding;
    private final PullRecyclerView recyclerView;
    private final GNGalleryLayoutManager layoutManager;
    private final MultiTabAdapter adapter;
    private final int initialIndex;
    private MultiTabListener listener;
    private TabActionController controller;

    public MultiTabView(Context context, List<TabItem> tabs, int currentIndex) {
        super(context);
        this.initialIndex = currentIndex;
        binding = MultiTabScreenBinding.inflate(LayoutInflater.from(context), this, true);

        adapter = new MultiTabAdapter(context, tabs);
        recyclerView = new PullRecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerContainer.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layoutManager = new GNGalleryLayoutManager();
        layoutManager.setScrollListener(new GNGalleryLayoutManager.ScrollListener() {
            @Override
            public void onScrolled(int unconsumed) {
                recyclerView.markScrolled(unconsumed);
            }
        });
        layoutManager.setItemSelectedListener(new GNGalleryLayoutManager.ItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView rv, View item, int position, boolean isSelected) {
                onDisplayChanged(position);
            }
        });
        layoutManager.attach(recyclerView, currentIndex);
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshIndicator();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshIndicator();
            }
        });
        new ItemTouchHelper(new SwipeUpCallback()).attachToRecyclerView(recyclerView);

        binding.multiTabIndicator.setDotCount(adapter.getItemCount(), currentIndex);
        binding.inIncognito.setVisibility(AppSettings.isFlag("key_incognito") ? View.VISIBLE : View.GONE);

        binding.backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
        });
        binding.newTabBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewTab();
                }
            }
        });
        binding.closeAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showCloseAllTabsDialog(getContext(), new de() {
                    @Override
                    public void a(View view) {
                        closeAllTabs();
                    }
                });
            }
        });
    }

    private void onDisplayChanged(int position) {
        binding.multiTabIndicator.setSelectedDot(position);
        if (adapter.getTab(position) instanceof AddTabItem) {
            recyclerView.setIsScrollAniming(false);
            if (listener != null) {
                listener.onPlaceholderClicked(position);
            }
        }
    }

    /**
     * Closes every card from the first; the listener closes each tab and opens a new one after
     * the last.
     */
    private void closeAllTabs() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            adapter.removeTab(0);
        }
    }

    /**
     * Dots follow the card count; the edge room moves to the new first and last cards.
     */
    private void refreshIndicator() {
        binding.multiTabIndicator.setDotCount(adapter.getItemCount(), getDisplayPosition());
        if (!recyclerView.isComputingLayout()) {
            recyclerView.invalidateItemDecorations();
        }
    }

    public void setMultiTabOperatorCallBack(MultiTabListener listener) {
        this.listener = listener;
        adapter.setListener(listener);
    }

    public void setController(TabActionController controller) {
        this.controller = controller;
    }

    /**
     * The card the gallery has centred, or the index the view was opened on before any scroll.
     */
    public int getDisplayPosition() {
        int position = layoutManager.getCurrentSelectedPosition();
        return position == RecyclerView.NO_POSITION ? initialIndex : position;
    }

    public TabItem getItem(int position) {
        return adapter.getTab(position);
    }

    public void scrollToTab(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Appends the new-tab placeholder and scrolls to it; once it is centred the listener's
     * onPlaceholderClicked opens the new tab. Touches are ignored during that scroll.
     */
    public void addTab(AddTabItem item) {
        adapter.addTab(item);
        int position = adapter.getItemCount() - 1;
        if (position == getDisplayPosition()) {
            onDisplayChanged(position);
            return;
        }
        recyclerView.setIsScrollAniming(true);
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Empties the cards and takes the view out of its container; the window builds a new one the
     * next time it opens.
     */
    public void clear() {
        adapter.replaceTabs(new ArrayList<TabItem>());
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Swiping a tab card upward closes it; the placeholder cannot be swiped.
     */
    private class SwipeUpCallback extends ItemTouchHelper.SimpleCallback {

        SwipeUpCallback() {
            super(0, ItemTouchHelper.UP);
        }

        @Override
        public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder holder) {
            if (adapter.getTab(holder.getAdapterPosition()) instanceof AddTabItem) {
                return 0;
            }
            return super.getSwipeDirs(rv, holder);
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            adapter.removeTab(holder.getAdapterPosition());
        }
    }
}
