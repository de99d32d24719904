package com.talsalin.browser.utils;

/**
 * 首页网址导航是否有待刷新的图标（setItems 时置位，refreshIcons 时清除）。
 */
public class NetHelper {

    private static final NetHelper INSTANCE = new NetHelper();

    private volatile boolean refreshPending;

    public static NetHelper getInstance() {
        return INSTANCE;
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }
}
