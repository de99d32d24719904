/*
 * Keeps a shared PageState in step with page loads. onPageStarted resets it and shows progress,
 * onLoadResource can lower its security state, and onPageFinished copies the URL, title and
 * favicon from the view and then notifies the listener with STATE_DONE. Each WebView passed in is
 * cast to ExternalWebView, so the client works only with that view. Load errors go to the view's
 * showLoadError, and SSL errors cancel the load.
 */
package com.talsalin.browser.htmlviewer;

import android.graphics.Bitmap;
import android.util.Log;

import com.talsalin.browser.view.PageState;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 用于配合WebView实现网页的显示
 */

public class ExternalWebViewClient extends WebViewClient {

    public static final String VIDEO_SCHEME = "bilibili://video/";

    private static final String TAG = "ExternalWebViewClient";
    private static final String MHT_SUFFIX = ".mht";

    private PageState pageState;
    private boolean mhtPage = false;
    private OnPageStateListener listener;

    public ExternalWebViewClient(PageState currentState) {
        pageState = currentState;
    }

    private void checkMhtUrl(String url) {
        if (url.endsWith(MHT_SUFFIX)) {
            mhtPage = true;
        } else {
            mhtPage = false;
        }
    }

    private void updatePageState(WebView view, String url) {

        // A null URL is stored as an empty string, so later readers and the URLUtil check below
        // never see null.
        pageState.setUrl(url);
        if (pageState.getUrl() == null) {
            pageState.setUrl("");
        }
        pageState.setOriginalUrl(view.getOriginalUrl());
        pageState.setTitle(view.getTitle());
        pageState.setFavicon(view.getFavicon());
        // Only non-HTTPS pages are marked here; for HTTPS the security state set during loading is
        // kept.
        if (!URLUtil.isHttpsUrl(pageState.getUrl())) {
            pageState.setSecurityState(PageState.SecurityState.SECURITY_STATE_NOT_SECURE);
            pageState.setSslError(null);
        }
    }

    public OnPageStateListener getListener() {
        return listener;
    }

    public void setListener(OnPageStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (url != null && url.length() > 0 && pageState.getSecurityState() == PageState.SecurityState.SECURITY_STATE_SECURE) {
            if (!URLUtil.isHttpsUrl(url) && !URLUtil.isDataUrl(url) && !URLUtil
                    .isAboutUrl(url)) {
                pageState.setSecurityState(PageState.SecurityState.SECURITY_STATE_MIXED);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d(TAG, "onPageFinished:" + url + ",title:" + view.getTitle());

        // Order: hide progress, refresh PageState from the view, then notify, so the listener
        // reads the updated state.
        ExternalWebView webView = (ExternalWebView) (view);
        if (webView != null) {
            webView.hideProgress();
        }

        updatePageState(webView, url);

        if (listener != null) {
            Log.d(TAG,"ONCOMPLETE1");

            listener.onStateChanged(OnPageStateListener.STATE_DONE);
        }
        //自动播放页面中的视频
        view.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); "
                + "for(var i=0;i<videos.length;i++){videos[i].play();}})()");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        ExternalWebView webView = (ExternalWebView) (view);
        checkMhtUrl(url);
        // A new load clears any reload flag left from an earlier error.
        webView.setReloadFlag(false);
        // Resets the state for the new URL and favicon; setUrl then stores the URL again.
        pageState.reset(null, url, favicon);
        Log.d(TAG, "onPageStarted:" + url);
        pageState.setUrl(url);
        if (webView != null) {
            webView.showProgress();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.d(TAG, "onReceivedError errorCode = " + errorCode + " , failingUrl = " + failingUrl);
        ExternalWebView webView = (ExternalWebView) (view);
        // Sets the view's reload flag and asks its error listener to check the network.
        webView.showLoadError();
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler is always cancelled, so a page with a certificate error does not load.
        handler.cancel();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload){}


    /**
     * STATE_DONE is the only state this client sends, and only from onPageFinished.
     */
    public interface OnPageStateListener {
        int STATE_DONE = 1;

        void onStateChanged(int state);
    }


}
