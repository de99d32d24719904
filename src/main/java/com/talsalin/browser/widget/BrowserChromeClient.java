/*
 * Relays the X5 WebView's chrome events for one tab to the rest of the browser. Page progress
 * drives the optional ProgressBarHelper, the host tab's pause and resume, and the load-error view.
 * JavaScript dialogs, geolocation and file choosers go to the TabActionController, while
 * fullscreen video and user-initiated new windows are posted as BrowserApp events. Favicon and
 * title updates are written into the shared PageState and followed by controller.refreshTabInfo();
 * the favicon is also stored on the WebView's HistoryItem. The four constructor arguments are kept
 * for the client's lifetime, and the progress listener can be attached afterwards.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.model.EOperationStatus;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.utils.ProgressBarHelper;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.PageState;
import com.talsalin.browser.view.Tab;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.binding.HtmlStatisticJsInterface;
import com.umeng.binding.JsHandlerManager;

public class BrowserChromeClient extends WebChromeClient {
    /**
     * Bounds of the progress range; only values strictly between them count as a load still in
     * progress.
     */
    private static final int START_PROGRESS = 0;
    public static final int MAX_PROGRESS = 100;
    private final Context context;
    private final MyWebView webView;
    private final TabActionController controller;
    private final PageState pageState;

    public BrowserChromeClient(Context context, MyWebView webView, TabActionController controller, PageState pageState) {
        this.context = context;
        this.webView = webView;
        this.controller = controller;
        this.pageState = pageState;
    }

    /**
     * Optional: each use null-checks it, so progress is simply not shown until setProgressListener
     * is called.
     */
    private ProgressBarHelper progressListener;

    private void notifyProgress(int newProgress) {
        if (progressListener != null) {
            progressListener.setPageProgress(newProgress);
        }
    }

    public void setProgressListener(ProgressBarHelper l) {
        progressListener = l;
    }

    /**
     * The listener always gets the raw value first. At 100 the load counts as finished: the host
     * tab is paused, the listener gets page state 1, and the error view is shown or hidden from
     * isLoadFailed(). For 1 to 99 the host tab is resumed unless BrowserCore reports ON_LOAD, and
     * from 90 up the value is also emitted on the app-wide progress event. For example, 95 emits
     * and resumes, 50 only resumes, and 0 only reaches the listener.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        notifyProgress(newProgress);
        if (MAX_PROGRESS == newProgress) {
            webView.pauseHostTab();
            if(progressListener != null){
                progressListener.setPageState(1);
            }
            if (webView.isLoadFailed()) {
                webView.showLoadErrorView();
            } else {
                webView.hideLoadErrorView();
            }
        }else if(START_PROGRESS<newProgress && MAX_PROGRESS>newProgress){
            if (newProgress >= 90) {
                BrowserApp.getInstance().getProgressEvent().emit(newProgress);
            }
            if(BrowserCore.getInstance().getStatus() != EOperationStatus.ON_LOAD){
                webView.resumeHostTab();
            }

        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        controller.hideGeolocationPrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // here website require geo permission; the X5 default grants it at once, so only the
        // prompt answers
        controller.showGeolocationPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        // The payload is ORIENTATION_UNDEFINED, so this event carries no specific orientation.
        BrowserApp.getInstance().getHideCustomViewEvent().post(Configuration.ORIENTATION_UNDEFINED);
    }

    /**
     * Returning true tells the WebView the dialog is handled here, so the page's script waits
     * until the controller's dialog completes the JsResult; the same holds for onJsConfirm.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        controller.showJsAlert(message, result);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        controller.showJsConfirm(message, result);
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        // A message that is not a gn:// call goes to the controller's prompt dialog; a gn:// call
        // is answered directly with the handler's result. Either way the prompt is handled here.
        JsHandlerManager jsPromptHandler = new JsHandlerManager(context);
        // A new JsHandlerManager is created for every prompt, so no handler instance is shared
        // between calls.
        if (jsPromptHandler.isInvalidScheme(message)) {
            controller.showJsPrompt(message, defaultValue, result);
        } else {
            result.confirm(jsPromptHandler.handleJsCall(url, message, defaultValue));
        }

        return true;
    }

    /**
     * The Message is emitted on the create-window event before sendToTarget(), so a synchronous
     * subscriber sees it before the WebView consumes it. Windows opened without a user gesture go
     * to the default handling.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (isUserGesture) {
            BrowserApp.getInstance().getCreateWindowEvent().emit(resultMsg);
            resultMsg.sendToTarget();
            return true;
        } else {
            return super.onCreateWindow(view, isDialog, false, resultMsg);
        }
    }

    /**
     * The favicon updates PageState and the tab info, then the WebView's HistoryItem icon and
     * timestamp. The item is saved only when it has a non-empty URL and the tab is not incognito,
     * so incognito icons change the in-memory item but are not saved here.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        pageState.setFavicon(icon);
        controller.refreshTabInfo();
        webView.pauseHostTab();
        HistoryItem historyItem = webView.getHistory();
        if (historyItem != null) {
            historyItem.setIcon(icon);
            historyItem.setLastModifyTime(System.currentTimeMillis());
            if (!TextUtils.isEmpty(historyItem.getUrl()) && !webView.isIncognito()) {
                webView.saveHistory();
            }
        }

    }

    /**
     * The statistics title-bar and video scripts are injected again on every title update. Then
     * the title is recorded and the tab info refreshed. The host tab is resumed, except that it is
     * paused again when the current URL contains the hard-coded domain.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        HtmlStatisticJsInterface.injectTitleBarScript(webView);
        HtmlStatisticJsInterface.injectVideoScript(webView);
        pageState.setTitle(title);
        controller.refreshTabInfo();
        webView.resumeHostTab();
        if (webView.getUrl() != null && webView.getUrl().contains("baidu.com")) {
            webView.pauseHostTab();
        }
    }

    /**
     * Brings the tab that owns this WebView to the front before the default handling; a WebView
     * with no host tab is left alone.
     */
    @Override
    public void onRequestFocus(WebView view) {
        Tab tab = webView.getHostTab();
        if (tab != null) {
            controller.switchToTab(tab);
        }
        super.onRequestFocus(view);
    }

    /** a page's file input; the pick returns through MainActivity's activity result */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return controller.showFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Older single-file chooser path, passed to the controller with its accept type and
        // capture hint unchanged.
        controller.openFileChooser(uploadFile, acceptType, capture);
    }

    /**
     * The orientation is left unspecified here; the other overload passes along the page's requested
     * orientation.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        com.talsalin.browser.CustomViewInfo customViewInfo = new com.talsalin.browser.CustomViewInfo(
                view, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, callback);
        BrowserApp.getInstance().getShowCustomViewEvent().post(customViewInfo);
    }

    /**
     * Unlike the two-argument overload, the page's requested orientation is stored in the posted
     * CustomViewInfo.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        com.talsalin.browser.CustomViewInfo customViewInfo = new com.talsalin.browser.CustomViewInfo(
                view, requestedOrientation, callback);
        BrowserApp.getInstance().getShowCustomViewEvent().post(customViewInfo);
    }
}
