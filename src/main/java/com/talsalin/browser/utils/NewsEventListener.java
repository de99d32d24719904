package com.talsalin.browser.utils;

/**
 * 资讯模块的事件回调（实现见 com.umeng.umzid.pro.NewsEventReporter）：展示、点击、下载。
 */
public interface NewsEventListener {
    void onItemShow(String id, int type, int source);

    void onItemClick(String id, int type, int source);

    void onDownload(String id, String source, String url);
}
