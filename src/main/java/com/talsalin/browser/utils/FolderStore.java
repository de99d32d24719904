package com.talsalin.browser.utils;

import java.util.ArrayList;

/**
 * 预置书签文件夹: 网址包含 url 的书签默认放进 type 类型的文件夹。
 * 树中没有预置的数据, 列表为空。
 */
public class FolderStore {
    private static FolderStore instance;
    private final ArrayList<FolderEntry> folders = new ArrayList<>();

    private FolderStore() {
    }

    public static synchronized FolderStore getInstance() {
        if (instance == null) {
            instance = new FolderStore();
        }
        return instance;
    }

    public ArrayList<FolderEntry> getFolders() {
        return folders;
    }

    public static class FolderEntry {
        private final String url;
        private final int type;

        public FolderEntry(String url, int type) {
            this.url = url;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }
}
