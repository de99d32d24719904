/*
 * Copies a DownloadItem and a mobile-network flag into final fields once, in the constructor, and
 * exposes them through single-letter getters for DownloadManager2.
 */
package com.umeng.binding;

import org.json.JSONObject;

import java.io.File;

/**
 * 添加下载任务的请求, 由 DownloadManager2.addTask 转为 DownloadInfo.
 */
public class DownloadTaskRequest {

    private final String url;
    private final String title;
    private final String localPath;
    private final boolean allowMobileNet;
    private final JSONObject extra;

    /**
     * The item must be non-null and is read immediately; url, name and path are copied, while
     * extras keeps a reference to the same JSONObject.
     */
    public DownloadTaskRequest(DownloadItem item, boolean allowMobileNet) {
        this.url = item.getUrl();
        this.title = item.getName();
        String dir = item.getSavePath();
        // Joins directory and name with exactly one separator: "/sdcard/dl/" and "/sdcard/dl" with
        // name "a.apk" both give "/sdcard/dl/a.apk".
        this.localPath = dir.endsWith(File.separator) ? dir + item.getName() : dir + File.separator + item.getName();
        this.allowMobileNet = allowMobileNet;
        this.extra = item.getExtras();
    }

    /** 额外参数 */
    public JSONObject a() {
        return extra;
    }

    /** 本地保存路径 */
    public String b() {
        return localPath;
    }

    /** 标题 */
    public String d() {
        return title;
    }

    /** 下载地址 */
    public String e() {
        return url;
    }

    /** 是否允许使用移动网络 */
    public boolean f() {
        return allowMobileNet;
    }

}
