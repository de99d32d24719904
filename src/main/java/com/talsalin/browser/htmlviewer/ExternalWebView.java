/*
 * Hosts a web page and wires one shared PageState into its own WebViewClient and chrome client, so
 * the URL and favicon it reports come from that state rather than from the engine. Construction
 * runs init, which opens the favicon database and installs the clients, the download handler, the
 * long-press menu and a network-change listener; destroy removes that listener again. A load error
 * sets a reload flag and passes control to an external error listener, and a page start or reload
 * clears the flag. Long-pressing an element opens a popup menu whose items download its URL or
 * open it in ViewLookActivity.
 */
package com.talsalin.browser.htmlviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.ConnectionListener;
import com.talsalin.browser.controller.ConnectionMonitor;
import com.talsalin.browser.extended.download.DownloadHelper;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.ui.ViewLookActivity;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.view.LoadErrorView;
import com.talsalin.browser.view.PageState;
import com.talsalin.browser.widget.PopupMenu;
import com.talsalin.browser.widget.PopupMenuTrigger;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebIconDatabase;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.binding.BrowserSettingsHelper;
import com.umeng.binding.HtmlStatisticJsInterface;
import com.umeng.binding.LocaleChecker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 显示网页的WebView
 */
public class ExternalWebView extends WebView {

    /**
     * WebDownloadListener matches this as a substring of a download's MIME type, so "video/mp4"
     * qualifies.
     */
    static final String VIDEO_TYPE = "video";
    private static final String TAG = "ExternalWebView";
    /**
     * Shared with the WebViewClient and the chrome client built in init, and getUrl and getFavicon
     * read from it. It is package-visible so WebDownloadListener can update its URL.
     */
    PageState currentState;
    /**
     * Package-visible for WebDownloadListener, which starts activities and calls onBackPressed
     * through it.
     */
    Activity activity;
    private ExternalWebViewClient webViewClient;
    private ExternalWebChromeClient chromeClient;
    /**
     * Sees every touch through dispatchTouchEvent and shows the long-press menu.
     */
    private PopupMenuTrigger popupMenuHelper;
    private ProgressBar progressBar;
    private LoadErrorView.ErrorActionListener loadErrorListener;
    /**
     * 加载出错时置为true
     */
    private AtomicBoolean reloadFlag = new AtomicBoolean();

    public ExternalWebView(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    public ExternalWebView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        init();
    }

    private void initIconDatabase() {
        // Opened in the app-private "icons" directory during init, before the clients are
        // installed.
        WebIconDatabase.getInstance().open(activity.getDir("icons",
                Context.MODE_PRIVATE)
                .getPath());
    }

    /**
     * 判断网络和sd卡， 没有则提示
     */
    final boolean checkEnvironment(Context context) {
        NetworkUtils mNetworkUtils = NetworkUtils.getInstance();
        boolean noNetwork = false;
        if (!mNetworkUtils.isNetworkAvailable(context)) {
            noNetwork = true;
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG)
                    .show();
        }
        boolean noSDCard = false;
        if (!ToastUtils.isSdCardAvailable()) {
            noSDCard = true;
            Toast.makeText(context, R.string.no_sdcard_exit, Toast.LENGTH_LONG).show();
        }
        // True when either check fails, and both toasts can show at once. Example: with no network
        // but an SD card present, it returns true after one toast.
        return noNetwork || noSDCard;
    }

    private int resolveColor(int id) {
        return activity.getResources().getColor(id);
    }

    private void init() {
        initIconDatabase();
        // Created before both clients because each one keeps a reference to this same object.
        currentState = new PageState(activity, null, null, null);
        webViewClient = new ExternalWebViewClient(currentState);
        // The cast requires the hosting activity to be an HtmlViewerActivity; any other Activity
        // throws ClassCastException here.
        chromeClient = new ExternalWebChromeClient((HtmlViewerActivity) activity, this, currentState);

        BrowserSettingsHelper bsh = BrowserSettingsHelper.getInstance();
        bsh.registerSettings(getSettings());

        setOverScrollMode(OVER_SCROLL_NEVER);
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);

        // Set download lisetner
        setDownloadListener(downloadListener);

        setOnLongClickListener(longClickListener);

        popupMenuHelper = new PopupMenuTrigger(this);

        // Registered for the view's lifetime; destroy removes it again.
        ConnectionMonitor.getInstance().addListener(networkListener);

    }

    private ConnectionListener networkListener = new ConnectionListener() {
        @Override
        public void onNetworkChanged() {
            onNetworkConnected();
        }
    };

    private void onNetworkConnected() {
        // Only a mobile-data connection triggers the notification; other network types are
        // ignored.
        if (NetworkUtils.getInstance().getNetworkType(activity) == NetworkUtils.TYPE_MOBILE) {
            HtmlStatisticJsInterface.notifyNetChange(this);
        }
    }


    /**
     * Passes the old and the new configuration on
     */
    private void handleConfigurationChange(Configuration newConfig) {
        Configuration oldConfig = getResources().getConfiguration();
        LocaleChecker.getInstance().isSameLocale(newConfig, oldConfig);
    }

    public void setReloadFlag(boolean reload) {
        if (reloadFlag != null) {
            // For a boolean the expected value is always the opposite of the new one, so this acts
            // as a plain set. The swap succeeds when the value differs and does nothing when it
            // already equals reload.
            reloadFlag.compareAndSet(!reload, reload);
        }
    }

    @Override
    public void destroy() {
        ConnectionMonitor.getInstance().removeListener(networkListener);
        super.destroy();
    }

    private DownloadListener downloadListener = new WebDownloadListener(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Recorded before the WebView handles the event, so the helper sees every touch, including
        // the one that starts a long press.
        popupMenuHelper.recordTouch(this, ev);

        return super.dispatchTouchEvent(ev);
    }

    public PageState getCurrentState() {
        return currentState;
    }

    @Override
    public Bitmap getFavicon() {
        // Comes from PageState, which the client fills when a page starts and finishes, not from
        // the engine.
        return currentState.getFavicon();
    }

    public PopupMenuTrigger getPopupMenuHepler() {
        return popupMenuHelper;
    }

    /**
     * 获取标题，为空时返回默认标题
     */
    @Override
    public String getTitle() {
        String title = super.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.bookmark_title_empty);
        }
        return title;
    }

    @Override
    public String getUrl() {
        // Reports the URL kept in PageState, which is empty rather than null after a page
        // finishes.
        return currentState.getUrl();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public void loadUrl(String url) {
        // Exceptions from the engine are printed and swallowed, so callers never see a failed load
        // here. The log line runs only if loading did not throw.
        try {
            super.loadUrl(url);
            Log.d(TAG, "loadurl = " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigurationChange(newConfig);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    public void notifyLoadError() {
        if (loadErrorListener != null) {
            loadErrorListener.onRefresh();
        }
    }

    @Override
    public void reload() {
        try {
            // Cleared first so isReloadPending is false during the new attempt; a later load error
            // sets it again.
            this.setReloadFlag(false);
            super.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setCurrentState(PageState state) {
        this.currentState = state;
    }

    public void setOnLoadErrorListener(LoadErrorView.ErrorActionListener listener) {
        this.loadErrorListener = listener;
    }

    public void setProgress(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * 设置progress bar
     */
    public void setProgressBar(ProgressBar progress) {
        progressBar = progress;
    }

    public void setWebChromeClient(ExternalWebChromeClient client) {
        super.setWebChromeClient(client);
    }

    public void setWebViewClient(ExternalWebViewClient client) {
        webViewClient = client;
        // Stored as well, so getWebViewClient returns the client that is actually installed.
        super.setWebViewClient(client);
    }

    public boolean isReloadPending() {
        // True from a load error reported through showLoadError until the next page start or
        // reload.
        return this.reloadFlag.get();
    }

    /**
     * 将Activity结果转交给chromeClient
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showLoadError() {
        if (loadErrorListener == null) {
            // Without a listener the flag is left as it is, so isReloadPending does not report
            // this error.
            return;
        }
        setReloadFlag(true);
        loadErrorListener.onCheckNetwork();
    }

    /**
     * 显示进度和重置进度
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    private OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Only a WebView has a hit test result. Every path returns false, so the long press is
            // never consumed and default handling still runs.
            if (!(v instanceof WebView)) {
                return false;
            }
            HitTestResult result = null;
            try {
                // getHitTestResult can throw inside the engine; that is treated as nothing to
                // show.
                result = ((WebView) v).getHitTestResult();
            } catch (Exception e) {
                return false;
            }
            if (result == null) {
                return false;
            }
            showHitTestMenu(result);
            return false;
        }
    };
    private PopupMenu.OnMenuItemClickListener actionCallback = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public void onItemClick2(SelectableIcon item, int requestCode,
                                 Object[] params) {
            try {
                // Any exception while handling an item is printed and dropped, so a menu click
                // never propagates an error.
                handleItem(item, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // params[0] is the hit test result's extra string, passed on by showHitTestMenu. Item ids
        // other than 13 and 17 do nothing.
        private void handleItem(SelectableIcon item, Object[] params)
                throws Exception {
            final int id = item.getId();
            String url = (String) params[0];
            switch (id) {
                case 13:
                    // Item 13 queues the URL with DownloadHelper.
                    DownloadHelper.getInstance(getContext()).enqueueDownload(getContext(), url);
                    break;
                case 17:
                    //进入图片查看大图模式

                    Intent viewPhotoIntent = new Intent();
                    // Item 17 opens the URL in ViewLookActivity.
                    viewPhotoIntent.setData(Uri.parse(url));
                    viewPhotoIntent.setClass(activity, ViewLookActivity.class);
                    activity.startActivity(viewPhotoIntent);


                    break;
            }

        }
    };

    private void showHitTestMenu(HitTestResult result) {
        // 图片用14，其它用3
        int type = result.getType() != HitTestResult.IMAGE_TYPE ? 3 : 14;
        popupMenuHelper.show(type, actionCallback, null, result.getExtra());
    }


}
