/*
 * Models one browser tab as a FrameLayout holding a MyWebView and, once a load has failed, a
 * LoadErrorView on top of it. The type field switches between the navigation page and the web page
 * without touching the web view's history. goHome, going back from the first page, and going
 * forward from home only change the type, while the loaded page stays in the web view. URL,
 * original URL, title and favicon are reported only in web mode. MyWebView reports failures and
 * recoveries through the ErrorActionListener methods, which show or hide the error page. destroy
 * detaches that listener before destroying the web view.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.model.ETabType;
import com.talsalin.browser.multitab.TabItem;

/**
 * One browser tab: its MyWebView and an error page over it, shown by TabActionController. A tab
 * shows either the navigation (home) page, drawn by the main screen, or its web page.
 */
public class Tab implements TabItem, LoadErrorView.ErrorActionListener {

    /** how the tab came to be */
    public enum TabWebFromType {
        /** the first tab, opened on the navigation page */
        FROM_NAVIGATION,
        /** opened for a URL from outside the main screen (intent, new window) */
        FROM_OUT,
        /** a new tab the user created */
        FROM_CREATE_TAB
    }

    private final Context context;
    private final TabWebFromType fromType;
    private final FrameLayout tabView;
    private final MyWebView webView;
    private LoadErrorView loadErrorView;
    /**
     * Every tab starts on the navigation page, and stays there until loadUrl or goForward switches
     * it to the web page.
     */
    private ETabType type = ETabType.TYPE_NAVIGATION;
    private boolean active;
    private boolean loading;
    /**
     * Only captureThumbnail sets this, so it stays null until the tab is captured after layout.
     */
    private Bitmap thumbnail;

    public Tab(Context context, TabActionController controller, TabWebFromType fromType) {
        this.context = context;
        this.fromType = fromType;
        tabView = new FrameLayout(context);
        webView = new MyWebView(context);
        tabView.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The web view receives this tab and the controller. Its error reports come back to
        // onRefresh and onCheckNetwork below.
        webView.attachTab(this, controller);
        webView.setOnLoadErrorListener(this);
    }

    /** the view TabActionController puts in the page container: the web view and the error page */
    public View getView() {
        return tabView;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public ETabType getType() {
        return type;
    }

    public void setType(ETabType type) {
        this.type = type;
    }

    public TabWebFromType getFromType() {
        return fromType;
    }

    /** true while the tab shows the navigation page */
    public boolean isHomePage() {
        return type == ETabType.TYPE_NAVIGATION;
    }

    public void loadUrl(String url) {
        // The type is set before the load starts, so getUrl and the other getters report the web
        // view while the first page is still loading.
        type = ETabType.TYPE_WEBVIEW;
        webView.loadUrl(url);
    }

    /** the navigation page; the web page stays behind it, so forward returns to it */
    public void goHome() {
        // Only the type changes. The web view keeps its page and history, and goForward relies on
        // that.
        type = ETabType.TYPE_NAVIGATION;
    }

    public boolean canGoBack() {
        if (type != ETabType.TYPE_WEBVIEW) {
            return false;
        }
        // Example: a FROM_CREATE_TAB tab on its first page has no web history but can still go
        // back, to the navigation page. A FROM_OUT tab on its first page cannot go back.
        return webView.canGoBack() || fromType != TabWebFromType.FROM_OUT;
    }

    public boolean canGoForward() {
        if (type == ETabType.TYPE_NAVIGATION) {
            // From home, forward is possible once the web view holds a URL, which means it has
            // loaded a page earlier.
            return webView.getUrl() != null;
        }
        return webView.canGoForward();
    }

    /**
     * Back in the web history; from the first page back to the navigation page, except for a tab
     * opened from outside. Returns false when there is nowhere to go.
     */
    public boolean goBack() {
        if (type != ETabType.TYPE_WEBVIEW) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // The web history is used up here, so going further back depends only on how the tab was
        // opened.
        switch (fromType) {
            case FROM_NAVIGATION:
            case FROM_CREATE_TAB:
                goHome();
                return true;
            case FROM_OUT:
            default:
                return false;
        }
    }

    public boolean goForward() {
        if (type == ETabType.TYPE_NAVIGATION) {
            if (webView.getUrl() == null) {
                return false;
            }
            // This returns to the page the web view still holds, without reloading it.
            type = ETabType.TYPE_WEBVIEW;
            return true;
        }
        if (webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    public void reload() {
        // On the navigation page the hidden web page is not reloaded.
        if (type == ETabType.TYPE_WEBVIEW) {
            webView.reload();
        }
    }

    public void stopLoading() {
        webView.stopLoading();
        loading = false;
    }

    public String getUrl() {
        // On the navigation page this and the three getters below return null, even when the web
        // view still holds a page.
        return type == ETabType.TYPE_WEBVIEW ? webView.getUrl() : null;
    }

    public String getOriginalUrl() {
        return type == ETabType.TYPE_WEBVIEW ? webView.getOriginalUrl() : null;
    }

    public String getTitle() {
        return type == ETabType.TYPE_WEBVIEW ? webView.getTitle() : null;
    }

    public Bitmap getFavicon() {
        return type == ETabType.TYPE_WEBVIEW ? webView.getFavicon() : null;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    /** draws the shown page at half size, for the tab overview and bookmarks */
    public void captureThumbnail() {
        // Before layout the size is 0, so no thumbnail is taken and the previous one, if any, is
        // kept.
        int width = tabView.getWidth();
        int height = tabView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Width and height are halved with integer division. A 1080x1920 tab gives a 540x960
        // RGB_565 bitmap, and scaling the canvas by 0.5 fits the whole view into it. RGB_565 has
        // no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.5f, 0.5f);
        tabView.draw(canvas);
        thumbnail = bitmap;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** the page stopped loading (MyWebView.pauseHostTab) */
    public void pause() {
        // Only the loading flag is cleared; the web view itself is not touched here.
        loading = false;
    }

    public void destroy() {
        // The listener is detached before destroy, so this tab stops receiving error callbacks
        // from the web view.
        webView.setOnLoadErrorListener(null);
        webView.destroy();
    }

    /**
     * MyWebView.showLoadErrorView: the page failed and needs a refresh; the error page shows, its
     * refresh button reloads the page
     */
    @Override
    public void onRefresh() {
        // The error page is created on the first failure and added last, so it draws over the web
        // view. Later failures only make it visible again.
        if (loadErrorView == null) {
            loadErrorView = new LoadErrorView(context);
            loadErrorView.setOnReloadListener(new LoadErrorView.ReloadListener() {
                @Override
                public void onReload() {
                    // The button reloads the web view's current page. Hiding the error page is
                    // left to onCheckNetwork, which runs when a load succeeds.
                    webView.reload();
                }
            });
            tabView.addView(loadErrorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadErrorView.setVisibility(View.VISIBLE);
    }

    /** MyWebView.hideLoadErrorView: the page loaded, the error page goes */
    @Override
    public void onCheckNetwork() {
        // If no load has failed yet, there is no error page to hide.
        if (loadErrorView != null) {
            loadErrorView.setVisibility(View.GONE);
        }
    }
}
