/*
 * Drives one tab's web view through each page load. onPageStarted resets the shared PageState,
 * marks the tab as loading and starts the progress helper. onPageFinished then syncs PageState
 * from the view, saves the history entry, refreshes the title bar and toolbar, and injects page
 * scripts. onLoadResource and onReceivedSslError move PageState's security state from secure to
 * mixed or bad-certificate. onReceivedError retries a failed load once, tracked through
 * lastErrorUrl, before showing the error view. shouldOverrideUrlLoading decides which navigations
 * the view may perform itself, using the MHT flag set at page start.
 */
package com.talsalin.browser.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.controller.UrlComparator;
import com.talsalin.browser.model.EOperationStatus;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.ProgressBarHelper;
import com.talsalin.browser.utils.UrlUtils;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.PageState;
import com.talsalin.browser.view.Tab;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.binding.HtmlStatisticJsInterface;

/**
 * extend webViewClient
 */
public class BrowserWebViewClient extends WebViewClient {
    /**
     * Supplied by the constructor; this client rewrites its URL, title, favicon and security state
     * on every page start and finish.
     */
    private final PageState pageState;
    private MyWebView webView;
    /**
     * Optional, set through setTabListener; every use is null-checked.
     */
    private ProgressBarHelper tabListener;
    /**
     * Optional; notified with STATUS_COMPLETE at the end of each onPageFinished.
     */
    private OnCompleteListener pageCompleteListener;
    private TabActionController pageController;
    /**
     * The last URL this client retried after an error. When a failure leads back to the same URL,
     * the error view is shown instead of reloading again, so the retry cannot loop.
     */
    String lastErrorUrl = null;
    private static final String TAG = "MyWebViewClient";
    private static final String MHT_EXTENSION = ".mht";
    /**
     * Set on every page start from the URL suffix and read by shouldOverrideUrlLoading.
     */
    private boolean mhtPage = false;

    public BrowserWebViewClient(MyWebView webview, TabActionController pageController, PageState pageState) {
        this.webView = webview;
        this.pageController = pageController;
        this.pageState = pageState;
    }

    /**
     * A sub-resource error on a page that is not currently secure leaves the state unchanged, so
     * pages already mixed or not secure stay as they are.
     */
    private void checkSslError(SslError sslError) {
        if (sslError.getUrl().equals(pageState.getUrl())) {
            // The main resource had an SSL error.
            webView.setSecurityState(PageState.SecurityState.SECURITY_STATE_BAD_CERTIFICATE);
            pageState.setSslError(sslError);
        } else if (pageState.getSecurityState() == PageState.SecurityState.SECURITY_STATE_SECURE) {
            // Another resource of a secure page had an SSL error.
            webView.setSecurityState(PageState.SecurityState.SECURITY_STATE_MIXED);
        }
    }
    
    /**
     * Check the url and flag it as an MHT file page.
     */
    private void updateMhtFlag(String url){
        // The match is case-sensitive: "notes.mht" sets the flag, while "notes.MHT" and
        // "notes.mht?x=1" clear it.
        if(url.endsWith(MHT_EXTENSION)){
            mhtPage = true;
        } else{
            mhtPage = false;
        }
    }

    // update our session from the web view
    private void syncPageState(WebView view) {
        // A missing URL becomes the empty string, so the isHttpsUrl check below and later readers
        // always get a string.
        pageState.setUrl(view.getUrl());
        if(pageState.getUrl() == null) {
            pageState.setUrl("");
        }
        pageState.setOriginalUrl(view.getOriginalUrl());
        pageState.setTitle(view.getTitle());
        pageState.setFavicon(view.getFavicon());
        // Any non-HTTPS page, including the empty URL, is forced to not-secure and loses its
        // stored SSL error; HTTPS pages keep whatever state the load set.
        if (!URLUtil.isHttpsUrl(pageState.getUrl())) {
            pageState.setSecurityState(PageState.SecurityState.SECURITY_STATE_NOT_SECURE);
            pageState.setSslError(null);
        }
    }
    
    /**
     * Stops the progress helper's run, so the next page start begins a new one (MyWebView.loadUrl
     * calls it before loading).
     */
    public void stopTabLoad() {
        if (tabListener != null) {
            tabListener.setPageState(ProgressBarHelper.STATE_IDLE);
        }
    }
    
    public ProgressBarHelper getTabListener() {
        return tabListener;
    }

    /**
     * Complete listener.
     */
    public interface OnCompleteListener {
        // complete
        int STATUS_COMPLETE = 1;

        /**
         * Only STATUS_COMPLETE is sent by this class, from onPageFinished.
         */
        void onComplete(int status);
    }

    public OnCompleteListener getPageCompleteListener() {
        return pageCompleteListener;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Every visited-history update goes to the shared BrowserController; isReload is ignored.
        BrowserController.getInstance().updateVisitedHistory(url);
    }

    public void setTabListener(ProgressBarHelper tabListener) {
        this.tabListener = tabListener;
    }
    
    public void setPageCompleteListener(OnCompleteListener listener) {
        pageCompleteListener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if ((url != null) && (url.length() > 0)) {
            // Any access over http and ftp is mixed content
            if ((pageState.getSecurityState() == PageState.SecurityState.SECURITY_STATE_SECURE) && 
                !URLUtil.isHttpsUrl(url) && !URLUtil.isDataUrl(url) && !URLUtil.isAboutUrl(url)) {
                    
                pageState.setSecurityState(PageState.SecurityState.SECURITY_STATE_MIXED);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d(TAG, "onPageFinished:" + url + ",title:"+view.getTitle());
        // Calls the bridge object exposed to the page, passing whether document.body exists.
        view.loadUrl("javascript:window.HtmlStatisticJSInterface.bodyHasChildNodes(document.body!=null);");
        HtmlStatisticJsInterface.injectVideoScript(webView);
        HtmlStatisticJsInterface.injectTitleBarScript(webView);
        if (AppSettings.isNightMode()) {
            HtmlStatisticJsInterface.enableNightMode(webView);
        } else {
            HtmlStatisticJsInterface.disableNightMode(webView);
        }
        // Clears the app-wide loading flag that onPageStarted sets for active tabs.
        BrowserApp.getInstance().getLoadingState().setValue(false);

        // Syncs from this client's own web view rather than the callback's view, then refreshes
        // the title bar from the synced state.
        syncPageState(this.webView);
        pageController.updateTitleBar();

        // The history entry started by initHistory at page start gets the final title, URL and
        // time. It is saved only outside incognito, so incognito pages update the entry without
        // persisting it.
        HistoryItem item = this.webView.getHistory();
        if (item != null) {
            item.setTitle(view.getTitle());
            item.setUrl(url);
            item.setLastModifyTime(System.currentTimeMillis());
            if (!this.webView.isIncognito()) {
                this.webView.saveHistory();
            }
        }

        pageController.updateToolbar();
        
        // Any core status other than NORMAL pauses the host tab after each load; onPageStarted
        // resumes it.
        if (BrowserCore.getInstance().getStatus() != EOperationStatus.NORMAL) {
            this.webView.pauseHostTab();
        }
        // Runs after the history and toolbar updates, so the listener sees the finished state.
        if (pageCompleteListener != null) {
            Log.d(TAG, "ONCOMPLETE1");
            pageCompleteListener.onComplete(OnCompleteListener.STATUS_COMPLETE);
        }
        // Force-scale applies only to the phone user agents (type 0 or 1).
        if (AppSettings.isForceScale()) {
            // For the viewport "width=device-width,maximum-scale=1,user-scalable=no", the script
            // below yields "width=device-width,user-scalable=yes". It flips the scalable flag and
            // cuts the maximum-scale entry from the separator before it up to the next comma.
            int newWindowType = ClearDataStore.getUaType();
            if (newWindowType == 0 || newWindowType == 1) {
                // Make the page user-scalable and drop its maximum-scale
                String javascript = "(function(){"
                        + "   var vp=String(document.getElementsByName('viewport')[0].content)."
                        + "replace('user-scalable=no','user-scalable=yes');"
                        + "   vp=vp.replace('user-scalable=0','user-scalable=1');"
                        + "   var maxflag=vp.indexOf('maximum-scale');"
                        + "   if(maxflag>=0){"
                        + "      var postStr='';var preStr='';"
                        + "      if(maxflag==0)"
                        + "          preStr='';"
                        + "      else"
                        + "          preStr=vp.substring(0,maxflag-1);"
                        + "      var maxflagEnd=vp.indexOf(',',maxflag);"
                        + "      if(maxflagEnd>0){"
                        + "          postStr=vp.substring(maxflagEnd);"
                        + "      }"
                        + "      vp=preStr+postStr;"
                        + "   }"
                        + "   document.getElementsByName('viewport')[0].setAttribute('content', vp);"
                        + "})();";
                // Evaluated in the page with no result callback.
                view.evaluateJavascript(javascript, null);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        
        // The MHT, load-failed and finished flags are reset for every new URL, including retries
        // started by onReceivedError.
        updateMhtFlag(url);

        webView.setLoadFailed(false);

        pageController.setLoadFinished(false);
        // Reset the page state for the new url
        pageState.reset(null, url, favicon);

        // Starts the history entry that onPageFinished later fills in and saves.
        this.webView.initHistory();
        Log.d(TAG, "onPageStarted:" + url);
        pageState.setUrl(url);

        // Only the active tab drives the global loading flag and the progress helper. URLs the
        // view reports as injected scripts do not count as page loads.
        if (webView.isTabActive()) {
            boolean isInjectedScript = webView.isInjectedScript(url);
            if (!isInjectedScript) {
                BrowserApp.getInstance().getLoadingState().setValue(true);
                if (tabListener != null) {
                    tabListener.start();
                }
            }
        }
        // Runs on every page start, undoing a pause made in onPageFinished.
        webView.resumeHostTab();
        pageController.updateToolbar();

        pageController.updateTitleBar();
        clearPendingState();
    }

    private void clearPendingState() {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "onReceivedError errorCode = " + errorCode + ",description = " + description + " , failingUrl = " + failingUrl);

        // An empty failing URL cannot be retried, so the error view is shown at once.
        if (TextUtils.isEmpty(failingUrl)) {
            webView.showLoadErrorView();
            super.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            // Retries happen only with a network and only when the failing URL differs from the
            // last retried one. For example, a first failure of X loads fixUrl(X) and stores it;
            // if that load fails with the stored value as failingUrl, this test fails and the
            // error view is shown.
            if(!failingUrl.equals(lastErrorUrl) && NetworkUtils.getInstance().isNetworkAvailable(view.getContext())){
                try {
                    if (webView.getTempHistory() != null
                            && (failingUrl.equals(webView.getTempHistory().getUrl())
                            || ((failingUrl.endsWith("/") && failingUrl.substring(0, failingUrl.length() - 1).equals(webView.getTempHistory().getUrl())))
                    )) {
                        String fixUrl = UrlUtils.fixUrl(webView.getTempHistory().getOriginalUrl());
                        // The fixed original URL is reloaded only if it differs from the failing
                        // URL with and without a trailing slash; the same address is not reloaded
                        // but shows the error view.
                        if (!failingUrl.equals(fixUrl)
                                && (!failingUrl.endsWith("/") || !failingUrl.substring(0, failingUrl.length() - 1).equals(fixUrl))) {
                            webView.loadUrl(fixUrl);
                        } else {
                            webView.showLoadErrorView();
                        }
                        // Stored even when the error view is shown, so the next failure of that
                        // URL is not retried.
                        lastErrorUrl = fixUrl;
                    } else {
                        // The thrown exception only routes to the catch block, which shows the
                        // error view and calls the base handler like the other failure paths.
                        if(lastErrorUrl !=null && lastErrorUrl.equals(UrlUtils.fixUrl(failingUrl))) {
                            throw new Exception("错误页面");
                        }
                        lastErrorUrl = UrlUtils.fixUrl(failingUrl);
                        webView.loadUrl(lastErrorUrl);
                    }
                } catch (Exception e) {
                    // Any exception from the retry steps, including from fixUrl or loadUrl, ends
                    // in the error view.
                    e.printStackTrace();
                    webView.showLoadErrorView();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            } else {
                webView.showLoadErrorView();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host, String realm) {
        // HTTP authentication is handled entirely by BrowserController.
        BrowserController.getInstance().onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Every SSL error cancels the load; the error is recorded in pageState and the security
        // icon (bad certificate for the page itself, mixed for another resource of a secure page).
        checkSslError(error);
        handler.cancel();
    }

    @Override
    public boolean onRenderProcessGone(WebView view, WebViewClient.RenderProcessGoneDetail detail) {
        // Only logs; returning false reports the crash as not handled here.
        Log.i(TAG, "onRenderProcessGone");
        Log.e(TAG, "The WebView rendering process crashed!");
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "shouldOverrideUrlLoading:"+url);
        // Returning true means the view does not load the URL itself. A link back to the current
        // URL, as UrlComparator judges it, is dropped.
        if (UrlComparator.isSameUrl(view.getUrl(), url)) {
            return true;
        }

        // Navigation is blocked while an MHT page is shown
        if(mhtPage){
            return true;
        } 
        
        // For an inactive host tab, the view loads non-special URLs directly and the controller is
        // never asked; special URLs are dropped.
        Tab tab = this.webView.getHostTab();
        if(null != tab && !tab.isActive()) {
            if (!UrlUtils.isSpecialUrl(url)) {
                this.webView.loadUrl(url);
            }
            return true;
        }

        // A URL containing VIDEO_URL_PREFIX anywhere is swallowed without loading.
        if(url.contains(VIDEO_URL_PREFIX)){
            return true;
        }

        // All remaining navigations go to the tab controller, and its answer is returned
        // unchanged.
        return pageController.shouldOverrideUrlLoading(view, url);
    }

    public static final String VIDEO_URL_PREFIX = "bilibili://video/";
}
