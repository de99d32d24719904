/*
 * Handles the X5 view's download callback for one MyWebView and decides what a requested file
 * becomes. A video that is not an attachment and resolves to another app's activity opens there:
 * HLS playlists at once, other videos through an open-or-save dialog whose handlers call back into
 * openWithCookie or startDownload. Everything else goes to startDownload, which checks network and
 * storage and then shows the app's download dialog. It reads the view's package-private hostTab,
 * controller and currentState.
 */
package com.talsalin.browser.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.extended.download.DownloadHelper;
import com.talsalin.browser.utils.DialogUtil;
import com.github.drarilio.activity.monitor.ActivityMonitor;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.umeng.binding.DownloadEngine;

import java.io.File;

class DownloadStarter implements DownloadListener {

    final MyWebView webView;

    DownloadStarter(MyWebView w) {
        this.webView = w;
    }

    /*
   检测存储卡和网络
    */
    final void startDownload(final String url, final String contentDisposition, final String mimeType) {
        // checkNetworkAndStorage returns true when something is wrong, after it has shown a toast,
        // so the dialog appears only when both the network and the storage card are available.
        if (!webView.checkNetworkAndStorage(webView.getContext())) {
            Activity topActivity;
            // The dialog needs an Activity. It is the view's own context when that is one,
            // otherwise ActivityMonitor.s(), and an IllegalStateException is thrown when that
            // gives null.
            if (webView.getContext() instanceof Activity) {
                topActivity = (Activity) webView.getContext();
            } else {
                topActivity = ActivityMonitor.s();
                if (topActivity == null) {
                    throw new IllegalStateException("Not found created activity");
                }
            }
            DownloadHelper.getInstance(webView.getContext()).showDownloadDialog(topActivity, url, contentDisposition, mimeType);
        }
    }

    private boolean isThirdPartyHandler(ResolveInfo resolveInfo) {
        // True only when a handler resolved and it belongs to another package. A null result or
        // one of this app's own activities makes the caller download instead.
        return resolveInfo != null && !webView.getContext().getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    private boolean isNotAttachment(String contentDisposition) {
        // Compares the first 10 characters without regard to case. "Attachment; filename=a.mp4"
        // counts as an attachment, while "inline" or a missing header does not.
        return contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10);
    }

    private boolean isM3u8Mime(String mimeType) {
        return mimeType.equalsIgnoreCase("application/x-mpegurl")
                || mimeType.equalsIgnoreCase("application/vnd.apple.mpegurl");
    }

    private boolean tryOpenExternal(String url, String contentDisposition, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = webView.getContext().getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (isThirdPartyHandler(resolveInfo)) {
            if (isM3u8Mime(mimeType)) {
                // Playlists skip the dialog: the intent goes straight to a.f, and the host page is
                // refreshed afterwards.
                com.github.drarilio.tools4a.activity.a.f(webView.getContext(), intent);
                refreshHostPage();
            } else {
                showOpenDialog(url, contentDisposition, mimeType, intent);
            }
            return true;
        }
        return false;
    }

    final void openWithCookie(String url, Intent intent) {
        // The cookie that CookieManager holds for url goes along as the "url-cookie" extra. With a
        // null url or no cookie, the intent is passed on unchanged.
        if (url != null) {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                intent.putExtra("url-cookie", cookie);
            }
        }
        com.github.drarilio.tools4a.activity.a.f(webView.getContext(), intent);
    }

    private void refreshHostPage() {
        // Runs only when this view's tab is the current one. The page state takes the live URLs, a
        // tab whose back-forward list has size 0 is closed, and the core is paused.
        if (webView.hostTab == webView.controller.getCurrentTab()) {
            webView.currentState.setUrl(webView.getUrl());
            webView.currentState.setOriginalUrl(webView.getOriginalUrl());
            if (webView.copyBackForwardList().getSize() == 0) {
                webView.controller.closeCurrentTab();
            }
            BrowserCore.getInstance().pause();
        }
    }

    private void showOpenDialog(final String url, final String contentDisposition, final String mimeType, final Intent intent) {
        // Unlike startDownload, this always takes its Activity from ActivityMonitor.s() and throws
        // when that is null.
        Activity topActivity = ActivityMonitor.s();
        if (topActivity == null) {
            throw new IllegalStateException("Not found last created activity");
        }
        DialogUtil.showDownloadOrOpenDialog(topActivity, new OpenIntentClick(this, url, intent), new SaveDownloadClick(this, url, contentDisposition, mimeType));
    }

    @Override
    public void onDownloadStart(String url,
                                String userAgent,
                                String contentDisposition,
                                String mimetype,
                                long contentLength) {
//                    用户点击下载文件
        com.lorlenix.download.core.DownloadInfo info = DownloadEngine.h().g(url);
        // A record with a success time in the past whose local file is gone has its id passed to
        // DownloadEngine.h().a. A null record or a success time of zero skips this step.
        if (info != null && info.getSucceedTime() > 0 && info.getSucceedTime() < System.currentTimeMillis()) {
            File locaFile = new File(info.getLocalPath());
            if (!locaFile.exists()) {
                DownloadEngine.h().a(info.getId());
            }
        }
        if (isNotAttachment(contentDisposition)) {
            // Video types that resolve to an outside app end here. The contains check is
            // case-sensitive, so only a lower-case "video" matches.
            if (!TextUtils.isEmpty(mimetype) && mimetype.contains("video") && tryOpenExternal(url, contentDisposition, mimetype)) {
                return;
            }
        }
        startDownload(url, contentDisposition, mimetype);
        // For URLs with this prefix, the view goes back after startDownload, whether or not the
        // dialog appeared.
        if (url.startsWith("http://e.gdown.baidu.com/data/wisegame")) {
            webView.goBack();
        }
    }

}
