/*
 * Runs the download manager screen: an expandable list with two groups of DownloadInfo tasks, plus
 * a DownloadActionBar that switches between a normal mode and an edit (check) mode. In normal
 * mode, a click on a first-group child acts on the task by its status, while a click on a
 * second-group child opens the downloaded file. A long press or the batch button enters edit mode,
 * where the bar can select all, delete or restart the checked tasks. The state shared by these
 * paths is expandedGroupIndex, allSelected and the adapter's check mode. The DownloadEngine.h()
 * listener registered in onCreate and removed in onDestroy triggers list refreshes as tasks
 * change.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.extended.download.DownloadExtension;
import com.talsalin.browser.extended.share.ShareContent;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.FileIntentFactory;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.view.adapter.DownloadMgrAdapter;
import com.talsalin.browser.view.adapter.MultiCheckedRecord;
import com.talsalin.browser.widget.MyExpandableListView;
import com.lorlenix.download.core.DownloadInfo;
import com.umeng.binding.DownloadEngineListener;
import com.umeng.binding.de;
import com.umeng.binding.LocaleChecker;
import com.umeng.binding.ng;
import com.umeng.binding.DownloadEngine;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @function DownloadActivity Entry of the download manager
 */
public class DownloadActivity extends BaseActivity {

    /** the first group */
    private static final int FIRST_GROUP_INDEX = 0;

    /** the second group */
    private static final int SECOND_GROUP_INDEX = 1;

    /** refresh message */
    private static final int MSG_REFRESH_LIST = 201;

    /**
     * Sentinel meaning no group is tracked as expanded. updateToolbar checks it before asking the
     * adapter for a child count.
     */
    private static final int NO_GROUP_INDEX = -1;

    /** download task list view */
    private MyExpandableListView listView;

    /** list data adapter */
    private DownloadMgrAdapter adapter;

    /** Whether to select all the task data */
    private boolean allSelected;

    /** The downloader manager bottom column operation class */
    private DownloadActionBar editBar;

    /** status bar placeholder view */
    private View statusBarLayout;

    /**
     * Created with the activity's own thread looper, so batchUpdateInBackground can post
     * MSG_REFRESH_LIST from its worker thread and have adapter.refresh run back on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    adapter.refresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts at the NO_GROUP_INDEX value. It is set by expandGroupAt, reset by
     * groupCollapseListener, and read by toggleSelectAll and updateToolbar.
     */
    private int expandedGroupIndex = -1;

    /**
     * Undoes enterEditMode: check mode off, the select-all flag reset, any open DialogUtil dialog
     * dismissed, and the bar restored to its normal layout.
     */
    private void exitEditMode() {
        adapter.setCheckMode(false);
        allSelected = false;
        clearCaches();
        editBar.setNormalMode(true);
    }

    private void toggleSelectAll() {
        // For example, with allSelected false every child of the expanded group is checked.
        // allSelected itself is changed only by checkedListener, downloadCallback or exitEditMode.
        boolean allChecked = !allSelected;    // We want to select ALL (if we're not ALL checked already)
        adapter.setGroupChecked(expandedGroupIndex, allChecked);
        adapter.notifyDataSetChanged();
        updateEditState();
    }

    private void deleteSelected() {
        List<DownloadInfo> checkedItems = adapter.getCheckedItems();
        // With nothing checked, no dialog is shown.
        if (checkedItems.size() == 0) {
            return;
        }

        confirmDelete(checkedItems);
    }

    /**
     * Passes the id and flag to DownloadEngine.h().b. ng.i receives the path only when the flag is
     * true. Callers pass either the delete dialog's checkbox state or true.
     */
    private void updateTaskState(String path, int id, boolean isIncheck) {
        DownloadEngine.h().b(id, isIncheck);
        if (isIncheck) {
            ng.i(path);
        }
    }

    /**
     * Dismisses the four DialogUtil dialogs. It is called on leaving edit mode and after a locale
     * change.
     */
    private void clearCaches() {
        DialogUtil.dismissEmptyTaskDialog();
        DialogUtil.dismissDeleteHistoryDialog();
        DialogUtil.dismissDeleteFileDialog();
        DialogUtil.dismissDownloadTaskDialog();
    }

    /**
     * Every item from adapter.getAllItems gets the same flag on a worker thread. The list refresh
     * is then sent through handler rather than called directly from this thread.
     */
    private void batchUpdateInBackground(final boolean checked) {
        new Thread() {
            @Override
            public void run() {
                List<DownloadInfo> allItems = adapter.getAllItems();
                for (int i = 0; i < allItems.size(); i++) {
                    String path = allItems.get(i).getLocalPath();
                    int id = allItems.get(i).getId();
                    updateTaskState(path, id, checked);
                }

                handler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
        }.start();
    }

    /**
     * Returns 0 when the first group is expanded and 1 otherwise, including when both groups are
     * collapsed.
     */
    private int getCollapsedGroupIndex() {
        boolean state = listView.isGroupExpanded(FIRST_GROUP_INDEX);
        return state ? FIRST_GROUP_INDEX : SECOND_GROUP_INDEX;
    }

    private String getCurrentDirectory() {
        List<DownloadInfo> checkedItems = adapter.getCheckedItems();
        // Reads the first checked item, so at least one item must be checked. For
        // "/sdcard/Download/a.apk" the result is "/sdcard/Download/"; a path with no slash gives
        // an empty string.
        String path = checkedItems.get(0).getLocalPath();
        return path.substring(0, path.lastIndexOf("/") + 1);
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadSettingActivity.class);
        startActivity(intent);
    }

    private void shareFile() {
        // Only the first checked task is used. A missing file shows a toast and stops before any
        // ShareContent is built.
        List<DownloadInfo> checkedItems = adapter.getCheckedItems();
        DownloadInfo task = null;

        if (checkedItems != null && checkedItems.size() > 0) {
            task = adapter.getCheckedItems().get(0);
        }

        if (task != null) {
            File shareFile = new File(task.getLocalPath());
            if (!shareFile.exists()) {
                Toast.makeText(this, R.string.file_not_exists, Toast.LENGTH_SHORT).show();
                return;
            }

            getString(R.string.dialog_menu_share);
            ShareContent content = new ShareContent();
            content.setFile(shareFile);
        }
    }

    private void handleBack() {
        // In edit mode Back leaves edit mode instead of closing the screen.
        if (adapter.isCheckMode()) {
            exitEditMode();
        } else {
            finish();
        }
    }

    private boolean hasChildren() {
        // Looks only at group 0. The result is passed to showEmptyTaskDialog by clearAll.
        return adapter.getChildrenCount(0) > 0;
    }

    private void updateEditState() {
        List<DownloadInfo> checked = adapter.getCheckedItems();
        // Delete stays disabled while nothing is checked.
        editBar.setDeleteDisabled(checked.size() == 0);
    }

    private void updateToolbar() {
        // Batch editing is offered only while a tracked group is expanded and has at least one
        // child. The adapter's overall hasChildren result is passed along as the second flag.
        boolean canBatch = (NO_GROUP_INDEX != expandedGroupIndex && adapter.getChildrenCount(expandedGroupIndex) > 0);
        editBar.setBatchEnabled(canBatch, adapter.hasChildren());
    }

    private void setupList() {
        adapter = new DownloadMgrAdapter(this);
        // The adapter reports changes in the checked set to checkedListener, which keeps
        // allSelected and the select-all label in step.
        adapter.setCheckedRecordListener(checkedListener);

        listView = (MyExpandableListView) findViewById(R.id.download_list);
        listView.setAdapter(adapter);
        listView.setOnGroupCollapseListener(groupCollapseListener);
        listView.setOnGroupExpandListener(groupExpandListener);
        listView.setOnChildClickListener(childClickListener);
        listView.setOnChildLongClickListener(childLongClickListener);
        // The listeners are attached before this call, so groupExpandListener runs for group 0,
        // recording it in expandedGroupIndex and updating the toolbar.
        listView.expandGroup(FIRST_GROUP_INDEX);
    }

    private void setupStatusBar() {
        statusBarLayout = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams layoutparams = statusBarLayout.getLayoutParams();
        layoutparams.height = statusBarHeight;
        statusBarLayout.setLayoutParams(layoutparams);
        // editBar is created here, so this must run before setupList: expanding the first group
        // there calls updateToolbar, which uses editBar.
        editBar = new DownloadActionBar(this, toolbarClickListener);
        editBar.bindView(findViewById(R.id.download_layout));
    }

    private final View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.download_batch:
                    // A null view means edit mode starts with no row pre-checked, unlike a long
                    // press.
                    enterEditMode(null);
                    break;
                case R.id.download_empty:
                    clearAll();
                    break;
                case R.id.appbar_edit_back_layout:
                    exitEditMode();
                    break;
                case R.id.select_all:
                    toggleSelectAll();
                    break;
                case R.id.download_delete:
                    deleteSelected();
                    break;
                case R.id.download_redownload:
                    resumeAll();
                    break;
                case R.id.app_bar_title_parent:
                    finish();
                    break;
                case R.id.app_bar_setting:
                    openSettings();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered with DownloadEngine.h() in onCreate and removed in onDestroy. Callback a only
     * redraws rows, b reloads the list and toolbar, and c also clears the select-all state.
     */
    private final DownloadEngineListener downloadCallback = new DownloadEngineListener() {
        @Override
        public void a(List<DownloadInfo> tasks) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void b(List<DownloadInfo> tasks) {
            refreshList();
        }

        @Override
        public void c(List<DownloadInfo> tasks) {
            allSelected = false;
            refreshList();
            updateSelectionLabel(allSelected);
        }
    };

    private final MultiCheckedRecord.OnStateChangeListener checkedListener = new MultiCheckedRecord.OnStateChangeListener() {
        @Override
        public void onStateChanged(MultiCheckedRecord.MultiCheckedState state) {
            // Only CHECKED_ALL counts as fully selected; any other state turns the label back to
            // select all.
            boolean isAllChecked = (MultiCheckedRecord.MultiCheckedState.CHECKED_ALL == state);
            allSelected = isAllChecked;
            updateSelectionLabel(isAllChecked);
        }
    };

    private final ExpandableListView.OnGroupCollapseListener groupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
        @Override
        public void onGroupCollapse(int groupPosition) {
            // Only the tracked group resets the index. Collapsing some other group leaves it
            // unchanged but still disables batch editing until updateToolbar runs again.
            if (groupPosition == expandedGroupIndex) {
                expandedGroupIndex = -1;
            }
            editBar.disableBatch();
        }
    };

    private final ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            expandGroupAt(groupPosition);
            updateToolbar();
        }
    };

    /**
     * Resumes the given task when the dialog is confirmed.
     */
    private static class ResumeTaskListener extends de {

        /**
         * The task to resume once the dialog is confirmed.
         */
        private final DownloadInfo task;

        /**
         * The activity is held weakly, so this listener does not keep it reachable. If the
         * activity has been collected, a does nothing beyond super.a.
         */
        private final WeakReference<DownloadActivity> activityRef;

        public ResumeTaskListener(DownloadActivity activity, DownloadInfo task) {
            this.task = task;
            this.activityRef = new WeakReference<DownloadActivity>(activity);
        }

        @Override
        public void a(View v) {
            super.a(v);
            DownloadActivity activity = activityRef.get();
            if (activity != null) {
                activity.resumeTask(task);
            }
        }
    }

    private final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // In check mode a click only toggles the checkbox.
            if (adapter.isCheckMode()) {
                adapter.toggleCheckBox(v);
                updateEditState();
            } else {
                // Tasks in the first group are handled by their status
                if (groupPosition == FIRST_GROUP_INDEX) {
                    DownloadInfo task = (DownloadInfo) adapter.getChildData(groupPosition, childPosition);
                    if (task == null) {
                        return false;
                    }
                    // Status 2 goes straight to DownloadEngine.h().l with 20001; statuses 1, 4 and 16 go
                    // through the network check in handleTaskClick.
                    switch (task.getStatus()) {
                        case 1:
                            handleTaskClick(task);
                            break;
                        case 2:
                            DownloadEngine.h().l(task.getId(),
                                    20001);
                            break;
                        case 4:
                            handleTaskClick(task);
                            break;
                        case 16:
                            handleTaskClick(task);
                            break;
                        default:
                            break;
                    }
                    // Redraws rows after any status action, including the default case where
                    // nothing was done.
                    adapter.notifyDataSetChanged();
                    return false;
                } else {
                    openFile(groupPosition, childPosition);
                }
            }
            return true;
        }
    };

    /**
     * Keeps at most one group expanded. expandedGroupIndex is set before expandGroup, so the
     * expand listener's re-entry here returns at the early check. When the previous group
     * collapses, its listener sees the new index and leaves it alone. For example, going from
     * group 0 to group 1: group 0 is collapsed and unchecked, group 1 is expanded, and the expand
     * listener then re-enables batch editing through updateToolbar.
     */
    private void expandGroupAt(int groupPosition) {
        final int currentlyExpandedGroup = expandedGroupIndex;
        boolean isAlreadyExpanded = (currentlyExpandedGroup == groupPosition);
        if (isAlreadyExpanded) {
            return;
        }
        // The flat position is taken before any collapse or expand changes the rows.
        int flatPosition = listView.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(groupPosition));
        expandedGroupIndex = groupPosition;

        final int collapsePos = currentlyExpandedGroup;
        listView.collapseGroup(collapsePos);
        adapter.setGroupChecked(collapsePos, false);
        listView.expandGroup(expandedGroupIndex);

        final int childItemFlatPos = flatPosition;
        // clear the pressed state left on the expanded group's row
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the layout pass. The flat position is used as a child index of the
                // visible rows, so it is bounds-checked against getChildCount first.
                if (listView.getChildCount() > childItemFlatPos) {
                    listView.getChildAt(childItemFlatPos).setPressed(false);
                }
            }
        });
    }

    private void openFolderInExplorer() {
        String path = getCurrentDirectory();
        Intent intent_file = FileIntentFactory.createFileUriIntent(path);
        // resolveActivity returns null when no app handles the intent, so a toast is shown instead
        // of letting startActivity throw.
        boolean isCanOpenFolder = intent_file.resolveActivity(getPackageManager()) != null;
        if (!isCanOpenFolder) {
            Toast.makeText(this, R.string.cannot_find_fileexplorer, Toast.LENGTH_LONG)
                    .show();
        } else {
            startActivity(intent_file);
        }
    }

    private void handleTaskClick(final DownloadInfo task) {
        final int type = NetworkUtils.getInstance().getNetworkType(this);
        // Mobile data asks for confirmation first, no network only shows a toast, and any other type
        // resumes at once.
        if (type == NetworkUtils.TYPE_MOBILE) {
            DialogUtil.showDownloadFlowDialog(this, new ResumeTaskListener(this, task));
        } else if (type == NetworkUtils.TYPE_NONE) {
            Toast.makeText(this, R.string.download_notifi_network_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            resumeTask(task);
        }
    }

    private void resumeAll() {
        List<DownloadInfo> checkedItems = adapter.getCheckedItems();
        for (final DownloadInfo task : checkedItems) {
            // Each checked task goes through startTask, which on mobile data asks through a
            // separate dialog per task. Edit mode is left right after the loop.
            startTask(task);
        }
        exitEditMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: editBar first, then the list, whose initial expand uses editBar, then
        // the toolbar state and finally the engine callback.
        setupStatusBar();
        setupList();
        updateToolbar();
        DownloadEngine.h().o(downloadCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChange(newConfig);
    }

    private void onConfigChange(Configuration config) {
        Resources resources = getResources();
        Configuration cur_config = resources.getConfiguration();
        // Skips the work unless the locale differs between the current and new configuration.
        if (LocaleChecker.getInstance().isSameLocale(config, cur_config)) {
            return;
        }

        clearCaches();
        if (adapter != null) {
            adapter.refresh2();
            adapter.notifyDataSetChanged();
        }

        updateSelectionLabel(allSelected);

        invalidateOptionsMenu();
    }

    private void openFile(int groupPosition, int childPosition) {
        DownloadInfo task = adapter.getChildData(groupPosition, childPosition);
        String path = task.getLocalPath();
        // checkFileExists returns true when the file is missing and has already shown a toast, so
        // true means stop here.
        if (checkFileExists(path)) {
            return;
        }
        Intent openI = null;
        // Boolean.valueOf is true only for "true", ignoring case, so a missing extra opens the
        // file with the generic intent.
        if (Boolean.valueOf(task.getExtraString("isImage"))) {
            openI = FileIntentFactory.createImageIntent(path);
        } else {
            openI = FileIntentFactory.openFile(path);
        }
        if (openI == null) {
            Toast.makeText(this, R.string.toast_file_not_exists, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Start failures, such as no app for the file type, are caught and printed rather than
            // ending the activity.
            try {
                startActivity(openI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback registered in onCreate so DownloadEngine.h() stops calling into this
        // destroyed activity.
        DownloadEngine.h().r(downloadCallback);
        // Runs after the engine callback is removed, so no late callback uses the adapter after
        // its titles are cleared.
        adapter.clearGroupTitles();
    }

    /**
     * Reloads the adapter data, then rebuilds the options menu and the batch button state for the
     * new child counts.
     */
    private void refreshList() {
        adapter.refresh();
        invalidateOptionsMenu();
        updateToolbar();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here on key up so that handleBack can choose between leaving
                // edit mode and finishing.
                handleBack();
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void confirmDelete(final List<DownloadInfo> tasks) {
        // Finished tasks (second group) get the dialog whose checkbox decides whether the files go
        // too; running tasks get the plain confirm dialog and lose their partial files.
        boolean injustHistory = getCollapsedGroupIndex() == SECOND_GROUP_INDEX;
        if (injustHistory) {
            DialogUtil.showDeleteFileDialog(this, new de() {
                @Override
                public void b(View v, boolean checked) {
                    for (int i = 0; i < tasks.size(); i++) {
                        updateTaskState(tasks.get(i).getLocalPath(), tasks.get(i).getId(), checked);
                        exitEditMode();
                        adapter.refresh();
                    }
                    updateToolbar();
                }
            });
        } else {
            DialogUtil.showDeleteHistoryDialog(this, new de() {
                @Override
                public void a(View v) {
                    for (int i = 0; i < tasks.size(); i++) {
                        updateTaskState(tasks.get(i).getLocalPath(), tasks.get(i).getId(), true);
                        exitEditMode();
                        adapter.refresh();
                    }
                    updateToolbar();
                    // This statistics event is sent only on this branch.
                    StatisticsHelper.onAppEvent("download_cancel");
                }
            });
        }
    }

    private void clearAll() {
        DialogUtil.showEmptyTaskDialog(this, new de() {
            @Override
            public void b(View v, boolean checked) {
                // The work runs on a worker thread, so updateToolbar below sees the list before
                // the refresh that thread triggers.
                batchUpdateInBackground(checked);
                updateToolbar();
                // The event is based on group 0's child count at the moment of confirming, before
                // the worker thread has run.
                if (adapter.getChildrenCount(FIRST_GROUP_INDEX) > 0) {
                    StatisticsHelper.onAppEvent("download_cancel");
                }
            }
        }, hasChildren());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void showPendingStatus() {
        Resources resources = DownloadExtension.getInstance().getResources();
        // If both conditions hold, the network message replaces the storage message. When neither
        // holds, the message stays empty and no toast is shown.
        String message = "";
        boolean isStorageNoFound = isStorageUnmounted();
        if (isStorageNoFound) {
            message = resources
                    .getString(R.string.download_status_pending_device_no_found);
        }
        if (!NetworkUtils.getInstance().isNetworkAvailable(
                MyApplication.getContext())) {
            message = resources
                    .getString(R.string.download_status_pending_wait_net);
        }
        showToast(message);
    }

    private void showToast(String message) {
        // An empty message skips the toast, which is how showPendingStatus shows nothing when
        // storage and network are both fine.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT)
                .show();
    }

    private void resumeTask(final DownloadInfo task) {
        int type = NetworkUtils.getInstance().getNetworkType(this);
        // On mobile data, DownloadEngine.h().p is called with the task before it is resumed.
        if (type == NetworkUtils.TYPE_MOBILE) {
            DownloadEngine.h().p(task, true);
        }
        DownloadEngine.h().q(task.getId());
        // Afterwards the user is told if the task must wait for storage or network.
        showPendingStatus();
    }

    /**
     * Unlike resumeTask, mobile data here asks first through a dialog and calls
     * DownloadEngine.h().n only on confirmation; otherwise n is called at once.
     */
    private void startTask(final DownloadInfo task) {
        int type = NetworkUtils.getInstance().getNetworkType(this);
        if (type == NetworkUtils.TYPE_MOBILE) {
            DialogUtil.showDownloadFlowDialog(this, new de() {
                @Override
                public void a(View v) {
                    DownloadEngine.h().n(task.getId());
                }
            });
        } else {
            DownloadEngine.h().n(task.getId());
        }
    }

    /**
     * Both an empty path and a nonexistent file show the same toast and return true.
     */
    private boolean checkFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.toast_file_not_exists,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(this, R.string.toast_file_not_exists,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private boolean isStorageUnmounted() {
        // Any state other than MEDIA_MOUNTED counts as unavailable, including a read-only mount.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download;
    }

    private void updateSelectionLabel(boolean allChecked) {
        // The counter is updated only in check mode. For example, 3 checked items format
        // multiple_select_text with "3".
        if (adapter.isCheckMode()) {
            int size = adapter.getCheckedItems().size();
            editBar.setSelectedNumText(getString(R.string.multiple_select_text,
                    size + ""));
        }

        if (allChecked) {
            editBar.setSelectAllText(R.string.unselectAll);
        } else {
            editBar.setSelectAllText(R.string.selectAll);
        }
    }

    private void enterEditMode(View v) {
        // The counter starts at "0". A long-pressed row is then checked, and updateEditState
        // enables delete if anything is checked.
        editBar.setSelectedNumText(getString(R.string.multiple_select_text, "0"));
        editBar.setNormalMode(false);
        adapter.setCheckMode(true);
        if (v != null) {
            adapter.toggleCheckBox(v);
        }
        updateEditState();
    }

    private final MyExpandableListView.OnChildLongClickListener childLongClickListener = new MyExpandableListView.OnChildLongClickListener() {
        @Override
        public boolean onChildLongClick(AdapterView<?> parent, View v,
                                        int groupPosition, int childPosition, long id) {
            // A long press while already in check mode is consumed without changing anything.
            if (adapter.isCheckMode()) {
                return true;
            }

            enterEditMode(v);
            return true;
        }
    };
}
