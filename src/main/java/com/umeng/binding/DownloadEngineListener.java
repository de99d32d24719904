/*
 * Callback contract through which a download engine reports task changes, each method receiving
 * the affected tasks as one list.
 */
package com.umeng.binding;

import com.lorlenix.download.core.DownloadInfo;

import java.util.List;

/**
 * 下载引擎 {@link DownloadEngine} 的回调, 均在主线程调用.
 * a: 正在下载的任务进度更新; b: 任务已删除; c: 任务状态改变(新建、开始、暂停、完成、失败).
 */
public interface DownloadEngineListener {

    void a(List<DownloadInfo> tasks);

    void b(List<DownloadInfo> tasks);

    void c(List<DownloadInfo> tasks);

}
