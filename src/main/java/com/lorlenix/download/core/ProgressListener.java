/*
 * Listener for worker events, with one overload for task updates and one for the error that ended
 * a download.
 */
package com.lorlenix.download.core;

/**
 * ProgressTracker 的事件监听.
 * 10002 总大小已知, 10003 进度, 10004 开始, 10005 出错, 10006 暂停, 10007 完成.
 */
public interface ProgressListener {

    void onEvent(int eventCode, DownloadInfo info);

    void onEvent(int eventCode, DownloadException error);

}
