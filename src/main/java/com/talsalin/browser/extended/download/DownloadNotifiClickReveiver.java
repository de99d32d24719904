/*
 * Handles the broadcast from the download notification's button by reading the download_id and
 * download_status extras and calling DownloadEngine: status 2 goes to l with REASON_USER_PAUSED,
 * and statuses 1, 4 and 16 go to q with the id. A missing status extra defaults to -1, which falls
 * to the default case, so nothing happens.
 */
package com.talsalin.browser.extended.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.binding.DownloadEngine;

/**
 * 下载通知右侧按钮: 下载中的任务暂停, 等待、暂停和失败的任务继续.
 */
public class DownloadNotifiClickReveiver extends BroadcastReceiver {

    /** 用户暂停 */
    private static final int REASON_USER_PAUSED = 20001;

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("download_id", -1);
        int status = intent.getIntExtra("download_status", -1);
        switch (status) {
            case 2:
                DownloadEngine.h().l(id, REASON_USER_PAUSED);
                break;
            case 1:
            case 4:
            case 16:
                DownloadEngine.h().q(id);
                break;
            default:
                break;
        }
    }

}
