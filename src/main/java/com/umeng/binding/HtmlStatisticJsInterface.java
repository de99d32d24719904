/*
 * Bridges page JavaScript and the native browser for H5 statistics, mobile-network toasts and page
 * fix-ups. Methods marked @JavascriptInterface are called from page script as
 * window.HtmlStatisticJSInterface, so an instance must be exposed to the WebView under that name.
 * The static methods push scripts into a WebView through loadUrl with a javascript: prefix.
 * injectVideoScript defines window.netchangecallback, which notifyNetChange later calls.
 * injectTitleBarScript records the tab that bodyHasChildNodes later inspects through the shared
 * static currentTab.
 */
package com.umeng.binding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.Tab;
import com.tencent.smtt.sdk.WebView;

/**
 * H5统计管理类
 */
public class HtmlStatisticJsInterface {

    /**
     * Matches the window property name the injected scripts call; in this class it is used only as
     * a log tag.
     */
    private static final String INTERFACE_NAME = "HtmlStatisticJSInterface";
    /**
     * Asset paths that AdCacheUtils.readAsset loads and that enableNightMode and disableNightMode
     * run as javascript: URLs.
     */
    private static final String NIGHT_MODE_ON_SCRIPT = "jsApi/nightmodeon.js";
    private static final String NIGHT_MODE_OFF_SCRIPT = "jsApi/nightmodeoff.js";
    /**
     * Used to query the network type and to resolve the toast string.
     */
    @androidx.annotation.NonNull
    private final Context context;
    /**
     * Static, so every instance shares it: each injectTitleBarScript call overwrites it, and
     * bodyHasChildNodes acts on whichever tab was injected last.
     */
    private static Tab currentTab;

    public HtmlStatisticJsInterface(@androidx.annotation.NonNull Context context) {
        this.context = context;
    }

    /** 用以统计webview中打开的h5页面 */
    @JavascriptInterface
    public void onH5Event(String eventId, String label, String attrs) {
        // Exceptions from the statistics calls are logged and not thrown back into page script.
        try {
            // Only events without attrs are reported, and a non-empty attrs value sends nothing.
            // An empty label selects the plain event call; otherwise the label is sent with the
            // event.
            if (TextUtils.isEmpty(attrs)) {
                if (TextUtils.isEmpty(label)) {
                    StatisticsHelper.onAppEvent(eventId);
                } else {
                    StatisticsHelper.onAppEventWithLabel(eventId, label);
                }
            }
        } catch (Exception e) {
            LogUtils.verbose("HtmlStatisticJSInterface", "HtmlStatisticJSInterface----onH5Event e : " + e);
        }
    }

    @JavascriptInterface
    public void showToast() {
        LogUtils.verbose("HtmlStatisticJSInterface", "HtmlStatisticJSInterface----showToast ");
        // The toast appears only when getNetworkType returns 2; any other type only logs.
        if (NetworkUtils.getInstance().getNetworkType(context) == 2) {
            ToastUtils.showToast(context, context.getString(R.string.mobile_network_toast));
        }
    }

    @JavascriptInterface
    public void video(String src) {
        LogUtils.verbose(INTERFACE_NAME, "HtmlStatisticJSInterface----video " + src);
        // Reuses the same network check, so a play event from the injected video script can show
        // the toast when playback starts.
        showToast();
    }

    // Called by the injected title bar script; does nothing.
    @JavascriptInterface
    public void fullScreen() {
    }


    // Called by the injected title bar script; does nothing.
    @JavascriptInterface
    public void showTitleBar() {
    }


    public static void notifyNetChange(com.tencent.smtt.sdk.WebView webView) {
        // A null view is ignored. The call only has an effect on a page where injectVideoScript
        // has already defined window.netchangecallback.
        if (webView == null)
            return;
        LogUtils.verbose("HtmlStatisticJSInterface", "netchangecallback----------------------------------------");
        webView.loadUrl("javascript:netchangecallback()");
    }

    public static void injectVideoScript(MyWebView webView) {
        com.talsalin.browser.utils.LogUtils.verbose("HtmlStatisticJSInterface", "loadJS4Video----------------------------------------");
        // The script hooks only the video elements present when it runs. status goes to 1 on play
        // and to 0 on pause or ended; netchangecallback sets it to 2. Example: a video is playing
        // with status 1, notifyNetChange sets it to 2, and the next timeupdate calls showToast
        // once and resets status to 0.
        webView.loadUrl("javascript:" +
                "(function(){" +
                "var videoEls = document.querySelectorAll('video');" +
                "var status = 0, isVideo = false;" +
                "showLocalNativeTip();" +
                "function showLocalNativeTip(){" +
                "for(var i = 0; i < videoEls.length; i++){" +
                "webviewListenerVideo(videoEls[i],i);" +
                "}" +
                "function webviewListenerVideo(el,index){" +
                "el.addEventListener('play',function(){" +
                "status = 1;" +
                "window.HtmlStatisticJSInterface.video(el.src);" +
                "},false);" +
                "el.addEventListener('pause',function(){" +
                "status = 0;" +
                "},false);" +
                "el.addEventListener('ended',function(){" +
                "status = 0;" +
                "},false);" +
                "el.addEventListener('timeupdate',function(){" +
                "if(status === 2){" +
                "window.HtmlStatisticJSInterface.showToast();" +
                "status = 0;" +
                "}" +
                " },false);" +
                "}" +
                "}" +
                "function netchangecallback(){" +
                "status = 2;" +
                "}" +
                "window.netchangecallback = netchangecallback;" +
                "})();"
        );
    }

    public static void enableNightMode(com.tencent.smtt.sdk.WebView webView) {
        // The asset is read again on every call. Unlike notifyNetChange, these methods do not
        // check webView for null.
        webView.loadUrl("javascript:" + AdCacheUtils.readAsset(NIGHT_MODE_ON_SCRIPT));
    }

    public static void disableNightMode(com.tencent.smtt.sdk.WebView webView) {
        webView.loadUrl("javascript:" + AdCacheUtils.readAsset(NIGHT_MODE_OFF_SCRIPT));
    }

    public static void injectTitleBarScript(MyWebView webView){
        // Must run before the page calls bodyHasChildNodes, because that method reaches the
        // WebView only through this stored tab.
        currentTab = webView.getHostTab();
        webView.loadUrl("javascript:"
                + "if(document.getElementById('gn-meta-fullscreen')){"
                + "window.HtmlStatisticJSInterface.fullScreen();"
                + "} else {"
                + "window.HtmlStatisticJSInterface.showTitleBar();"
                + "}");
    }

    /**
     * Called from page script with whether the body has any child nodes; only an empty body is
     * handled.
     */
    @JavascriptInterface
    public void bodyHasChildNodes(boolean hasChildNodes) {
        Log.d("hasChildNodes", "onPageFinished hasChildNodes:" + hasChildNodes + " ： ");
        // A page whose body has children is ignored.
        if (!hasChildNodes) {
            if (currentTab != null) {
                if (currentTab.getWebView() != null) {
                    // Captured here so the posted task uses this WebView even if currentTab
                    // changes before it runs. The work is posted to the main looper because
                    // JavaScript interface calls arrive off the main thread, and WebView calls
                    // such as getUrl and goBack belong on it.
                    final WebView webView = currentTab.getWebView();
                    // An empty page on the Baidu redirect URL is left by going back
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("hasChildNodes", "  onPageFinished" + webView.getUrl());
                            // The page goes back only when the current URL starts with the fixed
                            // redirect prefix; other empty pages stay as they are.
                            if (webView != null && webView.getUrl() != null)
                                if (webView.getUrl().startsWith("https://m.baidu.com/baidu.php")) {
                                    webView.goBack();
                                }
                        }
                    });

                }
            }
        }
    }

}
