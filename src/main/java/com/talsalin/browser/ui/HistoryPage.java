/*
 * Shows browsing history as an expandable list panel and forwards selection and navigation to the
 * hosting activity, which must implement BookMarkActionListener. The constructor inflates the
 * layout, binds child click and long-click listeners, then creates the HistoryAdapter, attaches it
 * and expands the first group. Check-state changes flow from the adapter to the activity through
 * checkedRecordListener. Tap behaviour depends on the activity's enter type and on the editMode
 * flag set by setSelectAll. Two confirmation dialogs, opened from setEditMode and onRelease, each
 * run an adapter call on a new thread once confirmed.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.BookMarkActionListener;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.ui.FavoritesActivity.EnterType;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.view.adapter.HistoryAdapter;
import com.talsalin.browser.view.adapter.MultiCheckedRecord;
import com.talsalin.browser.widget.MyExpandableListView;
import com.umeng.binding.de;

import java.util.ArrayList;
import java.util.List;

public class HistoryPage extends BasePanel {

    private final Activity activity;
    private final BookMarkActionListener controller;

    /**
     * Assigned only in initAdapter during construction, so the methods that skip a null check rely
     * on the constructor having finished.
     */
    public HistoryAdapter historyAdapter;
    private MyExpandableListView listView;
    private View rootView;

    public HistoryPage(Activity activity) {
        super(activity);
        this.activity = activity;
        this.controller = (BookMarkActionListener) activity;

        initViews();
        bindListeners();
        initAdapter();
    }

    /**
     * Forwards each adapter check-state change to the activity, then asks it to refresh
     * selection-dependent UI.
     */
    private final MultiCheckedRecord.OnStateChangeListener checkedRecordListener
            = new MultiCheckedRecord.OnStateChangeListener() {
        @Override
        public void onStateChanged(MultiCheckedRecord.MultiCheckedState state) {
            controller.onCheckedStateChanged(state);
            controller.onSelectionChanged();
        }
    };

    private HistoryAdapter createAdapter() {
        return new HistoryAdapter(activity);
    }

    /**
     * Callback of the dialog opened by setEditMode. On confirm it runs saveAllHistory on a new
     * thread.
     */
    private final de clearListener = new de() {
        @Override
        public void a(View v) {
            HistoryPage.this.clearAllInBackground();
        }
    };
    /**
     * Records the group of the last child long-pressed outside edit mode.
     */
    private int groupPosition;
    /**
     * Set only by setSelectAll and returned by isAllSelected. It makes child taps toggle checks
     * instead of opening them.
     */
    private boolean editMode;

    private void clearHistory() {
        DialogUtil.showDeleteSelectedDialog(activity, clearListener, false);
    }

    private void clearAllInBackground() {
        new Thread() {
            @Override
            public void run() {
                historyAdapter.saveAllHistory();
            }
        }.start();
    }

    /**
     * Runs the adapter's clearHistory on a new thread and is reached through the empty-history
     * dialog opened by onRelease.
     */
    private void deleteAllInBackground() {
        new Thread() {
            public void run() {
                historyAdapter.clearHistory();
            }
        }.start();
    }

    private final de deleteListener = new de() {
        @Override
        public void a(View v) {
            deleteAllInBackground();
        }
    };

    private final ExpandableListView.OnChildClickListener childClickListener
            = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View view,
                                    int groupPosition, int childPosition, long id) {
            // Taps are consumed but ignored when the page is entered from web JS.
            if (isFromWebJs()) {
                return true;
            }
            if (editMode) {
                historyAdapter.toggleCheckBox(view);
            } else {
                // Outside edit mode the tapped child's item is fetched by group and child
                // position, and its url is opened.
                HistoryItem historyItem = historyAdapter.getChildData(groupPosition, childPosition);
                String url = historyItem.getUrl();
                controller.openUrl(url);
            }
            return true;
        }
    };

    private final MyExpandableListView.OnChildLongClickListener childLongClickListener
            = new MyExpandableListView.OnChildLongClickListener() {
        @Override
        public boolean onChildLongClick(AdapterView<?> parent, View view, int groupPosition,
                                        int childPosition, long id) {
            // Always returns true. Only outside online-app and web-JS entry, and outside edit
            // mode, does a long press record the group and start selection with that child
            // checked.
            if(isFromOnlineApp()){
                return true;
            }
            if(isFromWebJs()){
                return true;
            }
            if (editMode) {
                return true;
            }
            HistoryPage.this.groupPosition = groupPosition;
            showItemMenu(view);
            return true;
        }
    };

    /**
     * onShow passes null, which enters edit mode without checking any child.
     */
    private void showItemMenu(View view) {
        controller.onEnterEditMode();
        if (view != null){
            historyAdapter.toggleCheckBox(view);
        }

        controller.onSelectionChanged();
    }

    private void initAdapter() {
        if (historyAdapter != null) {
            historyAdapter.refresh();
        } else {
            historyAdapter = createAdapter();
            historyAdapter.setCheckedRecordListener(checkedRecordListener);
            // The web-JS flag is applied before the adapter is attached to the list.
            historyAdapter.setHideBookmark(isFromWebJs());
            listView.setAdapter(historyAdapter);
            // Expansion runs after setAdapter, so group 0 exists to expand.
            listView.expandGroup(0);// auto expand group index 0;
        }
    }

    private boolean isFromOnlineApp() {
        return controller.getEnterType() == EnterType.FROM_ONLINEAPP;
    }

    private boolean isFromWebJs() {
        return controller.getEnterType() == EnterType.FROM_WEBJS;
    }

    private void initViews() {
        rootView = inflater.inflate(R.layout.page_history, null);
        listView = (MyExpandableListView) rootView.findViewById(R.id.bookmark_listview);
    }

    private void bindListeners() {
        listView.setOnChildClickListener(childClickListener);
        listView.setOnChildLongClickListener(childLongClickListener);
    }

    /**
     * Only redraws from the current adapter data, unlike refresh, which calls the adapter's own
     * refresh.
     */
    public void refreshData() {
        historyAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
    }

    @Override
    public void setEditMode(boolean edit) {
        // The edit argument is not read. Each call opens the delete-selected dialog with a false
        // default select state.
        clearHistory();
    }

    @Override
    public void onRelease() {
        DialogUtil.showEmptyHistoryDialog(activity, deleteListener);
    }

    @Override
    public int getCount() {
        if (historyAdapter != null){
            return  historyAdapter.getCheckedItems().size();
        }
        return 0;
    }

    @Override
    public List<BookmarkNode> getItems() {
        List<BookmarkNode> nodes = new ArrayList<BookmarkNode>();
        if (historyAdapter != null) {
            List<HistoryItem> items = historyAdapter.getCheckedItems();
            for (HistoryItem item : items) {
                nodes.add(item);
            }
        }
        return nodes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isSelectable() {
        // Returns false without an adapter, and otherwise is selectable whenever the adapter
        // reports children.
        if (historyAdapter == null) {
            return false;
        }
        boolean selectable = historyAdapter.hasChildren();
        return selectable;
    }

    @Override
    public ActionModeCallback createCallback() {
        return null;
    }

    @Override
    public void onShow() {
        showItemMenu(null);
    }

    @Override
    public boolean isAllSelected() {
        return editMode;
    }

    @Override
    public void refresh() {
        historyAdapter.refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(historyAdapter != null) {
            // Titles are reloaded before the redraw, so group headers pick up the new
            // configuration's resources.
            historyAdapter.reloadTitles();
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectAll(boolean checkAll) {
        if (historyAdapter != null) {
            // editMode is set together with the adapter's check mode, and only once an adapter
            // exists.
            this.editMode = checkAll;
            historyAdapter.setCheckMode(checkAll);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        historyAdapter.setMessageHandler(handler);
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (historyAdapter != null) {
            // Visibility is passed to the adapter as its edit mode, which is separate from the
            // check mode set by setSelectAll.
            historyAdapter.setEditMode(isVisible);
        }
    }
}
