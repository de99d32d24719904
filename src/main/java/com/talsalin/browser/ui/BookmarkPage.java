/*
 * Shows one bookmark folder as a list panel and routes user actions to the hosting activity, which
 * must implement BookMarkActionListener. The constructor inflates the layout, binds click
 * listeners, then creates a BookMarkAdapter for the given folder. The adapter's check-state
 * changes flow back to the activity through checkedRecordListener. Taps and long presses behave
 * differently depending on the activity's enter type and on the editMode flag set by setSelectAll.
 * Deleting checked bookmarks goes through a confirmation dialog whose callback runs the adapter's
 * deletion on a new thread.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.BookMarkActionListener;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.ui.FavoritesActivity.EnterType;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.view.adapter.BookMarkAdapter;
import com.talsalin.browser.view.adapter.MultiCheckedRecord;
import com.umeng.binding.de;

import java.util.ArrayList;
import java.util.List;

public class BookmarkPage extends BasePanel {
    private final Activity activity;
    private final BookMarkActionListener controller;

    private BookMarkAdapter adapter;
    private ListView listView;
    private View emptyView;
    private TextView emptyTitleView;
    private View rootView;

    /**
     * Set only by setSelectAll. It decides whether taps check rows or open them, and isAllSelected
     * returns it.
     */
    private boolean editMode;
    //显示的文件夹id, 0 为根目录
    private int folderId = 0;

    /**
     * folderId is handed unchanged to the adapter when it is first created. Views must be
     * inflated before listeners are bound and before the adapter is attached, since both steps use
     * listView.
     */
    public BookmarkPage(Activity activity, int folderId) {
        super(activity);
        this.activity = activity;
        this.folderId = folderId;
        // The cast fails with ClassCastException if the activity does not implement
        // BookMarkActionListener.
        this.controller = (BookMarkActionListener) activity;

        initViews();
        bindListeners();
        updateAdapter();
    }

    /**
     * Forwards every checked-state change from the adapter to the activity, then asks it to
     * refresh selection-dependent UI.
     */
    private final MultiCheckedRecord.OnStateChangeListener checkedRecordListener
            = new MultiCheckedRecord.OnStateChangeListener() {
        @Override
        public void onStateChanged(MultiCheckedRecord.MultiCheckedState state) {
            controller.onCheckedStateChanged(state);
            controller.onSelectionChanged();
        }
    };

    /**
     * Handed to the delete-selected dialog. Its callback deletes the checked bookmarks.
     */
    private final de reloadListener = new de() {
        @Override
        public void a(View v) {
            reloadInBackground();
        }
    };
    private final AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BookMarkBean bookmark = (BookMarkBean) adapter.getItem(position);
            // type 1 marks a folder
            final boolean bookmarkerFolderType = bookmark.getType() == 1;
            // When the page is entered from web JS, only folder taps do anything. A folder opens
            // with the web-JS type passed on, and a plain bookmark tap is ignored.
            if (isFromWebJs()) {
                openFolderFromWebJs(bookmark, bookmarkerFolderType);
            } else {
                // In edit mode a tap toggles the row's checkbox instead of opening it, whether the
                // row is a folder or a bookmark.
                if (editMode) {
                    adapter.toggleCheckBox(view);
                    controller.onSelectionChanged();
                } else {
                    if (bookmarkerFolderType) {
                        openFolder(bookmark, null);
                    } else {
                        String url = bookmark.getUrl();
                        controller.openUrl(url);
                    }
                }
            }
        }
    };

    private final AdapterView.OnItemLongClickListener itemLongClickListener
            = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Every branch returns true, so the long press is always consumed. Only outside
            // online-app and web-JS entry, and outside edit mode, does it start selection with the
            // pressed row checked.
            if (isFromOnlineApp()) {
                return true;
            }
            if (isFromWebJs()) {
                return true;
            }
            if (editMode) {
                return true;
            }
            showItemMenu(view);
            return true;
        }
    };

    private void openFolderFromWebJs(BookMarkBean bookmark, boolean isFolderType) {
        if (isFolderType) {
            EnterType webjs = FavoritesActivity.EnterType.FROM_WEBJS;
            openFolder(bookmark, webjs);
        }
    }

    /**
     * Puts the activity into edit mode, checks the given row if there is one, then reports the
     * selection change. onShow passes null to enter edit mode with nothing checked.
     */
    private void showItemMenu(View view) {
        controller.onEnterEditMode();
        if (view != null) {
            adapter.toggleCheckBox(view);
        }
        controller.onSelectionChanged();
    }

    private BookMarkAdapter createAdapter(int folderId) {
        return new BookMarkAdapter(activity, folderId);
    }

    private void setBatchListener(boolean defaultSelectState) {
        // The edit flag from setEditMode becomes the dialog's default select state.
        DialogUtil.showDeleteSelectedDialog(activity, reloadListener, defaultSelectState);
    }

    private void reloadInBackground() {
        // A new thread per confirmation keeps deleteSelected off the UI thread.
        new Thread() {
            public void run() {
                adapter.deleteSelected();
            }
        }.start();
    }

    private String getEmptyFolderText() {
        return activity.getResources().getString(R.string.empty_bookmarks_folder);
    }

    private boolean isFromOnlineApp() {
        return controller.getEnterType() == EnterType.FROM_ONLINEAPP;
    }

    private boolean isFromWebJs() {
        return controller.getEnterType() == EnterType.FROM_WEBJS;
    }

    /**
     * Opens the folder in BookMarkChildActivity with request code 0. Folder id and title are
     * always sent, but the enter type is added only for FROM_WEBJS, so a null type sends none.
     */
    private void openFolder(BookMarkBean bookmark, EnterType type) {
        Intent intent = new Intent(activity, BookMarkChildActivity.class);
        if (FavoritesActivity.EnterType.FROM_WEBJS == type) {
            Bundle b = new Bundle();
            b.putSerializable("enter_favorites_type",
                    EnterType.FROM_WEBJS);
            intent.putExtras(b);
        }
        intent.putExtra("FOLDERID", bookmark.getId());
        intent.putExtra("FOLDERTITLE", bookmark.getTitle());
        activity.startActivityForResult(intent, 0);
    }

    private void initViews() {
        rootView = inflater.inflate(R.layout.page_bookmarks, null);
        listView = (ListView) rootView.findViewById(R.id.bookmark_list);
        emptyView = rootView.findViewById(R.id.empty);
        emptyTitleView = (TextView) rootView.findViewById(R.id.empty_title);
        // Set here and again in onConfigurationChanged, so the text is reloaded from the current
        // resources.
        emptyTitleView.setText(getEmptyFolderText());
    }

    private BookMarkBean asBookmark(BookmarkNode node) {
        return (node instanceof BookMarkBean) ? (BookMarkBean) node : null;
    }

    /**
     * The first call creates the adapter for folderId, registers the check listener and attaches
     * the adapter to listView. Any later call only refreshes the existing adapter.
     */
    private void updateAdapter() {
        if (adapter != null) {
            adapter.refresh();
        } else {
            adapter = createAdapter(folderId);
            adapter.setListener(checkedRecordListener);
            listView.setAdapter(adapter);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    public void setEditMode(boolean edit) {
        // Does not change editMode. It opens the delete-selected dialog instead.
        setBatchListener(edit);
    }

    @Override
    public void onItemSelected(BookmarkNode node) {
        // bb may be null, but the type is read from node itself. Type 1 opens the folder editing
        // dialog, and any other type opens the add-bookmark screen in edit mode.
        BookMarkBean bb = asBookmark(node);
        int type = node.getType();
        if (type == 1) {
            ((FavoritesActivity) activity).bookmarkManager.showEditFolderDialog(bb);
        } else {
            BrowserController.getInstance().startAddBookmarkActivity(activity, bb, AddBookmarkActivity.ENTRYTYPE.EDIT);
        }
    }

    @Override
    public int getCount() {
        if (adapter != null) {
            // Counts checked rows, so with 3 rows checked it returns 3. It returns zero before an
            // adapter exists.
            return adapter.getCheckedItems().size();
        }
        return 0;
    }

    @Override
    public List<BookmarkNode> getItems() {
        // Copies the checked beans into a new list typed as BookmarkNode. The result is empty, not
        // null, when there is no adapter.
        List<BookmarkNode> bookmarkNodes = new ArrayList<BookmarkNode>();
        if (adapter != null) {
            List<BookMarkBean> checkedBookMarkBeans = adapter.getCheckedItems();
            for (BookMarkBean bookMarkBean : checkedBookMarkBeans) {
                bookmarkNodes.add(bookMarkBean);
            }
        }
        return bookmarkNodes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isSelectable() {
        // Selectable only when the adapter exists and holds at least one row.
        boolean countAboveZero = adapter != null && adapter.getCount() > 0;
        return countAboveZero;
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
        adapter.refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        emptyTitleView.setText(getEmptyFolderText());
    }

    @Override
    public void setSelectAll(boolean all) {
        if (adapter != null) {
            this.editMode = all;
            adapter.setEditMode(all);
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the empty view when the adapter has no rows and hides it otherwise.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        super.setHandler(handler);
        adapter.setHandler(handler);
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (adapter != null) {
            // Checked state is reset first, so selectAll starts from a clean record.
            adapter.resetCheckedState();
            adapter.selectAll(isVisible);
        }
    }
}
