/*
 * Tracks the storage root and the mount points that mounted volumes hang from. detectRootPath
 * takes the root from the top segment of the first storage path, and updateMountedPoints rebuilds
 * the volume list plus each volume's parent directory. The hub matches paths against those parents
 * through getRootLength and isRootPath; until updateMountedPoints runs, the list is empty, so
 * isRootPath returns false and getRootLength returns 1.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.content.Context;

import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageRoots {

    private static final String LOG_TAG = "StorageState";
    /**
     * Top-level directory holding the storage volumes; null until detectRootPath finds a path.
     */
    public String rootPath = null;

    private Context context;
    /**
     * Mounted volume directories, filled in the order internal, external, OTG, then other valid
     * paths.
     */
    private File[] mountedFiles = null;
    /**
     * Parent directory of each mounted volume, in the same order as mountedFiles; duplicates are
     * kept, so two volumes under "/storage" add it twice.
     */
    private ArrayList<String> mountedPoints = new ArrayList<String>();

    public StorageRoots(Context context) {
        this.context = context;
    }

    /**
     * Returns the length of the first mount point that prefixes the path, e.g. 8 for "/storage";
     * with no match it returns 1, the length of "/".
     */
    public int getRootLength(String path) {
        LogUtils.verbose(LOG_TAG, "getRootLength, path: " + path);
        for (int i = 0; i < mountedPoints.size(); i++) {
            if (path.startsWith(mountedPoints.get(i)))
                return mountedPoints.get(i).length();
        }
        return 1;
    }

    public String getRoot() {
        return rootPath;
    }

    public List<String> getMountedPoints() {
        return mountedPoints;
    }

    public File[] getMountedFiles() {
        return mountedFiles;
    }

    /**
     * True only for an exact match with a mount point, so "/storage" matches while
     * "/storage/sdcard0" does not; a null path is never a match.
     */
    public boolean isRootPath(String path) {
        LogUtils.verbose(LOG_TAG, "isRootPath, path: " + path);
        boolean result = false;
        int i = 0;

        do {
            if (i >= mountedPoints.size())
                break;
            if (path != null
                    && path.equals((String) mountedPoints.get(i))) {
                result = true;
                break;
            }
            i++;
        } while (true);
        return result;
    }

    /**
     * Uses the first non-null storage path: "/storage/emulated/0" splits into "", "storage",
     * "emulated" and "0", so the root becomes "/storage".
     */
    public void detectRootPath() {
        StorageManager sm =
                StorageManager.getInstance(context);
        String[] mList = sm.getStoragePaths();

        for (String mPath : mList) {
            if (mPath == null)
                continue;
            File f = new File(mPath);
            String absolutePath = f.getAbsolutePath();
            String tempFiles[] = absolutePath.split("/");
            if (tempFiles != null && tempFiles.length > 0) {
                rootPath = "/" + tempFiles[1];
                LogUtils.verbose(LOG_TAG, "ROOT_PATH: " + rootPath);
                break;
            }

        }
    }


    /**
     * Clears and refills both lists from the current mount state; the array size follows Util's
     * mounted count and no more slots than that are filled.
     */
    public void updateMountedPoints() {
        LogUtils.info(LOG_TAG, "updateMountedPointList.");

        mountedPoints.clear();

        int size = Util.getMountedStorageCount();

        LogUtils.info(LOG_TAG, "mStorageMountedCount: " + size);

        // With nothing mounted the array is empty but not null, so callers can still read its
        // length.
        mountedFiles = new File[size];
        if (size == 0) {
            return;
        }

        int counter = 0;

        if (Util.isInternalStorageMounted()) {
            if (size > 0) {
                mountedFiles[counter] = new File(Util.getInternalStoragePath());
                String strPath = mountedFiles[counter].getAbsolutePath();
                // The mount point is the path with its last segment cut off: "/storage/sdcard1"
                // has "sdcard1" at index 9, giving "/storage".
                String[] tempFLs = strPath.split("/");
                String temp = tempFLs[tempFLs.length - 1];
                int l = strPath.indexOf(temp);
                String mounted = strPath.substring(0, l - 1);
                mountedPoints.add(mounted);
                counter++;
            }
        }

        if (Util.isExternalStorageMounted()) {
            if (counter < size) {
                mountedFiles[counter] = new File(Util.getExternalStoragePath());
                String strPath = mountedFiles[counter].getAbsolutePath();
                String[] tempFLs = strPath.split("/");
                String temp = tempFLs[tempFLs.length - 1];
                int l = strPath.indexOf(temp);
                String mounted = strPath.substring(0, l - 1);
                mountedPoints.add(mounted);
                counter++;
            }
        }

        if (Util.isOtgStorageMounted()) {
            if (counter < size) {
                mountedFiles[counter] = new File(Util.getOtgStoragePath());
                String strPath = mountedFiles[counter].getAbsolutePath();
                String[] tempFiles = strPath.split("/");
                String temp = tempFiles[tempFiles.length - 1];
                int l = strPath.indexOf(temp);
                String mounted = strPath.substring(0, l - 1);
                mountedPoints.add(mounted);
                counter++;
            }
        }

        StorageManager sm =
                StorageManager.getInstance(context);
        String[] mountedList = sm.getStoragePaths();
        // For each slot still empty, the StorageManager path at the same index is checked, and a
        // valid one fills the next free slot, so volumes not covered by the three named kinds are
        // still listed.
        for (int i = 0; i < size; i++) {
            if (mountedFiles[i] == null) {
                String mounted = mountedList[i];
                if (Util.isValidStoragePath(mounted)) {
                    if (counter < size) {
                        mountedFiles[counter] = new File(mounted);
                        String strPath = mountedFiles[counter].getAbsolutePath();
                        String tempFiles[] = strPath.split("/");
                        String temp = tempFiles[tempFiles.length - 1];
                        int l = strPath.indexOf(temp);
                        String mountPoint = strPath.substring(0, l - 1);
                        mountedPoints.add(mountPoint);
                        counter++;
                    }
                }
            }
        }
    }

}
