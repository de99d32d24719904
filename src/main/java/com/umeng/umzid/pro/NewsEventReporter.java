/*
 * Turns news item show and click callbacks into analytics events and starts downloads requested by
 * the news module. Show and click reporting is queued through ThreadUtils.execute, and the event
 * name and label are chosen from source and type. Downloads go straight to DownloadTaskManager
 * using the context given at construction.
 */
package com.umeng.umzid.pro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talsalin.browser.extended.download.DownloadTaskManager;
import com.talsalin.browser.utils.NewsEventListener;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.StatisticsReporter;
import com.talsalin.browser.utils.ThreadUtils;

/**
 * 资讯模块依赖实现
 */
public class NewsEventReporter implements NewsEventListener {
    @NonNull
    private final Context a;

    public NewsEventReporter(@NonNull Context context) {
        // Kept for onDownload, and every download reuses this same context.
        this.a = context;
    }

    @Override
    public void onItemShow(final String id, final int type, final int source) {
        // Runs off the caller's thread, so the reporting calls never block the list that shows the
        // item. Source 200 reports through both channels with label "2". Source 8 counts as an ad
        // whose label depends on type. Any other source is counted as regular news.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Only source 200 also sends a per-item ad event, with id, "2" and "0" for a show.
                if (200 == source) {
                    // The per-item report carries the item id, "2", and "0" for a show.
                    StatisticsReporter.report(id, "2", "0");
                    StatisticsHelper.onAppEventWithLabel("news_ad_show", "2");
                } else if (8 == source) {
                    // Type 0 maps to label "1" and every other type maps to "0". The same mapping
                    // is used in the news branch below.
                    if (type == 0) {
                        StatisticsHelper.onAppEventWithLabel("news_ad_show", "1");
                    } else {
                        StatisticsHelper.onAppEventWithLabel("news_ad_show", "0");
                    }
                } else {
                    // Every source other than 200 and 8 lands here, including unknown ones.
                    if (type == 0) {
                        StatisticsHelper.onAppEventWithLabel("news_toutiao_show", "1");
                    } else {
                        StatisticsHelper.onAppEventWithLabel("news_toutiao_show", "0");
                    }
                }
            }
        });
    }

    /**
     * The runnable captures id, type and source as finals, so the queued work sees the values from
     * the call.
     */
    @Override
    public void onItemClick(final String id, final int type, final int source) {
        // Mirrors onItemShow with click event names. For source 200 the per-item ad event uses "1"
        // instead of "0".
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (200 == source) {
                    StatisticsReporter.report(id, "2", "1");
                    StatisticsHelper.onAppEventWithLabel("news_ad_click", "2");
                } else if (8 == source) {
                    if (type == 0) {
                        StatisticsHelper.onAppEventWithLabel("news_ad_click", "1");
                    } else {
                        StatisticsHelper.onAppEventWithLabel("news_ad_click", "0");
                    }
                } else {
                    if (type == 0) {
                        StatisticsHelper.onAppEventWithLabel("news_toutiao_click", "1");
                    } else {
                        StatisticsHelper.onAppEventWithLabel("news_toutiao_click", "0");
                    }
                }
            }
        });
    }

    /**
     * The source argument is passed as the third argument of download, the position where
     * DownloadConfirmDialog passes the file name; id is not used.
     */
    @Override
    public void onDownload(final String id, final String source, final String url) {
        // The id and source arguments are ignored here. The download always starts with the
        // context held since construction.
        DownloadTaskManager.getInstance().download(a, url, source, false);
    }
}
