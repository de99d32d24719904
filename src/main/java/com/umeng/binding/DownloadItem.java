/*
 * Read-only description of one download, copied field by field by DownloadTaskRequest.
 */
package com.umeng.binding;

import org.json.JSONObject;

/**
 * 一个下载请求的描述: 地址、文件名、保存目录和额外参数.
 */
public interface DownloadItem {

    String getUrl();

    String getName();

    String getSavePath();

    JSONObject getExtras();

}
