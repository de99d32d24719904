/*
 * Holds the state of one download task: url, title, target path, total size, progress, speed,
 * status, reason and an optional JSON object of extras. The fields are protected, so
 * DownloadManager2 and ProgressTracker in this package write them directly, while other code reads
 * them through the getters. A task is built from a request, or left at its defaults through the
 * package-private constructor.
 */
package com.lorlenix.download.core;

import com.umeng.binding.vp;
import com.umeng.binding.DownloadTaskRequest;

import org.json.JSONObject;

/**
 * @Description 下载任务信息
 */
public final class DownloadInfo implements vp {

    /** 下载过程中保存的临时文件后缀 */
    private static final String TEMP_SUFFIX = ".TEMP";

    /** 无 */
    public static final int NONE = -1;

    /** 下载任务id */
    protected int downId = NONE;

    /** 下载文件总大小 */
    protected int total = NONE;

    /** 下载进度 */
    protected int progress = 0;

    /** 下载传输速度 */
    protected int speed;

    /** 下载状态 */
    protected int status = 1;

    /** 下载状态原因 */
    protected int reason = NONE;

    /** 是否允许在移动网络下载 */
    protected boolean allowMobileNet = false;

    /** 下载本地路径, 并自动添加序号 */
    protected String localPath = "";

    /** 下载标题 */
    protected String title = "";

    /** 下载链接 */
    protected String url = "";

    /** 下载成功的时间(只在任务完成时有效). */
    protected long succeedTime = 0;

    /** 额外保存的参数 */
    protected JSONObject extra;

    /** 每条任务都有唯一的id */
    public int getId() {
        return downId;
    }

    /** 本地保存路径  */
    public String getLocalPath() {
        return localPath;
    }

    /** 返回下载用的临时文件路径 */
    public String getTempPath() {
        // The temp file sits beside the final path with the suffix appended, so /dl/a.apk
        // downloads into /dl/a.apk.TEMP.
        return localPath + TEMP_SUFFIX;
    }

    /** 下载的进度值 */
    public int getProgress() {
        // Clamps progress to total once the size is known: total 100 with progress 120 gives 100,
        // and while total is NONE or 0 the raw progress is returned.
        if (total > 0) {
            return total > progress ? progress : total;
        }
        return progress;
    }

    /** 状态原因值 */
    public int getReason() {
        return reason;
    }

    /** 下载的速度 */
    public int getSpeed() {
        return speed;
    }

    /** 下载的状态 */
    public int getStatus() {
        return status;
    }
    
    /** 获取扩展属性, 保留字段 */
    public String getExtraString(String key) {
    	// Returns null when there are no extras; otherwise optString gives an empty string for a
    	// missing key.
    	if (extra == null) return null;
    	return extra.optString(key);
    }

    /**
     * 获取下载成功的时间, 单位:毫秒. 仅在任务完成时有效
     */
    public long getSucceedTime() {
        return succeedTime;
    }

    /** 下载显示用的标题 */
    public String getTitle() {
        return title;
    }

    /** 文件总大小值 */
    public int getTotal() {
        return total;
    }

    /** 下载地址 */
    public String getUrl() {
        return url;
    }

    /**
     * 是否允许在使用移动网络的情况下进行数据连接并下载数据
     * @return 能否使用移动网络
     */
    public boolean isAllowMobileNet() {
        return allowMobileNet;
    }

    @Override
    public String toString() {
        return "DownloadInfo [mDownId=" + downId + ", mTotal=" + total
                + ", mProgress=" + progress + ", mStatus=" + status
                + ", mReason=" + reason + ", mIsAllowMobileNet="
                + allowMobileNet + ", mLocalPath=" + localPath + ", mTitle="
                + title + ", mUrl=" + url + ", mSucceedTime=" + succeedTime
                + "]";
    }

    DownloadInfo() {
        
    }
    
    public DownloadInfo(DownloadTaskRequest request) {
        this.url       = request.e();
        this.title     = request.d();
        this.allowMobileNet = request.f();
        // The path is trimmed so that later name comparisons and file checks see no stray spaces.
        this.localPath = request.b().trim();
        this.extra     = request.a();
    }

}
