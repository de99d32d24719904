package com.talsalin.browser.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已挂载的存储卷的根目录; 第一个是主存储.
 */
public class StorageManager {

    private static StorageManager instance;

    private final Context context;

    private StorageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new StorageManager(context);
        }
        return instance;
    }

    /**
     * 各存储卷的根目录, 由应用在每个卷上的私有目录 (.../Android/data/...) 得出; 未挂载的卷不在其中
     */
    public String[] getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/");
                if (index > 0) {
                    paths.add(path.substring(0, index));
                }
            }
        }
        return paths.toArray(new String[0]);
    }

}
