package com.umeng.binding;

/**
 * 下载任务信息的标记接口, 由 com.lorlenix.download.core.DownloadInfo 实现.
 */
public interface vp {
}
