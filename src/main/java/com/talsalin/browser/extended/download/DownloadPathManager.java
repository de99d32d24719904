/*
 * Returns the download directory saved in AppSettings, read again on every call rather than
 * cached.
 */
package com.talsalin.browser.extended.download;

import com.talsalin.browser.utils.AppSettings;

/**
 * 下载目录: 设置中保存的下载路径 (AppSettings 的 download path).
 */
public class DownloadPathManager {

    private static DownloadPathManager instance;

    public static synchronized DownloadPathManager getInstance() {
        if (instance == null) {
            instance = new DownloadPathManager();
        }
        return instance;
    }

    public String getDownloadDir() {
        return AppSettings.getDownloadPath();
    }

}
