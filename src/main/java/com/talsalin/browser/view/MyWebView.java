/*
 * A tab's X5 web view that adds per-page state, long-press menus, download handling and reactions
 * to network changes and flings. The constructor measures the title bar, registers a
 * DownloadStarter, the long-click listener and the network listener, and builds the popup trigger
 * with its message handler. attachTab must follow: it sets the tab and controller, applies
 * settings, adds the JavaScript bridge and installs both clients, whose typed references loadUrl,
 * destroy and the progress wiring use. One PageState, currentState, is handed to both clients and
 * read by DownloadStarter. Long presses run a hit test into a popup menu whose item clicks act on
 * the link.
 */
package com.talsalin.browser.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.R;
import com.talsalin.browser.ScrollEvent;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.controller.ConnectionListener;
import com.talsalin.browser.controller.ConnectionMonitor;
import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.extended.download.DownloadHelper;
import com.talsalin.browser.extended.share.ShareManager;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.ui.ViewLookActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DisplayUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.ProgressBarHelper;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.widget.BrowserChromeClient;
import com.talsalin.browser.widget.BrowserWebViewClient;
import com.talsalin.browser.widget.PopupMenu;
import com.talsalin.browser.widget.PopupMenuTrigger;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebIconDatabase;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.binding.BrowserSettingsHelper;
import com.umeng.binding.HtmlBridgeConstants;
import com.umeng.binding.HtmlStatisticJsInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyWebView extends WebView implements GestureDetector.OnGestureListener {

    private static final String TAG = "MyWebView";
    private static final String VIDEO_TAG = "video";
    /**
     * Starts false and changes only through setLoadFailed. getLoadFailed hands out this same live
     * object.
     */
    private final AtomicBoolean loadFailed = new AtomicBoolean();

    Tab hostTab;
    private LoadErrorView.ErrorActionListener loadErrorListener;
    private BrowserWebViewClient webViewClient;
    private BrowserChromeClient webChromeClient;
    private PageRecord tempHistory;
    /**
     * Grows only through addTempHistory, which appends whatever tempHistory is at that moment.
     */
    private final List<PageRecord> tempHistorys = new ArrayList<>();//当前标签历史记录
    private HistoryItem history;
    /**
     * Passed to both clients when attachTab runs. getUrl writes to it, and DownloadStarter reads
     * and writes it.
     */
    PageState currentState;
    private final PopupMenuTrigger popupMenuHelper;
    /**
     * Title bar height plus status bar height in pixels, fixed at construction.
     */
    private final int fullTitleHeight;
    TabActionController controller;
    /**
     * Set to fullTitleHeight in the constructor; a fling must travel more than half of this value.
     */
    private int flingThreshold = 0;
    private final GestureDetector gestureDetector;
    private ConnectionListener networkListener = new ConnectionListener() {
        @Override
        public void onNetworkChanged() {
            refreshOnNetworkChange();
        }
    };

    private void refreshOnNetworkChange() {
        // Only a change that leaves the device on mobile data, and only for the active tab,
        // notifies the page scripts. hostTab must already be attached.
        if (NetworkUtils.getInstance().getNetworkType(getContext()) == NetworkUtils.TYPE_MOBILE) {
            if (hostTab.isActive()) {
                HtmlStatisticJsInterface.notifyNetChange(this);
            }
        }
    }

    /**
     * As a field initializer it exists before the constructor body passes it to
     * setDownloadListener.
     */
    private DownloadListener downloadListener = new DownloadStarter(this);

    private void initIconDatabase() {
        WebIconDatabase iconDatabase = WebIconDatabase.getInstance();
        // Favicons are kept in the app's private "icons" directory.
        iconDatabase.open(getContext().getDir("icons", Context.MODE_PRIVATE).getPath());
    }

    /**
     * 检测网络和存储卡
     */
    final boolean checkNetworkAndStorage(Context context) {
        // Returns true when either check fails, showing a long toast for each failure. With no
        // network and no card, both toasts appear.
        boolean errorState = false;
        if (!NetworkUtils.getInstance().isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
            errorState = true;
        }

        if (!ToastUtils.isSdCardAvailable()) {
            Toast.makeText(context, R.string.no_sdcard_exit, Toast.LENGTH_LONG).show();
            errorState = true;
        }
        return errorState;
    }

    public MyWebView(@NonNull Context context) {
        this(context, null);
    }

    public MyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        // Example: a 144 px bar plus a 72 px status bar gives 216, and flings then need more than
        // 108 px.
        fullTitleHeight = resources.getDimensionPixelOffset(R.dimen.top_view_height) + DisplayUtils.getStatusBarHeight(getContext());
        flingThreshold = fullTitleHeight;
        if (getContext() != null) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            // Web content debugging is turned on only when the app is a debuggable build.
            if (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        gestureDetector = new GestureDetector(getContext(), this);
        initIconDatabase();
        // Starts with a null title, URL and favicon and NOT_SECURE, so getUrl returns null until
        // the kernel reports a URL.
        currentState = new PageState(getContext(), null, null, null);
        setDownloadListener(downloadListener);
        // longClickListener and menuListener are field initializers, so they are already set here.
        // menuHandler is assigned two lines below and is read only when a long press happens.
        setOnLongClickListener(longClickListener);
        popupMenuHelper = new PopupMenuTrigger(this);
        menuHandler = new MenuMessageHandler(popupMenuHelper,menuListener);
        new TopBarShowManager(getContext()).setWebView(this);
        // Paired with removeListener in destroy; until then, the monitor reaches this view through
        // networkListener.
        ConnectionMonitor.getInstance().addListener(networkListener);
    }

    private final Handler menuHandler;

    /**
     * Static, so it keeps no implicit reference to the view, only the trigger and the item
     * listener.
     */
    private static final class MenuMessageHandler extends Handler {

        private final PopupMenuTrigger popupMenuHelper;
        private final PopupMenu.OnMenuItemClickListener menuListener;

        public MenuMessageHandler(PopupMenuTrigger p, PopupMenu.OnMenuItemClickListener listener) {
            popupMenuHelper = p;
            menuListener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message returns from requestFocusNodeHref with the link's "url" and the image's
            // "src" in its data. Menu 7 gets both as extras, so extra[1] is the image address.
            popupMenuHelper.show(7, menuListener, null, msg.getData().getString("url"), msg.getData().getString("src"));
        }
    }

    private PopupMenu.OnMenuItemClickListener menuListener = new PopupMenu.OnMenuItemClickListener() {
        // extra[0] is read for every item, so an empty extras array throws. onItemClick2 prints
        // that exception, and the click ends.
        private void handleMenuItem(SelectableIcon item, Object[] extra) throws Exception {
            final int itemId = item.getId();
            final String clickLink = (String) extra[0];
            switch (itemId) {
                case 1:
                    // Both tab-opening items respect the tab limit and show the tip when no tab
                    // can be added.
                    if (BrowserController.getInstance().canAddTab()) {
                        controller.openInNewTab(clickLink);
                    } else {
                        controller.showTabLimitTip();
                    }
                    break;
                case 2:
                    if (BrowserController.getInstance().canAddTab()) {
                        controller.openInBackground(clickLink);
                    } else {
                        controller.showTabLimitTip();
                    }
                    break;
                case 11:
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(clickLink);
                    break;
                case 13:
                    // For the image-link menu, the second extra (the image src) is downloaded;
                    // otherwise the link itself is.
                    if(extra.length>1) {
                        DownloadHelper.getInstance(getContext()).enqueueDownload(getContext(), (String) extra[1]);
                    }else{
                        DownloadHelper.getInstance(getContext()).enqueueDownload(getContext(), (String) extra[0]);
                    }
                    break;
                case 18:
                    StatisticsHelper.onEvent("share_click", "2");
                    ShareManager.getInstance(BrowserController.getInstance().getActivity()).createUrlShareContent(clickLink);
                    break;
                case 17:
                    Intent intent = new Intent();
                    // Opens ViewLookActivity with the link as its data, started through a.f.
                    intent.setData(Uri.parse(clickLink));
                    intent.setClass(getContext(), ViewLookActivity.class);
                    com.github.drarilio.tools4a.activity.a.f(getContext(), intent);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onItemClick2(SelectableIcon itemIcon, int position, Object[] extra) {
            try {
                handleMenuItem(itemIcon, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        private void handleLongClickMenu(HitTestResult result) {
            int id;
            // Each hit-test type picks the first argument for the popup trigger, which also gets
            // the hit's extra; unknown types get 3.
            switch (result.getType()) {
                case HitTestResult.ANCHOR_TYPE:
                    id = 11;
                    break;
                case HitTestResult.PHONE_TYPE:
                    id = 4;
                    break;
                case HitTestResult.GEO_TYPE:
                    id = 9;
                    break;
                case HitTestResult.EMAIL_TYPE:
                    id = 5;
                    break;
                case HitTestResult.IMAGE_TYPE:
                    id = 6;
                    break;
                case HitTestResult.SRC_ANCHOR_TYPE:
                    id = 8;
                    break;
                case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    // the menu is shown by menuHandler once the node's href and src arrive
                    Message message = new Message();
                    message.setTarget(menuHandler);
                    requestFocusNodeHref(message);
                    return;
                case HitTestResult.EDIT_TEXT_TYPE:
                    id = 10;
                    break;
                default:
                    id = 3;
                    break;
            }
            Log.i(TAG, "handleLongClickMenu =" + id);
            popupMenuHelper.show(id, menuListener, null, result.getExtra());
        }

        @Override
        public boolean onLongClick(View v) {
            HitTestResult result = null;
            try {
                // The X5 wrapper puts this listener on the kernel's own view, so v is never this
                // WebView: the hit test is this WebView's.
                result = getHitTestResult();
                if (result == null) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            handleLongClickMenu(result);
            // Every path returns false, so the long click is never reported as consumed.
            return false;
        }
    };

    public void resumeHostTab() {
        // Only the active tab resumes or pauses the shared core, while pauseHostTab pauses the tab
        // itself in every case.
        if (hostTab.isActive()) {
            BrowserCore.getInstance().resume();
        }
    }

    public void pauseHostTab() {
        if (hostTab.isActive()) {
            BrowserCore.getInstance().pause();
        }
        hostTab.pause();
    }
    public void saveHistory(){
        // Inserts whatever initHistory last created; before any initHistory call, history is null.
        DaoFactory.getInstance(getContext()).getHistoryDao().insert(history);
    }
    public void addTempHistory() {
        // Appends the current reference, so two calls without initTempHistory in between add the
        // same record twice.
        tempHistorys.add(tempHistory);
    }

    /*
    绑定标签
     */
    public void attachTab(@NonNull Tab tab, @NonNull TabActionController tabControl) {
        this.controller = tabControl;
        hostTab = tab;
        // The settings (text size, user agent, images, storage) follow the preferences from now
        // on, and the injected page scripts call window.HtmlStatisticJSInterface.
        BrowserSettingsHelper.getInstance().initWebView(this);
        BrowserSettingsHelper.getInstance().registerSettings(getSettings());
        addJavascriptInterface(new HtmlStatisticJsInterface(getContext()), HtmlBridgeConstants.JS_INTERFACE_NAME);
        // These overloads also store the typed clients, which the progress wiring below and
        // loadUrl rely on.
        setWebViewClient(new BrowserWebViewClient(this, tabControl, currentState));
        setWebChromeClient(new BrowserChromeClient(getContext(), this, controller, currentState));
        // One ProgressBarHelper receives both the client's tab events and the chrome client's
        // progress.
        ProgressBarHelper progressBarHelper = new ProgressBarHelper();
        webViewClient.setTabListener(progressBarHelper);
        webChromeClient.setProgressListener(progressBarHelper);
    }

    /**
     * 加载错误页面
     */
    public void showLoadErrorView() {
        if (loadErrorListener == null) {
            return;
        }
        // With no listener registered, nothing happens, and the failed flag is not set either.
        setLoadFailed(true);
        loadErrorListener.onRefresh();
    }

    public void setLoadFailed(boolean loadFailed) {
        if (this.loadFailed != null) {
            // compareAndSet(!x, x) changes the flag only when it differs. Setting the value it
            // already holds does nothing, so the effect matches a plain set.
            this.loadFailed.compareAndSet(!loadFailed, loadFailed);
        }
    }

    @Override
    public void destroy() {
        // webViewClient is set only by attachTab or setWebViewClient, so one of them must have run
        // before destroy.
        ConnectionMonitor.getInstance().removeListener(networkListener);
        // The page's progress run ends with the page.
        webViewClient.stopTabLoad();
        super.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event reaches the popup trigger and the gesture detector first. Their results are
        // ignored, and the normal dispatch decides the return value.
        popupMenuHelper.recordTouch(this, ev);
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d(TAG, "scroll-trace-onFling: " + velocityY);
        // A positive deltaY is a downward finger move. Example: with fullTitleHeight 216, a fling
        // must cover more than 108 px, and a 150 px fling at any non-zero vertical velocity posts
        // an event carrying 150.
        float deltaY = e2.getY() - e1.getY();
        if (Math.abs(deltaY) > (flingThreshold / 2) && Math.abs(velocityY) > 0) {
            BrowserApp.getInstance().getScrollEvent().post(new ScrollEvent(
                    isTitleBarAutoHide(),
                    getVisibleTitleHeight(),
                    getVisibleTitleHeightCompat(),
                    getTitleHeight(),
                    0,
                    (int) deltaY));
        }
        // Returning false leaves the fling to the web view's own scrolling.
        return false;
    }

    public PageState getCurrentState() {
        return currentState;
    }

    @Override
    public Bitmap getFavicon() {
        return currentState.getFavicon();
    }

    public HistoryItem getHistory() {
        return history;
    }

    public Tab getHostTab() {
        return hostTab;
    }

    public AtomicBoolean getLoadFailed() {
        return loadFailed;
    }

    @Override
    public String getOriginalUrl() {
        return super.getOriginalUrl();
    }

    public PopupMenuTrigger getPopupMenuHepler() {
        return popupMenuHelper;
    }

    public PageState.SecurityState getSecurityState() {
        return currentState.getSecurityState();
    }

    public SslError getSslCertificateError() {
        return currentState.getSslError();
    }

    public PageRecord getTempHistory() {
        return tempHistory;
    }

    public List<PageRecord> getTempHistorys() {
        return tempHistorys;
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getContext().getString(R.string.bookmark_title_empty);
        }
        return title;
    }

    public int getTitleHeight() {
        Resources res = getResources();
        return res.getDimensionPixelOffset(R.dimen.top_view_height);
    }

    @Override
    public String getUrl() {
        // A non-null live URL is stored in the page state, so when the kernel later returns null,
        // the last known URL is still returned.
        if (super.getUrl() != null) {
            currentState.setUrl(super.getUrl());
        }
        Log.v(TAG, "Lywebview getUrl ....");
        return currentState.getUrl();
    }

    @Override
    public int getVisibleTitleHeight() {
        // Example: a full height of 216 with scrollY 100 gives 116, scrollY 300 gives 0, and an
        // overscroll of -20 gives 236.
        return Math.max(fullTitleHeight - getWebScrollY(), 0);
    }

    public int getVisibleTitleHeightCompat() {
        // Uses only the bar height, without the status bar, and treats negative scroll as zero. A
        // 144 px bar with scrollY -20 gives 144, and with scrollY 50 it gives 94.
        return Math.max(getTitleHeight() - Math.max(0, getWebScrollY()), 0);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    private void onConfigChanged(Configuration newConfig) {
    }

    @Override
    public void loadUrl(String url) {
        try {
            // Ordinary loads end the previous progress run and post the load-start event. The
            // three injected scripts skip this, so running them leaves the page's progress alone.
            // Any exception from the load is printed and swallowed.
            if (!isInjectedScript(url)) {
                webViewClient.stopTabLoad();
                BrowserApp.getInstance().getLoadStartEvent().post(true);
            }
            super.loadUrl(url);
            Log.d(TAG, "loadurl = " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChanged(newConfig);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void reload() {
        try {
            // The failed flag is cleared before reloading, so a reload after an error starts
            // without it.
            setLoadFailed(false);
            super.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载错误页面
     */
    public void hideLoadErrorView() {
        if (loadErrorListener != null) {
            loadErrorListener.onCheckNetwork();
        }
    }

    /**
     * 设置页面状态
     */
    public void setCurrentState(PageState tabState) {
        this.currentState = tabState;
    }

    public void setOnLoadErrorListener(LoadErrorView.ErrorActionListener loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    /**
     * 设置当前页面安全状态
     */
    public void setSecurityState(PageState.SecurityState securityState) {
        currentState.setSecurityState(securityState);
        // Each new state drops any stored SSL error, then the controller redraws the security
        // icon.
        currentState.setSslError(null);
        BrowserController.getInstance().refreshSecurityIcon();
    }

    public void setWebChromeClient(BrowserChromeClient client) {
        // These are overloads, not overrides. Only they keep webViewClient and webChromeClient in
        // step, and a client set through the base-class signature leaves the typed fields
        // unchanged.
        webChromeClient = client;
        super.setWebChromeClient(client);
    }

    public void setWebViewClient(BrowserWebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

    public HistoryItem initHistory() {
        // Each call replaces history with a fresh item; an earlier item survives only where a
        // caller kept it.
        history = new HistoryItem();
        return history;
    }

    public PageRecord initTempHistory() {
        tempHistory = new PageRecord();
        return tempHistory;
    }

    /*
    判断标签是否打开
     */
    public boolean isTabActive() {
        // Returns false before attachTab, while hostTab is still null.
        return hostTab != null && hostTab.isActive();
    }

    public boolean isInjectedScript(String url) {
        //忽略注入js
        if (url
                        .startsWith("javascript:(function(){var videoEls")

                || url.startsWith("javascript:if(document.getElementById('gn-meta-fullscreen")||
                url.startsWith("javascript:(function(){\r\n    /* 取消夜间")) {
            return true;
        }
        return false;
    }

    /**
     * 是否无痕
     */
    public boolean isIncognito() {
        // Reads one app-wide setting, so every tab gives the same answer.
        return AppSettings.isFlag("key_incognito");
    }

    public boolean isLoadFailed() {
        return loadFailed.get();
    }

    /**
     * true:自动隐藏
     */
    public boolean isTitleBarAutoHide() {
        // Returns AppSettings.isTitleBarShow(), which onFling sends as the first ScrollEvent
        // argument.
        return AppSettings.isTitleBarShow();
    }
}
