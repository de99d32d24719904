/*
 * Turns a DownloadInfo status into what the download list and notifications show: a pause or start
 * icon resource and a speed or status text, plus whether the total size is known. The same status
 * codes drive both methods: 2 gets the pause icon and a live speed, while 1, 4 and 16 get the
 * start icon and a status string, and any other code gets no icon and empty text. Text comes from
 * the application's Resources, so MyApplication must be initialised before these methods are
 * called.
 */
package com.talsalin.browser.extended.download;

import android.content.res.Resources;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.FormatUtil;
import com.lorlenix.download.core.DownloadInfo;
import com.umeng.binding.DownloadEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载列表和通知共用的显示辅助: 状态图标、速度/状态文本、大小是否未知.
 */
public class DownloadExtension {

    /** 没有状态图标 */
    public static final int NO_ICON = -2;

    private static final String ICON_START = "start";
    private static final String ICON_PAUSE = "pause";

    private static DownloadExtension instance;

    /**
     * Filled once in the private constructor, and handed out as the same mutable map by
     * getIconMap.
     */
    private final Map<String, Integer> iconMap = new HashMap<String, Integer>();

    private DownloadExtension() {
        iconMap.put(ICON_START, R.drawable.down_start);
        iconMap.put(ICON_PAUSE, R.drawable.down_pause);
    }

    public static synchronized DownloadExtension getInstance() {
        if (instance == null) {
            instance = new DownloadExtension();
        }
        return instance;
    }

    public Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    /** 暂停/开始按钮的图标 */
    public Map<String, Integer> getIconMap() {
        return iconMap;
    }

    /**
     * 下载中的任务显示暂停图标, 等待、暂停和失败的任务显示开始图标, 已完成的没有图标
     * @return 图标资源, 没有时返回 {@link #NO_ICON}
     */
    public int getStatusIcon(DownloadInfo info, Map<String, Integer> icons) {
        String key;
        switch (info.getStatus()) {
            case 2:
                key = ICON_PAUSE;
                break;
            case 1:
            case 4:
            case 16:
                key = ICON_START;
                break;
            default:
                return NO_ICON;
        }
        Integer res = icons.get(key);
        return res == null ? NO_ICON : res;
    }

    /**
     * 下载中显示速度, 其他状态显示状态说明
     */
    public String getSpeedText(DownloadInfo info) {
        Resources resources = getResources();
        switch (info.getStatus()) {
            case 2:
                return FormatUtil.formatSize(info.getSpeed()) + "/s";
            case 1:
                // For status 1, the reason decides between the wait-for-network text, the
                // wait-for-Wi-Fi text and the plain pending text.
                if (info.getReason() == DownloadEngine.REASON_WAITING_FOR_NETWORK) {
                    return resources.getString(R.string.download_status_pending_wait_net);
                }
                if (info.getReason() == DownloadEngine.REASON_QUEUED_FOR_WIFI) {
                    return resources.getString(R.string.download_status_pending_wait_wifi);
                }
                return resources.getString(R.string.download_status_pending);
            case 4:
                return resources.getString(R.string.download_status_paused);
            case 16:
                return resources.getString(R.string.download_status_failed);
            default:
                return "";
        }
    }

    /** 文件总大小未知(服务器没有给出长度) */
    public boolean isUnknownSize(DownloadInfo info) {
        // A total of 0 counts as unknown as well as negative values.
        return info.getTotal() <= 0;
    }

}
