/*
 * Creates one directory and records why it failed in lastError, which every call clears first, so
 * getLastError reflects only the latest makeDirectory.
 */
package com.talsalin.browser.widget.downloadtrace;

import java.io.File;

/**
 * 文件操作; 失败时 getLastError 给出原因 ("exists" 表示已存在同名文件).
 */
public class FileOperator {

    private String lastError;

    public boolean makeDirectory(String parent, String name) {
        lastError = null;
        File dir = new File(parent, name);
        if (dir.exists()) {
            lastError = "exists";
            return false;
        }
        // mkdir creates only the last level, so a missing parent ends as "failed", not "exists".
        if (!dir.mkdir()) {
            lastError = "failed";
            return false;
        }
        return true;
    }

    public String getLastError() {
        return lastError;
    }

}
