/*
 * Connects the web page in HtmlViewerActivity to its screen: progress goes to the ExternalWebView,
 * the title to both PageState and the activity, and the favicon to PageState. A page's file-upload
 * request opens a system content picker through the activity. The WebView's callback is held until
 * the activity passes the picker result back through onActivityResult, so the activity must
 * forward its results here for uploads to complete.
 */
package com.talsalin.browser.htmlviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talsalin.browser.view.PageState;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * HtmlViewerActivity 中网页的 ChromeClient: 进度, 标题, 图标, 选择上传文件。
 */
public class ExternalWebChromeClient extends WebChromeClient {
    /**
     * Package-private so the activity can route this request code back to onActivityResult.
     */
    static final int REQUEST_FILE_CHOOSER = 0x51;

    private final HtmlViewerActivity activity;
    private final ExternalWebView webView;
    private final PageState pageState;
    /**
     * Holds at most one pending upload callback between onShowFileChooser and onActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public ExternalWebChromeClient(HtmlViewerActivity activity, ExternalWebView webView, PageState pageState) {
        this.activity = activity;
        this.webView = webView;
        this.pageState = pageState;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        pageState.setTitle(title);
        activity.setPageTitle(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        pageState.setFavicon(icon);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        if (filePathCallback != null) {
            // A callback still waiting from an earlier request is answered with null first, so it
            // is not left unresolved when the new one replaces it.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
        // Returning true tells the WebView this client has taken charge of the callback.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // Only data.getData() is used, so at most one Uri is returned; a cancelled or empty result
        // gives the page null.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        // Clearing the callback makes any later result for this request code a no-op.
        filePathCallback = null;
    }
}
