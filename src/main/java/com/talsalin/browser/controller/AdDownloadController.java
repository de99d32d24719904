/*
 * startDownload names the file from the ad's download link, enqueues it in the download folder,
 * reports the start trackings at once and hands a DownloadWatcher to the engine's o(). The watcher
 * picks its task out of each callback list by URL. Once the task is complete it reports the
 * completion trackings and reads the package name from the archive. It then reports the install
 * trackings when a package-added broadcast names that package. Every report uses only the first
 * creative.
 */
package com.talsalin.browser.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.webkit.URLUtil;

import com.lorlenix.download.core.DownloadInfo;
import com.talsalin.browser.model.AdItem;
import com.talsalin.browser.model.Creative;
import com.talsalin.browser.model.Tracking;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.utils.AppSettings;
import com.umeng.binding.ApiKeys;
import com.umeng.binding.DownloadTask;
import com.umeng.binding.DownloadEngineListener;
import com.umeng.binding.DownloadEngine;
import com.umeng.binding.DownloadTaskRequest;

import java.util.List;

/**
 * 下载类广告的点击: 广告点击接口返回下载地址 (dstlink) 和点击ID (clickid) 后, 由下载引擎 {@link DownloadEngine} 下载,
 * 并在开始下载、下载完成、安装完成时上报广告的监测地址 (tracking, 其中 %%CLICKID%% 换成点击ID).
 */
public class AdDownloadController {

    /**
     * tracking_key 的取值: 开始下载 / 下载完成 / 安装完成.
     * The server's values are not named anywhere in the code; these follow the order of the events.
     */
    public static final int TRACKING_DOWNLOAD_START = 1;
    public static final int TRACKING_DOWNLOAD_COMPLETE = 2;
    public static final int TRACKING_INSTALL_COMPLETE = 3;

    /** resultState 1: the user confirmed the download on a mobile network (2: started on WLAN). */
    private static final int STATE_USER_CONFIRMED = 1;

    /**
     * Passed to guessFileName so the guessed name takes the install-package extension when the
     * link does not give one.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * 开始下载广告推广的应用
     *
     * @param resultState 1 用户在移动网络下确认下载, 此任务可以使用移动网络; 2 WLAN 下直接下载
     */
    public void startDownload(Context context, String dstLink, String clickId, AdItem adItem, int resultState) {
        String fileName = URLUtil.guessFileName(dstLink, null, APK_MIME_TYPE);
        DownloadTask item = new DownloadTask(dstLink, fileName, AppSettings.getDownloadPath());
        item.putExtra("isImage", String.valueOf(false));
        // The boolean is true only for resultState 1, the case where the user confirmed a download
        // on a mobile network.
        DownloadEngine.h().enqueue(new DownloadTaskRequest(item, resultState == STATE_USER_CONFIRMED));

        // The start trackings are sent right after enqueueing, without waiting for any engine
        // callback.
        report(adItem, TRACKING_DOWNLOAD_START, clickId);
        // The application context is kept so the watcher and the later install receiver do not
        // hold the caller's activity.
        DownloadEngine.h().o(new DownloadWatcher(context.getApplicationContext(), dstLink, clickId, adItem));
    }

    /**
     * 上报第一个素材中指定类型的全部监测地址
     */
    static void report(AdItem adItem, int trackingType, String clickId) {
        // An ad with no adspace or no creatives reports nothing; otherwise only the first
        // creative's trackings of the given type are requested.
        if (adItem.adspace == null || adItem.adspace.creatives.isEmpty()) {
            return;
        }
        Creative creative = adItem.adspace.creatives.get(0);
        for (Tracking tracking : creative.trackings) {
            if (tracking.trackingType != trackingType) {
                continue;
            }
            for (String url : tracking.urls) {
                // With a null click id the tracking URL is requested unchanged; otherwise every
                // occurrence of the placeholder is replaced by the click id.
                String trackingUrl = clickId == null ? url : url.replace(ApiKeys.CLICK_ID_PLACEHOLDER, clickId);
                NetInterfaceManager.getInstance().requestByString(trackingUrl);
            }
        }
    }

    /**
     * 等待广告下载任务完成: 上报下载完成, 然后等待安装.
     */
    private static class DownloadWatcher implements DownloadEngineListener {
        private final Context context;
        private final String url;
        private final String clickId;
        private final AdItem adItem;

        /**
         * url is the download link, used to find this ad's task in the lists passed to each
         * callback.
         */
        DownloadWatcher(Context context, String url, String clickId, AdItem adItem) {
            this.context = context;
            this.url = url;
            this.clickId = clickId;
            this.adItem = adItem;
        }

        @Override
        public void a(List<DownloadInfo> tasks) {
        }

        /** 任务被删除时不再等待 */
        @Override
        public void b(List<DownloadInfo> tasks) {
            for (DownloadInfo task : tasks) {
                if (url.equals(task.getUrl())) {
                    DownloadEngine.h().r(this);
                    return;
                }
            }
        }

        @Override
        public void c(List<DownloadInfo> tasks) {
            // The URL must match and the task must also have the completed status, so the first
            // list showing it complete triggers the report and the install watch.
            for (DownloadInfo task : tasks) {
                // Status 8: completed.
                if (url.equals(task.getUrl()) && task.getStatus() == 8) {
                    DownloadEngine.h().r(this);
                    report(adItem, TRACKING_DOWNLOAD_COMPLETE, clickId);
                    watchInstall(task.getLocalPath());
                    return;
                }
            }
        }

        /**
         * 下载的安装包被安装后上报安装完成
         */
        private void watchInstall(String apkPath) {
            // If the downloaded archive cannot be parsed, no install is watched and no install
            // tracking is ever sent.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (info == null) {
                return;
            }
            final String packageName = info.packageName;
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a package: data URI, so the filter needs this scheme
            // to receive them.
            filter.addDataScheme("package");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // The scheme-specific part is the installed package name; installs of other
                    // packages are ignored and the receiver keeps waiting.
                    if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                        // Unregistered before reporting, so the install trackings are sent only
                        // once.
                        context.unregisterReceiver(this);
                        report(adItem, TRACKING_INSTALL_COMPLETE, clickId);
                    }
                }
            }, filter);
        }
    }
}
