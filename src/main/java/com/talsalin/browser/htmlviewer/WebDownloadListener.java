/*
 * Decides what happens when a page starts a download. A non-attachment video response is offered
 * to an external app when one resolves: HLS playlists launch at once, while other types show a
 * dialog whose two choices call back into launchWithCookie or openInMainActivity. Everything else
 * goes to openInMainActivity, which hands the URL to MainActivity and backs out of the current
 * activity. All work goes through the owning ExternalWebView's activity and PageState.
 */
package com.talsalin.browser.htmlviewer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.talsalin.browser.MainActivity;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.view.PageState;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebBackForwardList;

/**
 * handle download action
 */
class WebDownloadListener implements DownloadListener {

        final ExternalWebView webView;

        WebDownloadListener(ExternalWebView webView) {
            this.webView = webView;
        }

        final void openInMainActivity(String url,
                                      String contentDisposition, String mimetype) {

            // Runs only when checkEnvironment reports nothing missing; otherwise its toasts are
            // the only feedback.
            if (!webView.checkEnvironment(webView.activity)) {
                final Intent intent = new Intent(webView.activity, MainActivity.class);
                intent.setData(Uri.parse(url));
                if (webView.activity!= null) {
                    webView.activity.startActivity(intent);
                    // Leaves the viewer after handing the URL to MainActivity.
                    webView.activity.onBackPressed();
                }
            }

        }

        private boolean isExternalHandler(final ResolveInfo info) {
            if (info != null) {
                final ComponentName componentName = webView.activity.getComponentName();
                final ActivityInfo activityInfo = info.activityInfo;
                final String className = activityInfo.name, pkgName = activityInfo.packageName;

                // Any match other than the current activity counts as external, including another
                // class in the same package. A null result falls through to false.
                if (!componentName.getPackageName().equals(pkgName) || !componentName.getClassName().equals(className)) {
                    return true;
                }
            }

            return false;
        }

        private boolean isNotAttachment(String contentDisposition) {
            // A case-insensitive check of the first ten characters. Example: "Attachment;
            // filename=a.mp4" is an attachment, while "inline" and null are not.
            return contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10);
        }

        private boolean isM3u8Mime(String mimetype) {
            return mimetype.equalsIgnoreCase("application/x-mpegurl")
                    || mimetype.equalsIgnoreCase("application/vnd.apple.mpegurl");
        }

        private boolean tryOpenWithExternalApp(String url, final String contentDisposition, String mimetype) {
            // test for installed app that handles this mime type
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final PackageManager pm = webView.activity.getPackageManager();
            // MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category,
            // as startActivity requires.
            final ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (isExternalHandler(info)) {
                // Another application handles this Intent
                if (isM3u8Mime(mimetype)) {
                    webView.activity.startActivity(intent);
                    finishEmptyHistory();
                } else {
                    showOpenChoiceDialog(url, contentDisposition, mimetype, intent);
                }
                // True whenever an external handler exists, even if the user later picks the
                // in-app choice in the dialog, so onDownloadStart stops here.
                return true;
            }

            return false;
        }

        final void launchWithCookie(String url, Intent intent) {

            if (url != null) {
                // Cookies for the URL travel as the "url-cookie" extra; with none stored, the
                // intent is sent unchanged.
                final String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null) {
                    intent.putExtra("url-cookie", cookies);
                }
            }

            webView.activity.startActivity(intent);
        }

        private void finishEmptyHistory() {
            final PageState currentState = webView.currentState;
            // Points the state back at the page's original URL. If the WebView has no history
            // entries at all, it also leaves the activity.
            currentState.setUrl(webView.getOriginalUrl());
            final WebBackForwardList backForwardList = webView.copyBackForwardList();
            if (backForwardList.getSize() == 0) {
                webView.activity.onBackPressed();
            }
        }

        private void showOpenChoiceDialog(final String url, final String contentDisposition, String mimetype, final Intent intent) {
            DialogUtil.showDownloadOrOpenDialog(webView.activity, new LaunchIntentClickListener(this, url, intent), new OpenInBrowserClickListener(this, url, contentDisposition, mimetype));
        }

        @Override
        public void onDownloadStart(final String url, String userAgent, final String contentDisposition,
                                    final String mimetype, long contentLength) {
            // mimetype must be non-null here. The short-circuit order matters because
            // tryOpenWithExternalApp starts activities or dialogs, so it runs only for
            // non-attachment video types. Example: inline "video/mp4" with a handler installed
            // returns here, while an attachment goes straight to openInMainActivity.
            if (isNotAttachment(contentDisposition) && mimetype.contains(ExternalWebView.VIDEO_TYPE)
                    && tryOpenWithExternalApp(url, contentDisposition, mimetype)) {
                return;
            }
            openInMainActivity(url, contentDisposition, mimetype);
        }
    }
