/*
 * Drives a folder-browsing screen by keeping a current directory, reloading its listing through
 * the host with a name sort, and mirroring the path as a row of breadcrumb tab buttons. List
 * clicks descend into a folder, tab clicks jump back to an ancestor and trim the tabs after it,
 * and navigateUp climbs until a mount point or the storage root is reached. Tab labels and targets
 * come from getDisplayComponent, which maps internal, external and OTG storage prefixes to
 * localized names. The host's layout must already hold the list, scroll pane and tab container,
 * because the constructor looks them up at once.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The interaction logic hub between components in FileManager:
 * {@link FileSortHelper}, {@link FileOperator}, {@link StorageRoots}.
 */

public class FileViewInteractionHub{

    private static final String LOG_TAG = "FileManager_FileViewInteractionHub";
    /**
     * Tab labels longer than this are cut to their first 10 characters, so "Screenshots" shows as
     * "Screenshot".
     */
    private static final int MAX_TAB_LABEL_LENGTH = 10;

    /**
     * Breadcrumb data for one path: displayNames holds the tab labels and paths the directory each
     * tab opens, index for index; showNavigationPath adds only as many tabs as the shorter array
     * holds.
     */
    public static class DisplayComponent {
        public String displayNames[];
        public String paths[];
    }

    private Context context;
    private FileViewHost host;
    private FileSortHelper sortHelper;
    private FileOperator fileOperator;

    private StorageRoots storage;
    private String rootPath;
    /**
     * Directory shown in the list; when it is null, refreshFileList falls back to the storage root
     * instead of loading.
     */
    private String currentPath;
    /**
     * Modification time of currentPath, read at the end of each refresh.
     */
    private long lastModified;

    private boolean busy;


    private ListView fileListView;
    private HorizontalScrollView navigationScroll = null;
    private LinearLayout tabsHolder = null;

    private static final long SCROLL_DELAY_MS = 100;

    private int barHeight = 0;

    private String navigationPath = "";
    private View tabBar = null;
    private Button blankTab = null;
    private List<String> tabNames = null;
    private Dialog pendingDialog = null;
    private FileItem lastItem = null;
    private String savedPath = null;

    private SharedPreferences preferences = null;

    private int tabTextColor;
    /**
     * Id of the last breadcrumb tab, kept equal to the number of tabs minus one, so -1 means no
     * tabs; addTab increments it before giving it to the new tab as its id.
     */
    private int tabsCounter = -1;
    /**
     * Tab spacing in pixels, overwritten per screen density by configureForDensity; a negative
     * left margin makes each tab overlap the one before it.
     */
    private int mLeftMargin = 8;
    private int mRightMargin = 0;
    private int mBlankTabLeftPadding = 48;
    private int mTabPadding = 48;

    /**
     * The MODE constants serve as plain small integers here: array indexes, padding values and
     * view counts.
     */
    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;

    private static final String EMULATED_SUFFIX = "/emulated";
    private static final String PATH_SEPARATOR = "/";
    private static final int MODE_ONE_ALT = 1;

    /**
     * Set while a list click is being handled so that a second click arriving meanwhile is
     * ignored.
     */
    private boolean itemClicking = false;
    /**
     * Folder-creation dialog last shown, kept so dismissDialog can close it.
     */
    private Dialog dialog;

    public FileViewInteractionHub(FileViewHost host, StorageRoots mStorage) {
        storage = mStorage;
        this.host = host;
        context = host.getContext();
        // setup has to come first because it fetches the list and tab views from the host, which
        // every later navigation call uses.
        setup();
        sortHelper = new FileSortHelper();
        fileOperator = new FileOperator();
        tabTextColor = getShadowColor();
        // currentPath is still null at this point, so this call only sets it to the storage root
        // and returns.
        checkPathValidity();
    }

    /**
     * Each tab's id is its position and its tag the directory it stands for. Clicking any tab but
     * the last opens that directory; updateNavigationBar then removes the tabs after it, and for
     * the last tab it changes nothing.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LogUtils.verbose(LOG_TAG, "onClick, navigationBtnClick.");
            int id = v.getId();
            String path = (String) v.getTag();
            LogUtils.verbose(LOG_TAG, "id = " + id + " ," + "mTabScounter = " + tabsCounter);
            if (id < tabsCounter) {
                currentPath = path;
                refreshFileList();
            }
            updateNavigationBar(id);
        }

    };

    private void onOperationRefresh() {

        LogUtils.verbose(LOG_TAG, "onOperationReferesh.");

        refreshFileList();
    }

    /**
     * Only a trailing suffix is removed: "/storage/emulated" becomes "/storage", while
     * "/storage/emulated/0" is returned unchanged.
     */
    private String stripEmulatedSuffix(String path) {
        LogUtils.verbose(LOG_TAG, "path: " + path);
        String tmpPath = path;

        if (tmpPath.endsWith(EMULATED_SUFFIX)) {
            tmpPath = tmpPath.substring(0,
                    tmpPath.lastIndexOf(EMULATED_SUFFIX));
            LogUtils.verbose(LOG_TAG, "tmpPath: " + tmpPath);
        }

        return tmpPath;
    }

    /**
     * Puts the hub back at the storage root: path, breadcrumb tabs and listing are all reset to
     * it.
     */
    private void resetToRoot() {
        LogUtils.verbose(LOG_TAG, "resetChaos.");
        setCurrentPath(storage.getRoot());
        showNavigationPath(storage.getRoot());
        refreshFileList();
    }

    /**
     * Called after addTab has incremented tabsCounter, so a value of zero means the first tab,
     * which gets mBlankTabLeftPadding on its left; later tabs use mTabPadding on both sides.
     */
    private void applyTabPadding(String text, Button tab) {

        LogUtils.verbose(LOG_TAG, "text: " + text + ", mTabsCounter: " + tabsCounter);

        if (tabsCounter == MODE_ZERO) {
            tab.setPadding(mBlankTabLeftPadding, MODE_ZERO, mTabPadding, MODE_ZERO);
        } else {
            tab.setPadding(mTabPadding, MODE_ZERO, mTabPadding, MODE_ZERO);
        }
    }

    private void setup() {

        LogUtils.verbose(LOG_TAG, "setup.");

        setupViews();
        setupFileList();

        configureForDensity();
    }

    /**
     * Chooses tab margins and paddings from the display's density bucket; values not set in a
     * branch keep their field defaults.
     */
    private void configureForDensity() {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        int density = metrics.densityDpi;


        // xxxhdpi and xxhdpi share the same spacing values.
        if (density == DisplayMetrics.DENSITY_XXXHIGH) {

            mLeftMargin = -45;
            mRightMargin = 0;
            mBlankTabLeftPadding = 69;
            mTabPadding = 48;

        } else if (density == DisplayMetrics.DENSITY_XXHIGH) {

            mLeftMargin = -45;
            mRightMargin = 0;
            mBlankTabLeftPadding = 69;
            mTabPadding = 48;

        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            LogUtils.info(LOG_TAG, "xhdpi");
            mLeftMargin = -30;
            mRightMargin = 0;
        } else if (DisplayMetrics.DENSITY_DEFAULT * 1.5 == density) {
            LogUtils.info(LOG_TAG, "hdpi");

            barHeight = 96;
            mLeftMargin = -40;

            mBlankTabLeftPadding = 52;
            mTabPadding = 48;
            mRightMargin = 0;

        } else if (DisplayMetrics.DENSITY_DEFAULT == density) {
            LogUtils.info(LOG_TAG, "mdpi");
            barHeight = 64;

            mLeftMargin = -20;
            mRightMargin = 0;

        } else {
            LogUtils.info(LOG_TAG, "ldpi");
            barHeight = 48;
            mLeftMargin = -11;
            mRightMargin = 0;
        }

    }

    /**
     * Routes taps on list rows to onListItemClick, which opens the tapped entry.
     */
    private void setupFileList() {

        fileListView = (ListView) host.findViewById2(R.id.file_path_list);
        fileListView.setLongClickable(true);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position,
                                    long id) {
                onListItemClick(l, v, position, id);
            }
        });

    }

    private void setupViews() {

        tabBar = host.findViewById2(R.id.bar_background);
        navigationScroll = (HorizontalScrollView) host
                .findViewById2(R.id.navigation_scroll_pane);
        tabsHolder = (LinearLayout) host.findViewById2(R.id.tabs_holder);

        // Hides scroll bars and overscroll effects on the breadcrumb strip so it scrolls without
        // visual edges.
        tabsHolder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        navigationScroll.setVerticalScrollBarEnabled(false);
        navigationScroll.setHorizontalScrollBarEnabled(false);
        navigationScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabNames = new ArrayList<String>();
    }

    /**
     * Checks run in order: empty name, write permission on currentPath, free space, then the
     * actual mkdir. The boolean result goes back to the input dialog's listener, and each failure
     * shows a toast except the empty name.
     */
    private boolean createFolder(String text) {

        LogUtils.verbose(LOG_TAG, "doCreateFolder, text: " + text);

        boolean isOk = true;
        if (TextUtils.isEmpty(text)) {
            isOk = false;
        } else {
            File destFile = new File(currentPath);
            if (!destFile.canWrite()) {
                isOk = false;
                Toast.makeText(context, R.string.mkdir_no_permission,
                        Toast.LENGTH_SHORT).show();

            } else {

                // Free space is measured on the filesystem holding the current directory; zero
                // available bytes rejects the request before anything is created.
                long space = getFreeSpace(currentPath);
                if (space > 0) {

                    if (fileOperator.makeDirectory(currentPath, text)) {

                        String newFolder = Util.joinPath(currentPath, text);
                        // The new folder is appended to the host's list right away, then the
                        // selection moves to the last row, where that item sits, before the
                        // refresh reloads the listing.
                        host.addItem(Util.toFileItem(newFolder));

                        LogUtils.verbose(LOG_TAG, "create folder, newFolder: " + newFolder);
                        fileListView.setSelection(fileListView.getCount() - 1);
                        onOperationRefresh();
                    } else if (fileOperator.getLastError() != null
                            && "exists".equals(fileOperator.getLastError())) {
                        // A last error of "exists" means the name is already taken and gets its
                        // own message; any other failure falls to the generic one below.
                        isOk = false;
                        Toast.makeText(context,
                                R.string.fail_to_create_folder,
                                Toast.LENGTH_SHORT).show();

                    } else {
                        isOk = false;
                        Toast.makeText(context,
                                R.string.gn_fail_to_create_folder,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isOk = false;
                    String str = context.getResources().getString(R.string.str_insufficient_memory);
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
            }
        }
        return isOk;
    }

    /**
     * At the storage root or at a mount point the item's own path is used, because the item there
     * stands for a whole volume; elsewhere the name is joined to curPath, e.g.
     * "/storage/sdcard0/Download" plus "a.txt" gives "/storage/sdcard0/Download/a.txt".
     */
    private String getAbsoluteName(String curPath, FileItem file) {

        String retPath = null;

        LogUtils.verbose(LOG_TAG, "getAbsoluteName, path: " + curPath + ", file: " + file.toString());

        if (storage.getRoot().equals(curPath)
                || storage.isRootPath(curPath)) {
            LogUtils.verbose(LOG_TAG, "is root path.");
            retPath = file.path;
        } else {
            // When curPath is "/", no second separator is added, so "etc" becomes "/etc" rather
            // than "//etc".
            if (curPath.equals(PATH_SEPARATOR)) {
                retPath = curPath + file.name;
            } else {
                retPath = curPath + File.separator + file.name;
            }
        }

        return retPath;
    }

    /**
     * Joins a directory and a name with one separator, treating "/" specially so the result never
     * starts with "//".
     */
    private String joinPath(String curPath, String fileName) {

        String retPath = null;
        if (curPath.equals(PATH_SEPARATOR)) {
            retPath = curPath + fileName;
        } else {
            retPath = curPath + File.separator + fileName;
        }

        return retPath;
    }

    /**
     * Builds the breadcrumb labels and targets for a path. The first branch whose storage prefix
     * matches wins, checked as internal, external, OTG, then the storage root, then any mount
     * point; the labels start with the localized root name. Returns null for a null path or when
     * Util.getAbsolutePath fails.
     */
    private DisplayComponent getDisplayComponent(String path) {
        LogUtils.verbose(LOG_TAG, "getDisplayComponent, path: " + path);
        if (path == null) {
            LogUtils.verbose(LOG_TAG, "getDisplayComponent: invalid param");
            return null;
        }

        String absPath = Util.getAbsolutePath(path);
        if (absPath == null) {
            LogUtils.verbose(LOG_TAG, "getDisplayComponent: get abs path fail!");
            return null;
        }

        String sdCardPath = Util.getInternalStoragePath();
        String extSdCardPath = Util.getExternalStoragePath();
        String usbStorage = Util.getOtgStoragePath();
        String displayPath = null;
        String[] pathLevels = null;
        String[] extraPathLevels = null;
        String[] paths = null;
        DisplayComponent dComp = new DisplayComponent();

        // paths[0] is the parent of the storage directory and paths[1] the storage directory
        // itself. For "/storage/sdcard0" the last segment "sdcard0" starts at index 9, so paths[0]
        // is "/storage".
        if (sdCardPath != null && absPath.startsWith(sdCardPath)) {
            displayPath = context.getString(R.string.root_view) + PATH_SEPARATOR +
                    context.getString(R.string.storage_internall) + absPath.substring(sdCardPath.length());
            paths = new String[2];
            pathLevels = sdCardPath.split("/");
            // Fewer than three split parts means the storage path has one segment below "/":
            // "/sdcard" splits into "" and "sdcard", so its parent is "/".
            if (pathLevels != null && pathLevels.length > 2) {
                int l3 = sdCardPath.indexOf(pathLevels[pathLevels.length - 1]);
                if (l3 > 1) {
                    paths[MODE_ZERO] = sdCardPath.substring(0, l3 - 1);
                } else {
                    paths[MODE_ZERO] = PATH_SEPARATOR;
                }
            } else {
                paths[MODE_ZERO] = PATH_SEPARATOR;
            }
            paths[MODE_ONE] = sdCardPath;
            extraPathLevels = absPath.substring(sdCardPath.length()).split("/");
        } else if (extSdCardPath != null && absPath.startsWith(extSdCardPath)) {
            displayPath = context.getString(R.string.root_view) + PATH_SEPARATOR +
                    context.getString(R.string.storage_external) + absPath.substring(extSdCardPath.length());
            paths = new String[2];
            pathLevels = extSdCardPath.split("/");
            if (pathLevels != null && pathLevels.length > 2) {
                int l3 = extSdCardPath.indexOf(pathLevels[pathLevels.length - 1]);
                if (l3 > 1) {
                    paths[MODE_ZERO] = extSdCardPath.substring(0, l3 - 1);
                } else {
                    paths[MODE_ZERO] = PATH_SEPARATOR;
                }
            } else {
                paths[MODE_ZERO] = PATH_SEPARATOR;
            }
            paths[MODE_ONE] = extSdCardPath;
            extraPathLevels = absPath.substring(extSdCardPath.length()).split(PATH_SEPARATOR);
        } else if (usbStorage != null && absPath.startsWith(usbStorage)) {
            displayPath = context.getString(R.string.root_view) + PATH_SEPARATOR +
                    context.getString(R.string.storage_otg) + absPath.substring(usbStorage.length());
            paths = new String[2];
            pathLevels = usbStorage.split(PATH_SEPARATOR);
            if (pathLevels != null && pathLevels.length > 2) {
                int p3 = usbStorage.indexOf(pathLevels[pathLevels.length - 1]);
                if (p3 > 1) {
                    paths[MODE_ZERO] = usbStorage.substring(0, p3 - 1);
                } else {
                    paths[MODE_ZERO] = PATH_SEPARATOR;
                }
            } else {
                paths[MODE_ZERO] = PATH_SEPARATOR;
            }
            paths[MODE_ONE] = usbStorage;
            extraPathLevels = absPath.substring(usbStorage.length()).split("/");
        } else if (absPath.equals(storage.getRoot())) {
            displayPath = context.getString(R.string.root_view)
                    + absPath.substring(0);
            paths = new String[MODE_ONE];
            paths[MODE_ZERO] = storage.getRoot();
            extraPathLevels = absPath.substring(MODE_ZERO).split("/");
        } else {
            int rootLen = storage.getRootLength(absPath);
            displayPath = context.getString(R.string.root_view)
                    + absPath.substring(rootLen);
            List<String> mountPointList = storage.getMountedPoints();
            paths = new String[MODE_ONE];
            paths[MODE_ZERO] = PATH_SEPARATOR;
            for (int index = 0; index < mountPointList.size(); index++) {
                String mountPath = (String) mountPointList.get(index);
                if (absPath.startsWith(mountPath)) {
                    paths[MODE_ZERO] = mountPath;
                    extraPathLevels = absPath.substring(mountPath.length()).split("/");
                    break;
                }
            }
        }

        if (displayPath != null) {
            dComp.displayNames = displayPath.split(PATH_SEPARATOR);
        }

        // The slash that opens the remainder produces a leading empty segment, which is not
        // counted as a level.
        int numExtraPathLevels = 0;
        if (extraPathLevels != null) {
            numExtraPathLevels = extraPathLevels.length;
            if ((numExtraPathLevels > 0)
                    && ("".equals(extraPathLevels[MODE_ZERO]) ||
                    PATH_SEPARATOR.equals(extraPathLevels[MODE_ZERO]))) {
                numExtraPathLevels--;
            }

        }

        // Room for the fixed prefix targets plus one slot per counted extra level.
        int arraySize = paths.length;
        arraySize = (numExtraPathLevels > 0) ? (arraySize + numExtraPathLevels) : arraySize;
        dComp.paths = new String[arraySize];

        for (int index = 0; index < paths.length; index++) {
            dComp.paths[index] = paths[index];
        }

        // Each further target extends the previous one by one segment, so every tab opens the
        // ancestor directory it names; empty segments are skipped without using up a slot.
        if (numExtraPathLevels > 0) {
            int headIndex = paths.length;

            for (int index = 0; index < numExtraPathLevels; index++) {
                if ("".equals(extraPathLevels[index])
                        || PATH_SEPARATOR.equals(extraPathLevels[index])) {
                    continue;
                }
                dComp.paths[headIndex] = dComp.paths[headIndex - MODE_ONE] +
                        PATH_SEPARATOR + extraPathLevels[index];
                headIndex += MODE_ONE;
            }

        }
        return dComp;
    }

    /**
     * Both factors are cast to long before multiplying so large volumes cannot overflow an int:
     * 1,000,000 available blocks of 4096 bytes is 4,096,000,000 bytes, above the int limit of
     * 2,147,483,647.
     */
    public static long getFreeSpace(String path) {

        LogUtils.verbose(LOG_TAG, "getFreeSpace, path: " + path);

        StatFs stat = new StatFs(path);

        return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }

    private int getResourceColor(int id) {
        return context.getResources().getColor(id);
    }

    private int getShadowColor() {
        return getResourceColor(R.color.shadowcolor);
    }


    /**
     * Suggests a default folder name not yet taken in currentPath: it tries the default name, then
     * the name with 1, 2 and so on appended, so if the name and the name with 1 both exist, the
     * name with 2 is offered.
     */
    public void showCreateFolderDialog(Activity activity) {

        String defaultFolderName = context.getString(R.string.new_folder_name);

        StringBuffer tmpName = new StringBuffer(currentPath);

        // Avoids a doubled separator when currentPath already ends with one.
        if (currentPath.endsWith(File.separator)) {
            tmpName.append(defaultFolderName);
        } else {
            tmpName.append(File.separator);
            tmpName.append(defaultFolderName);
        }

        File newFile = new File(tmpName.toString());

        int index = 1;

        while (newFile.exists()) {
            newFile = new File(tmpName.toString() + index);
            index++;
        }

        // The typed text is trimmed before createFolder sees it, so surrounding spaces never
        // become part of the folder name.
        InputDialog inputDialog = new InputDialog(activity,
                context.getString(R.string.download_path_dialog_title),
                context.getString(R.string.operation_create_folder_message),
                newFile.getName(),
                new InputDialog.OnInputListener() {
                    @Override
                    public boolean onInput(String text) {
                        return createFolder(text.trim());
                    }
                });
        // Kept in the dialog field so dismissDialog can close it later.
        dialog = inputDialog.build();

        dialog.show();

        inputDialog.prepare();
    }

    /**
     * Opens the tapped entry: rebuilds the breadcrumbs for it, makes its path current and reloads
     * the list.
     */
    public void onListItemClick(AdapterView<?> l, View v, int position, long id) {

        LogUtils.verbose(LOG_TAG, "onListItemClick, position: " + position + ", id: " +id);

        // Drops the tap while an earlier one is still marked as in progress.
        if(isItemClicking()){
            LogUtils.debug(LOG_TAG,"is doing item click now.");
            return;
        }

        setItemClicking(true);
        FileItem lFile = host.getItem(position);
        // No item at that position: the guard is cleared so later taps still work.
        if (lFile == null) {
            LogUtils.debug(LOG_TAG,"file does not exist on position:" + position);
            setItemClicking(false);
            return;
        }
        // The breadcrumbs use the absolute name, while currentPath takes the item's own path
        // field.
        String absolutePath = getAbsoluteName(currentPath, lFile);

        showNavigationPath(absolutePath);
        currentPath = lFile.path;
        refreshFileList();
    }

    /**
     * Returns false and stays put at a mount point or at the storage root. With "/storage" as both
     * root and mount point, "/storage/sdcard0/Download" moves to "/storage/sdcard0" and returns
     * true; from "/storage/sdcard0" the parent "/storage" is a mount point, so currentPath becomes
     * the storage root.
     */
    public boolean navigateUp() {

        rootPath = storage.getRoot();
        LogUtils.verbose(LOG_TAG, "mRoot = " + rootPath);
        LogUtils.verbose(LOG_TAG, "mCurrentPath = " + currentPath);

        if (storage.isRootPath(currentPath)) {
           return false;
        }

        if (!rootPath.equals(currentPath)) {
            File lFile = new File(currentPath);
            // getParent returns null for a top-level path, which the null check further down
            // guards against before trimming tabs.
            currentPath = lFile.getParent();

            if (storage.isRootPath(currentPath)) {
                currentPath = storage.getRoot();
            }
            refreshFileList();
            String prevPath = currentPath;
            LogUtils.verbose(LOG_TAG, "currentPath = " + currentPath);
            LogUtils.verbose(LOG_TAG, "prevPath = " + prevPath);
            if (prevPath != null) {
                // Only the last breadcrumb tab is removed here; the tabs are not rebuilt from the
                // new path.
                showPreviousNavigation(prevPath);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * A null current path resets everything to the storage root; otherwise the host loads
     * currentPath with the sort helper and the directory's modification time is stored.
     */
    public void refreshFileList() {

        LogUtils.verbose(LOG_TAG, "refreshFileList.");

        if (getCurrentPath() == null) {
            resetToRoot();
            return;
        }

        // The sort method is applied again on every refresh; getSortMethod always returns NAME.
        sortHelper.setSortMethod(getSortMethod());
        host.loadFiles(currentPath, sortHelper);
        setLastModified((new File(getCurrentPath())).lastModified());
    }


    public void setCurrentPath(String path) {
        currentPath = path;
    }

    public void setLastModified(long time) {
        lastModified = time;
    }


    public void setItemClicking(boolean flag) {
        itemClicking = flag;
    }

    /**
     * Sets both fields without refreshing the list or the tabs.
     */
    public void setRootAndPath(String path) {
        rootPath = path;
        currentPath = path;
    }

    /**
     * Rebuilds every breadcrumb tab from scratch for the given path; a null path or a path
     * getDisplayComponent cannot map leaves the existing tabs in place.
     */
    public void showNavigationPath(String path) {

        LogUtils.verbose(LOG_TAG, "showNavigationPathTab, path: " + path);

        if (path == null) {
            return;
        }

        String tmpPath = stripEmulatedSuffix(path);

        // Removing all children also detaches the blank tab; addTab appends it again after the
        // first new tab.
        int childCount = tabsHolder.getChildCount();
        tabsHolder.removeViews(0, childCount);
        tabsCounter = -1;

        DisplayComponent displayComponent = getDisplayComponent(tmpPath);
        if ((displayComponent == null)
                || (displayComponent.paths == null)
                || (displayComponent.displayNames == null)) {
            return;
        }

        int count = displayComponent.displayNames.length > displayComponent.paths.length ?
                displayComponent.paths.length : displayComponent.displayNames.length;
        for (int i = 0; i < count; i++) {
            addTab(displayComponent.displayNames[i], displayComponent.paths[i]);
        }

    }

    /**
     * The holder's children are the tabs followed by the blank tab, so index childCount - 2 is the
     * last real tab; with one child or fewer nothing is removed.
     */
    public void showPreviousNavigation(String path) {
        LogUtils.verbose(LOG_TAG, "Show previous navigation view: " + path);
        int childCount = tabsHolder.getChildCount();
        if (childCount > 1) {
            tabsHolder.removeViews(childCount - MODE_TWO, MODE_ONE);
            tabsCounter--;
        }
    }

    /**
     * Removes every tab after the clicked one. With tabsCounter 3 there are four tabs plus the
     * blank one; clicking id 1 gives a count of 2, removes the views at indexes 2 and 3, leaves
     * tab 0, tab 1 and the blank tab, and sets tabsCounter to 1.
     */
    protected void updateNavigationBar(int viewId) {

        LogUtils.verbose(LOG_TAG, "updateNavigationBar, id: " + viewId);

        if (viewId < tabsCounter) {
            int count = tabsCounter - viewId;
            LogUtils.verbose(LOG_TAG, "----id = " + viewId + "\n + mTabsCounter = " + tabsCounter);
            LogUtils.verbose(LOG_TAG, "----count = " + count);
            tabsHolder.removeViews(viewId + MODE_ONE, count);
            tabsCounter = viewId;
            for (int i = MODE_ZERO; i < count; i++) {
                tabNames.remove(tabNames.size() - MODE_ONE);
            }
            // The joined label path is rebuilt from the remaining names so it matches the
            // shortened tab row.
            navigationPath = "";
            for (String name: tabNames) {
                navigationPath += ("/" + name);
            }
        }


    }

    /**
     * Appends one breadcrumb tab, placing it before the blank tab and keeping tabsCounter,
     * tabNames and navigationPath in step with it.
     */
    protected void addTab(String label, String path) {

        LogUtils.verbose(LOG_TAG, "addTab, text: " + label + ", path: " + path);

        tabsCounter++;
        // The blank tab is created once and reused; removing it before adding the new tab and
        // re-adding it after keeps it at the end of the row.
        if (blankTab == null) {
            blankTab = new Button(context);
            int bgId = getBlankTabBackground();
            blankTab.setBackgroundResource(bgId);
        } else {
            tabsHolder.removeView(blankTab);
        }

        Button tab = new Button(context);
        // The id equals the tab's position, which the click listener compares against tabsCounter.
        tab.setId(tabsCounter);
        tab.setTextSize(16);
        tab.setTextColor(tabTextColor);

        int bgId = getTabBackground();
        tab.setBackgroundResource(bgId);

        if (label.length() <= MAX_TAB_LABEL_LENGTH) {
            tab.setText(label);
        } else {
            tab.setText(label.substring(0, MAX_TAB_LABEL_LENGTH));
        }

        // Tabs wrap their text in width and fill the strip's height; the blank tab below uses full
        // width to fill the remaining space.
        ViewGroup.MarginLayoutParams params0 = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(params0);
        params1.setMargins(mLeftMargin, MODE_ZERO, MODE_ZERO, MODE_ZERO);
        tab.setLayoutParams(params1);

        applyTabPadding(label, tab);
        tab.setOnClickListener(navigationClickListener);
        // The tag carries the directory the click listener navigates to.
        tab.setTag(path);

        LogUtils.verbose(LOG_TAG, "----------SetTag = " + path);

        tabsHolder.addView(tab);

        tabNames.add(label);

        navigationPath += ("/" + label);

        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(params2);
        params3.setMargins(mLeftMargin, MODE_ZERO, mRightMargin, MODE_ZERO);
        blankTab.setLayoutParams(params3);

        tabsHolder.addView(blankTab);

        // The scroll is posted with a delay rather than run at once, so it happens after the new
        // tab has been added, and the full scroll right keeps the newest tab visible.
        navigationScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigationScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, SCROLL_DELAY_MS);

    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public FileItem getItem(int pos) {
        return host.getItem(pos);
    }

    public String getRoot() {
        return rootPath;
    }

    public FileSortHelper.SortMethod getSortMethod() {
        return FileSortHelper.SortMethod.NAME;
    }

    public StorageRoots getStorage() {
        return storage;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isItemClicking() {
        return itemClicking;
    }

    /**
     * Only empties the host's item list; nothing is loaded again here.
     */
    public void reloadFiles() {
        host.clearItems();
    }

    /**
     * Falls back to the storage root when the current path lies on a volume that is no longer
     * mounted; a null path is simply set to the root.
     */
    public void checkPathValidity() {
        LogUtils.verbose(LOG_TAG, "notifyPathChanged.");
        String root = storage.getRoot();
        if (currentPath == null) {
            currentPath = root;
            return;
        }

        String sdCardPath = Util.getInternalStoragePath();
        String extSdCardPath = Util.getExternalStoragePath();
        String usbPath = Util.getOtgStoragePath();

        // Each known storage kind is checked separately, and a path matching an unmounted prefix
        // goes back to the root.
        if (sdCardPath != null && currentPath.startsWith(sdCardPath)
                && !Util.isInternalStorageMounted()) {
            currentPath = root;
        }
        if (extSdCardPath != null && currentPath.startsWith(extSdCardPath)
                && !Util.isExternalStorageMounted()) {
            currentPath = root;
        }
        if (usbPath != null && currentPath.startsWith(usbPath)
                && !Util.isOtgStorageMounted()) {
            currentPath = root;
        }

        StorageManager stgMgr =
                StorageManager.getInstance(context);
        String[] mountedPaths = stgMgr.getStoragePaths();

        // Also covers any other storage path the StorageManager reports.
        for (int i = 0; i < mountedPaths.length; i++) {
            if (currentPath.startsWith(mountedPaths[i])
                    && !Util.isStoragePathMounted(mountedPaths[i])) {
                currentPath = root;
            }
        }

        String rootPath = null;

        // With exactly one mounted storage, the current path is replaced by that volume's path
        // whether or not the previous path was still valid.
        int flag = Util.getMountedStorageCount();
        if (flag == MODE_ONE_ALT) {
            File[] files = storage.getMountedFiles();
            if (files != null && files.length > 0 && files[0] != null) {
                rootPath = files[0].getAbsolutePath();
                if (rootPath != null) {
                    currentPath = rootPath;
                } else {
                    currentPath = root;
                }
            }
        }

    }

    public boolean goUp() {
        if (!navigateUp()) {
            return false;
        }
        return true;
    }

    private int getBlankTabBackground() {
        return R.drawable.fm_blank_tab_light;
    }

    private int getTabBackground() {
        return R.drawable.custom_tab_light;
    }

}
