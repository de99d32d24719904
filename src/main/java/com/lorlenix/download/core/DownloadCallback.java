/*
 * Receives a task together with an int code for each change to that task.
 */
package com.lorlenix.download.core;

/**
 * DownloadManager2 的任务状态回调.
 * code: 1 请求开始下载, 2 任务状态或信息已改变, 4 任务已删除.
 */
public interface DownloadCallback extends Destroyable {

    void onStatusChanged(DownloadInfo task, int code);

}
