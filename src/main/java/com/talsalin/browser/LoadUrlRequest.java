/*
 * Carries a URL and whether it opens in a new tab, both fixed at construction; parseUri pulls a
 * URL only out of a VIEW intent, so no other intent produces one.
 */
package com.talsalin.browser;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开网址的请求，经 BrowserApp 的网址事件交给主界面。
 */
public class LoadUrlRequest {
    private final String url;
    private final boolean newTab;

    /**
     * @param url    要打开的网址
     * @param newTab 是否在新窗口中打开
     */
    public LoadUrlRequest(String url, boolean newTab) {
        this.url = url;
        this.newTab = newTab;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNewTab() {
        return newTab;
    }

    /**
     * 外部 VIEW intent 带的网址；其他 intent 返回 null。
     */
    public static Uri parseUri(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return null;
        }
        Uri uri = intent.getData();
        // An empty data URI is treated like a missing one, so callers only ever get null or a
        // non-empty URI.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }
        return uri;
    }
}
