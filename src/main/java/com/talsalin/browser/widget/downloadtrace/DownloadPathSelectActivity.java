/*
 * An activity for browsing mounted storage and picking a directory, which it returns as the intent
 * data of its result. onCreate builds the StorageRoots, then the views, the static interaction hub
 * and the adapter over fileList, then sets the root and start directory, registers for media and
 * package broadcasts and shows either the list or the not-available page. loadFiles, one of the
 * FileViewHost callbacks, starts a FileListTask. The task lists only directories in the background
 * and refills fileList on the UI thread, sorting it below the root level. The up, create and save
 * menu items are enabled only below the root level.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.LogUtils;
import com.umeng.binding.LocaleChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadPathSelectActivity extends BaseActivity implements FileViewHost {
    private static final String TAG = "DownloadPathSelectActivity";
    private static final String STORAGE_DIRECTORY = Util.getStorageDirectory();
    /**
     * Static, so it is shared by every instance; it only guards the create-and-detect sequence in
     * initFileManager.
     */
    private static final Object LOCK = new Object();
    /**
     * Written by FileListTask.onPostExecute: true when the last finished listing succeeded, false
     * when it was interrupted or got no result.
     */
    boolean hasListedFiles = false;
    /**
     * The same list instance is passed to FileAdapter, so it is always cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<FileItem> fileList;
    private ArrayAdapter<FileItem> adapter;
    private ListView listView;
    private TextView emptyText;
    private Menu optionsMenu;
    private View statusBarView;
    private int grayColor;
    private int pressedColor;
    private int currentColor;
    private ActionBar actionBar;
    private View loadingView;
    private String currentPath;
    /**
     * Kept separately because the menu items may not exist yet; onPrepareOptionsMenu applies it
     * again once they do.
     */
    private boolean optionsEnabled = true;
    private Handler handler;
    private StorageRoots fileManager;
    private MenuItem superFolderItem;
    private MenuItem operationCreateItem;
    private MenuItem saveItem;
    /**
     * Static and replaced by each initViews call; the receiver and FileListTask reach it through
     * the class.
     */
    private static FileViewInteractionHub interactionHub;
    /**
     * Media mount changes dismiss any open hub dialog and rebuild the storage state; package and
     * locale events only notify the adapter.
     */
    private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.warn(TAG, "received broadcast:" + intent.toString());
            if(action.equals(Intent.ACTION_MEDIA_MOUNTED) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED) || action.equals(Intent.ACTION_MEDIA_EJECT)) {
                if(interactionHub != null) {
                    Dialog dialog = interactionHub.getDialog();
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }

                // Roots are detected again first, so the path check and the navigation path see
                // the new mount points; updateUi then switches between the list and the
                // not-available page.
                DownloadPathSelectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadPathSelectActivity.this.initFileManager();
                        DownloadPathSelectActivity.interactionHub.checkPathValidity();
                        DownloadPathSelectActivity.interactionHub.showNavigationPath(DownloadPathSelectActivity.interactionHub.getCurrentPath());
                        DownloadPathSelectActivity.this.updateUi();
                    }
                });
            } else if(action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED) || action.equals(Intent.ACTION_PACKAGE_REPLACED) || action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                DownloadPathSelectActivity.this.clearItems();
            }

        }
    };

    /**
     * The list exists before onCreate, so initViews can hand it to the adapter.
     */
    public DownloadPathSelectActivity() {
        this.fileList = new ArrayList<>();
    }

    /**
     * The text is set again on every call, so it always uses the current resources.
     */
    private void showEmptyView(boolean visible) {
        View emptyView = this.findViewById2(R.id.empty_view);
        this.emptyText = (TextView)this.findViewById2(R.id.empty_tv);
        this.emptyText.setText(this.getEmptyText());
        if(emptyView != null) {
            emptyView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Storage counts as ready when at least one storage is mounted; without it the list and
     * navigation bar are hidden and no refresh is asked for.
     */
    private void updateUi() {
        boolean sdCardReady = this.isSdCardReady();
        LogUtils.verbose("DownloadPathSelectActivity", "updateUI, sdCardReady: " + sdCardReady);
        this.findViewById2(R.id.sd_not_available_page).setVisibility(sdCardReady?View.GONE:View.VISIBLE);
        this.listView.setVisibility(sdCardReady?View.VISIBLE:View.GONE);
        this.findViewById2(R.id.my_navigationbar).setVisibility(sdCardReady?View.VISIBLE:View.GONE);
        if(sdCardReady) {
            interactionHub.refreshFileList();
        } else {
            this.showEmptyView(false);
        }

    }

    private String getEmptyText() {
        return this.getResources().getString(R.string.no_file);
    }

    /**
     * Does nothing with no storage mounted; when the hub's goUp returns false, the default back
     * handling runs instead.
     */
    private void goToSuperFolder() {
        if(this.isSdCardReady()) {
            if(interactionHub != null) {
                if(!interactionHub.goUp()) {
                    super.onBackPressed();
                }

            }
        }
    }

    private void loadColors() {
        this.pressedColor = this.getResources().getColor(R.color.view_look_item_press);
        this.grayColor =  this.getResources().getColor(R.color.gray);
    }

    private void initRootPath() {
        interactionHub.setRootAndPath("/");
    }

    /**
     * This must run after initFileManager, because the hub is built with fileManager. The Handler
     * is created here on the main thread and only hides the loading view.
     */
    private void initViews() {
        this.statusBarView = this.findViewById2(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams layoutParams = this.statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        this.statusBarView.setLayoutParams(layoutParams);
        this.actionBar = this.getSupportActionBar();
        this.loadColors();
        this.loadingView = this.findViewById2(R.id.loading_view);
        this.setLoadingVisible(false);
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                LogUtils.verbose("DownloadPathSelectActivity", "handle message, set loading progress bar visible false.");
                DownloadPathSelectActivity.this.setLoadingVisible(false);
            }
        };
        interactionHub = new FileViewInteractionHub(this, this.fileManager);
        this.listView = (ListView)this.findViewById2(R.id.file_path_list);
        this.adapter = new FileAdapter(this, R.layout.file_browser_item, this.fileList, interactionHub);
        this.listView.setAdapter(this.adapter);
    }

    private boolean isSdCardReady() {
        return Util.getMountedStorageCount() > 0;
    }

    /**
     * Each item is null until onPrepareOptionsMenu has looked it up, so calls before then change
     * nothing.
     */
    private void setOptionalMenuState(boolean enabled) {
        LogUtils.verbose("DownloadPathSelectActivity", "optionalMenuState.====" + enabled);
        if(this.superFolderItem != null) {
            LogUtils.verbose("DownloadPathSelectActivity", "optionalMenuState. superFolderItem");
            this.superFolderItem.setEnabled(enabled);
        }

        if(this.operationCreateItem != null) {
            LogUtils.verbose("DownloadPathSelectActivity", "optionalMenuState. operationCreateItem");
            this.operationCreateItem.setEnabled(enabled);
        }

        if(this.saveItem != null) {
            LogUtils.verbose("DownloadPathSelectActivity", "optionalMenuState. saveItem");
            this.saveItem.setEnabled(enabled);
        }

    }

    /**
     * The menu is disabled at the root level, meaning the StorageRoots root or one of its root
     * paths, and enabled anywhere deeper; invalidateOptionsMenu makes onPrepareOptionsMenu apply
     * the new state.
     */
    private void updatePathState(String path) {
        if(!this.fileManager.isRootPath(path) && !this.fileManager.getRoot().equals(path)) {
            this.optionsEnabled = true;
            this.currentColor = this.pressedColor;
        } else {
            this.optionsEnabled = false;
            this.currentColor = this.grayColor;
        }

        this.setOptionalMenuState(this.optionsEnabled);
        this.invalidateOptionsMenu();
    }

    private void handleConfigChange(Configuration newConfig) {
        Resources resources = this.getResources();
        // Only reacts when the locale has changed; otherwise nothing is refreshed.
        if(LocaleChecker.getInstance().isSameLocale(newConfig, resources.getConfiguration())) {
        } else {
            // On a locale change, strings already shown are set again from the new resources and
            // the navigation path is redrawn.
            if(interactionHub != null) {
                interactionHub.dismissDialog();
            }

            if(this.emptyText != null) {
                this.emptyText.setText(this.getEmptyText());
            }

            if(this.actionBar != null) {
                this.actionBar.setTitle(R.string.download_path_activity_title);
            }

            this.invalidateOptionsMenu();
            interactionHub.showNavigationPath(interactionHub.getCurrentPath());
        }
    }

    private void registerMediaReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Media broadcasts carry file URIs and package broadcasts carry package URIs; an
        // IntentFilter only matches an intent with data if it lists that data's scheme.
        filter.addDataScheme("package");
        filter.addDataScheme("file");
        this.registerReceiver(this.mediaReceiver, filter);
    }

    /**
     * The start directory is the path of the intent data when present. Otherwise, with exactly one
     * storage mounted, it is that storage's first mounted file, and in other cases it is the
     * StorageRoots root, which lists the mount points.
     */
    private void initCurrentDir() {
        Uri data = this.getIntent().getData();
        String dir = this.fileManager.getRoot();
        if(data != null) {
            dir = data.getPath();
        } else {
            int mountedCount = Util.getMountedStorageCount();
            File[] mountedFiles = this.fileManager.getMountedFiles();
            if(mountedCount == 1 && mountedFiles.length >= 1) {
                String absolutePath = mountedFiles[0].getAbsolutePath();
                if(absolutePath != null) {
                    dir = absolutePath;
                }
            }
        }

        interactionHub.setCurrentPath(dir);
        LogUtils.info("DownloadPathSelectActivity", "CurrentDir = " + dir);
        // data.getPath() can return null; in that case the path is still set but no listing is
        // started.
        if(dir != null) {
            interactionHub.refreshFileList();
            interactionHub.showNavigationPath(dir);
        }
    }

    private void setLoadingVisible(boolean visible) {
        if(this.loadingView == null) {
            return;
        }
        if(visible) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public View findViewById2(int viewId) {
        return this.findViewById(viewId);
    }

    /**
     * Sorts fileList in place, then posts an adapter refresh.
     */
    @Override
    public void setSortHelper(FileSortHelper sortHelper) {
        Collections.sort(this.fileList, sortHelper.getComparator());
        this.clearItems();
    }

    /**
     * StorageRoots is created once and reused; roots and mount points are detected again on every
     * call, which is why media broadcasts call it.
     */
    public void initFileManager() {
        synchronized(LOCK) {
            LogUtils.info("DownloadPathSelectActivity", "notifiedStateChanged.");
            if(this.fileManager == null) {
                this.fileManager = new StorageRoots(this.getApplicationContext());
            }

            this.fileManager.detectRootPath();
            this.fileManager.updateMountedPoints();
        }
    }

    @Override
    public void addItem(FileItem item) {
        this.fileList.add(item);
        this.clearItems();
    }

    /**
     * Posts notifyDataSetChanged to the UI thread, so it can be called from any thread.
     */
    @Override
    public void clearItems() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadPathSelectActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity.
        return this.getApplicationContext();
    }

    @Override
    public void postRunnable(Runnable runnable) {
        this.runOnUiThread(runnable);
    }

    @Override
    public FileItem getItem(int position) {
        // Returns null for any index outside the list, e.g. -1 or size().
        return position >= 0 && position <= this.fileList.size() - 1?this.fileList.get(position):null;
    }

    @Override
    public boolean loadFiles(String path, FileSortHelper sortHelper) {
        LogUtils.verbose("DownloadPathSelectActivity", "onRefreshFileList.");
        // Updates the menu state for the new path before the listing starts.
        this.updatePathState(path);
        (new FileListTask(path, sortHelper)).execute(new Integer[0]);
        // execute returns at once, so this flag comes from the previous listing to finish, not
        // from the one just started.
        return this.hasListedFiles;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.handleConfigChange(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: roots before views, because the hub needs fileManager; the hub before
        // initRootPath and initCurrentDir, which use it.
        this.initFileManager();
        this.initViews();
        this.initRootPath();
        this.initCurrentDir();
        this.registerMediaReceiver();
        this.updateUi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.download_path_select_menu, menu);
        LogUtils.warn("DownloadPathSelectActivity", "onCreateOptionsMenu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // This matches the registration in onCreate.
        this.unregisterReceiver(this.mediaReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.operation_create) {
            interactionHub.showCreateFolderDialog(this);
        } else if(itemId == R.id.save) {
            String path = interactionHub.getCurrentPath();
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            // -1 is Activity.RESULT_OK; the chosen directory travels as the intent's data URI.
            this.setResult(-1, intent);
            this.finish();
        } else if(itemId == R.id.super_folder) {
            this.goToSuperFolder();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        LogUtils.warn("DownloadPathSelectActivity", "onPrepareOptionsMenu");
        // Menu items are cached here for setOptionalMenuState, then the stored enabled state is
        // applied to them.
        this.optionsMenu = menu;
        this.superFolderItem = menu.findItem(R.id.super_folder);
        this.operationCreateItem = menu.findItem(R.id.operation_create);
        this.saveItem = menu.findItem(R.id.save);
        this.setOptionalMenuState(this.optionsEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.file_browser_layout;
    }

    /**
     * Lists one directory. onPreExecute checks the path on the UI thread, doInBackground collects
     * directory entries, and onPostExecute replaces fileList. Once interrupted is set at any step,
     * no list is produced and hasListedFiles becomes false.
     */
    class FileListTask extends AsyncTask<Integer, Integer, ArrayList<FileItem>> {
        private String path;
        private FileSortHelper sortHelper;
        private boolean interrupted;

        public FileListTask(String path, FileSortHelper sortHelper) {
            this.interrupted = false;
            this.path = path;
            this.sortHelper = sortHelper;
        }

        @Override
        protected ArrayList<FileItem> doInBackground(Integer... params) {
            LogUtils.verbose(TAG, "doInBackground.");
            if(this.interrupted) {
                return null;
            } else {
                File dir = new File(this.path);
                String primaryStoragePath = Util.getInternalStoragePath();
                String secondaryStoragePath = Util.getExternalStoragePath();
                ArrayList<FileItem> items = new ArrayList<>();
                File[] files = dir.listFiles();
                // At the root level, the directory's own entries are replaced by the mounted
                // storage files, so only mount points are shown.
                if(this.path.equals(DownloadPathSelectActivity.this.fileManager.getRoot()) || DownloadPathSelectActivity.this.fileManager.isRootPath(this.path)) {
                    files = DownloadPathSelectActivity.this.fileManager.getMountedFiles();
                }

                // A null listing or a missing hub ends the run with no result and marks it
                // interrupted.
                if(files != null && DownloadPathSelectActivity.interactionHub != null) {
                    int length = files.length;

                    for(int i = 0; i < length; ++i) {
                        File file = files[i];
                        if(file != null) {
                            String absolutePath = file.getAbsolutePath();
                            // Entries that fail either Util path check are left out.
                            if(!Util.isValidPath(absolutePath)) {
                                continue;
                            }

                            if(!Util.isVisiblePath(absolutePath)) {
                                continue;
                            }

                            FileItem item = Util.getFileItem(file, null,false);
                            // Only directories are kept; plain files never appear in the list.
                            if(item != null && file.isDirectory()) {
                                items.add(item);
                            }
                        }
                    }

                    return items;
                } else {
                    this.interrupted = true;
                    LogUtils.verbose(TAG, "doInBackground, mInterrupt == true, listFiles == null: " + (files == null) + ", mFileViewInteractionHub == null: " + (DownloadPathSelectActivity.interactionHub == null));
                    return null;
                }
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FileItem> result) {
            LogUtils.verbose(TAG, "onPostExecute.");
            LogUtils.verbose(TAG, "result == null: " + (result == null) + ", mInterrupt: " + this.interrupted);
            if(result != null) {
                LogUtils.verbose(TAG, "result size: " + result.size());
            }

            // The loading view is hidden after every run, whether it succeeded or not.
            DownloadPathSelectActivity.this.handler.obtainMessage(0).sendToTarget();
            if(!this.interrupted && result != null) {
                DownloadPathSelectActivity.this.fileList.clear();
                DownloadPathSelectActivity.this.fileList.addAll(result);
                // Sorting happens only below the root level; mount points keep the order that
                // getMountedFiles gave them.
                if(!this.path.equals(DownloadPathSelectActivity.this.fileManager.getRoot()) && !DownloadPathSelectActivity.this.fileManager.isRootPath(this.path)) {
                    DownloadPathSelectActivity.this.setSortHelper(this.sortHelper);
                } else {
                    DownloadPathSelectActivity.this.clearItems();
                }

                // The empty view appears only for an empty listing while storage is mounted.
                DownloadPathSelectActivity.this.showEmptyView(result.size() == 0 && DownloadPathSelectActivity.this.isSdCardReady());
                DownloadPathSelectActivity.this.hasListedFiles = true;
            } else {
                DownloadPathSelectActivity.this.hasListedFiles = false;
            }

            if(DownloadPathSelectActivity.interactionHub != null) {
                // The hub's item-clicking state is reset after every run, success or not.
                DownloadPathSelectActivity.interactionHub.setItemClicking(false);
            }

        }

        @Override
        protected void onPreExecute() {
            LogUtils.verbose(TAG, "onPreExecute.");
            File dir = new File(this.path);
            // A missing path, or one that is not a directory, marks the task interrupted before
            // the background work begins.
            if(!dir.exists() || !dir.isDirectory()) {
                this.interrupted = true;
                LogUtils.verbose(TAG, "onPreExecute, mInterrupt == true.");
            }

            DownloadPathSelectActivity.this.setLoadingVisible(true);
        }
    }
}
