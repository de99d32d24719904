/*
 * Shows each open browser tab as a list row with favicon, title, subtitle and a close button, and
 * highlights the row at selectedPosition. The adapter keeps its own copy of the tab list, so every
 * removal is applied both to that copy and to the TabActionController. A close click posts
 * MSG_REMOVE_TAB to the inner handler with the clicked position and the controller's current
 * index. The handler then removes the tab, refreshes the controller and the list, moves the
 * highlight to the controller's current tab, and re-applies the top margin of the browser menu
 * layout.
 */
package com.talsalin.browser.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.model.ETabType;
import com.talsalin.browser.utils.DisplayUtils;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.ViewUtils;
import com.talsalin.browser.view.Tab;
import com.talsalin.browser.widget.MenuParentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多窗口页面的窗口列表Adapter
 *
 *
 */

public class MultiTabAdapter extends BaseAdapter {

    private static final String TAG = "MultiTabAdapter";

    private static final int MSG_REMOVE_TAB = 202;

    private Context context;

    /**
     * Private copy made in the constructor; removals from it are mirrored to the controller in the
     * handler so both stay in step.
     */
    private List<Tab> tabs;

    private TabActionController controller;

    /**
     * Index of the row drawn with the selected background; it is 0 until setSelectedPosition or
     * syncSelectedTab changes it.
     */
    private int selectedPosition;


    /**
     * One MATCH_PARENT params object reused on every removal; only its margins change before it is
     * set on the browser menu layout.
     */
    private android.widget.FrameLayout.LayoutParams layoutParams;

    /**
     * @param context    Context
     * @param controller 控制器
     * @param tabs       所有的窗口数据
     */
    public MultiTabAdapter(Context context, TabActionController controller,
                           List<Tab> tabs) {
        this.context = context;
        this.controller = controller;
        // Copying into a new ArrayList lets the adapter remove entries without touching the
        // caller's list; a null argument leaves the adapter empty.
        this.tabs = new ArrayList<>();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        layoutParams = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Tab getItem(int position) {
        return tabs == null ? null : tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Tab tab = getItem(position);

        TabViewHolder holder;

        if (convertView == null) {
            convertView = inflateItemView(parent);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
        }

        // Background, item data and view state are re-applied on every call because a recycled
        // convertView still shows the previous row's state.
        bindBackground(position, holder);

        bindItem(position, tab, holder);

        bindViewState(holder);

        return convertView;
    }

    private int getItemBackgroundRes() {
        return R.drawable.multi_window_listview_item_background;
    }

    private int getSelectedBackgroundRes() {
        return R.drawable.multi_window_listview_item_selected;
    }

    private void bindBackground(int position, TabViewHolder holder) {
        if (this.selectedPosition == position) {
            holder.container.setBackgroundResource(getSelectedBackgroundRes());
        } else {
            holder.container.setBackgroundResource(getItemBackgroundRes());
        }
    }

    private TabViewHolder createHolder(View convertView) {
        TabViewHolder holder;
        holder = new TabViewHolder();
        holder.icon = (ImageView) convertView
                .findViewById(R.id.multi_window_listview_item_icon);
        holder.title = (TextView) convertView
                .findViewById(R.id.multi_window_listview_item_title);
        holder.subtitle = (TextView) convertView
                .findViewById(R.id.multi_window_listview_item_sub);
        holder.deleteButton = (ImageView) convertView
                .findViewById(R.id.multi_window_listview_item_delete);
        holder.container = convertView
                .findViewById(R.id.multi_window_listview_item);

        return holder;
    }

    private View inflateItemView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.multi_window_listview_item,
                parent, false);
        return convertView;
    }

    private void bindItem(final int position, Tab tab, TabViewHolder holder) {
        holder.icon.setBackgroundDrawable(null);
        if (tab.getFavicon() != null) {
            Bitmap bitmap = tab.getFavicon();
            BitmapDrawable icon = new BitmapDrawable(context.getResources(), bitmap);
            holder.icon.setBackgroundDrawable(icon);
        } else {
            holder.icon
                    .setBackgroundResource(R.drawable.multi_window_listview_item_icon);
        }

        holder.title.setText(tab.getTitle());
        bindSubtitle(tab, holder);
        // The listener captures this row's position at bind time; after a removal,
        // notifyDataSetChanged rebinds every row, so the captured positions match the shorter list
        // again.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onCloseClick(position);
            }
        });
    }

    private void bindSubtitle(Tab tab, TabViewHolder holder) {
        String subtitle = tab.getUrl();
        // Navigation tabs always show the fixed subtitle string; other tabs show their URL,
        // falling back to the same string when the URL is null or empty.
        if (tab.getType() == ETabType.TYPE_NAVIGATION) {
            holder.subtitle
                    .setText(R.string.multi_window_listview_item_sub);
        } else {
            if (TextUtils.isEmpty(subtitle)) {
                holder.subtitle
                        .setText(R.string.multi_window_listview_item_sub);
            } else {
                holder.subtitle.setText(subtitle);
            }
        }
    }

    private Handler handler = new Handler() {

        // The top margin is the top_view_height dimension plus the status bar height. On a phone
        // it is always applied; on a tablet it applies only when ViewUtils.getOrientation()
        // returns 2, and otherwise all margins are zero.
        private void updateMenuLayout() {
            Activity activity = BrowserController.getInstance().getActivity();
            RelativeLayout browserMenuLayout = (MenuParentLayout) activity
                    .findViewById(R.id.browserMenuLayout);

            int height = activity.getResources().getDimensionPixelOffset(
                    R.dimen.top_view_height);
            int topHeight = height + DisplayUtils.getStatusBarHeight(context);
            if (BrowserController.getInstance().isTablet()) {
                applyMargins(topHeight);
            } else {
                layoutParams.setMargins(0, topHeight, 0, 0);
            }

            browserMenuLayout.setLayoutParams(layoutParams);
        }

        private void applyMargins(int topHeight) {
            if (2 == ViewUtils.getOrientation()) {
                layoutParams.setMargins(0, topHeight, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REMOVE_TAB:
                    try {
                        // arg1 is the clicked row and arg2 the controller's current tab index,
                        // both captured in closeTab when the click was handled.
                        int selectPos = msg.arg1;
                        int selectTabPos = msg.arg2;

                        // The tab is looked up by position in the local copy, removed from the
                        // controller first and then from the local list.
                        Tab tab = MultiTabAdapter.this.tabs.get(selectPos);
                        controller.removeTab(tab);
                        MultiTabAdapter.this.tabs.remove(tab);

                        controller.updateTabs();

                        // The controller shows its new current tab only when the closed tab was
                        // the one on screen.
                        if (selectPos == selectTabPos) {
                            controller.showCurrentTab();
                        }

                        // The highlight follows the controller's current index after the removal
                        // and before the list is redrawn.
                        syncSelectedTab();

                        notifyDataSetChanged();

                        updateMenuLayout();

                        BrowserController.getInstance().updateTabCount();

                    } catch (Exception e) {
                        // Any exception, such as an out-of-range position, is logged here and the
                        // remaining steps of the removal are skipped.
                        LogUtils.info(TAG, "MultiTabAdapter e=" + e);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public void onCloseClick(int position) {
        try {
            closeTab(position);
        } catch (Exception e) {

        }

    }

    private void closeTab(int position) {
        if (tabs == null) {
            return;
        }

        // With one tab or fewer, the stored tab count is set to 0 before the range check, so this
        // happens even when the position turns out to be out of range.
        if (tabs.size() <= 1) {
            BrowserApp.getInstance().getSettings().setTabCount(0);
        }

        // Positions past the end are ignored; for example, with 3 tabs, position 3 returns here.
        if (position > this.tabs.size() - 1) {
            return;
        }

        int currentPosition = controller
                .getCurrentTabIndex();

        // Removal is posted to the handler rather than done here, so it runs when the handler's
        // looper processes the message, after this click callback has returned.
        Message message = new Message();
        message.what = MSG_REMOVE_TAB;
        message.arg1 = position;
        message.arg2 = currentPosition;
        handler.sendMessage(message);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private void syncSelectedTab() {
        int position = controller.getCurrentTabIndex();
        setSelectedPosition(position);
    }

    private void bindExtras(TabViewHolder holder) {
    }

    private void resetAlpha(TabViewHolder holder) {
        // Each bind resets the icon to fully opaque, so a recycled row always starts with an
        // opaque icon.
        holder.icon.setAlpha(1.0f);
    }

    private void bindViewState(TabViewHolder holder) {
        resetAlpha(holder);
        bindExtras(holder);
    }

    private int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    static class TabViewHolder {

        private ImageView icon;

        private TextView title;

        private TextView subtitle;

        private ImageView deleteButton;

        private View container;


    }

}
