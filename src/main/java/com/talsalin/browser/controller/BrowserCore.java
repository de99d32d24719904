/*
 * Keeps one app-wide browsing status and a snapshot of the current tab's title, icon, URL and
 * original URL, and hands both to a view callback whenever the status is changed. Page lifecycle
 * calls (onPageStarted, onPageFinished, onPageLoading and their aliases resume, pause and
 * onUrlOpened) rebuild the snapshot from BrowserController's current tab and then move the status
 * between NORMAL and ON_LOAD. The snapshot is copied field by field into one long-lived TabInfo,
 * so the object getTabInfo returns stays the same while its contents change. Calls that reach the
 * view do nothing when no callback is set, except hasEditFocus, which then reports true.
 */
package com.talsalin.browser.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.model.EOperationStatus;
import com.talsalin.browser.utils.UrlUtils;
import com.talsalin.browser.view.BrowserViewCallback;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.view.PageState;
import com.talsalin.browser.view.Tab;

public class BrowserCore {

    /**
     * Starts at NORMAL and changes only through setStatus, which also notifies the view.
     */
    private EOperationStatus status = EOperationStatus.NORMAL;
    /**
     * Final and overwritten only through copyFrom, so a caller holding this reference sees every
     * later snapshot.
     */
    private final TabInfo tabInfo = new TabInfo();
    /**
     * May be null at any time; every method that reaches the view checks it first.
     */
    private BrowserViewCallback viewCallback;
    /**
     * Created eagerly with the class, which is why getInstance can promise a non-null result.
     */
    private static BrowserCore instance = new BrowserCore();

    private BrowserCore() {
    }

    /**
     * Rejects null and a repeat of EDIT. Any other value is accepted, even the current status, and
     * then notifies the view again. For example, with status EDIT, setStatus(EDIT) is ignored, but
     * with status NORMAL, setStatus(NORMAL) notifies again.
     */
    private boolean canTransitionTo(EOperationStatus newStatus) {
        if (newStatus == null) {
            return false;
        }
        if (EOperationStatus.EDIT == newStatus && this.status == newStatus) {
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh TabInfo rather than editing the shared one. With no current tab, all four
     * fields stay null, and copyFrom then blanks the shared snapshot. The title is kept only when
     * it is non-empty and differs from the empty-bookmark title string; otherwise it stays null.
     * The icon and both URLs are copied as they are.
     */
    private TabInfo buildTabInfo() {
        TabInfo tabInfo = new TabInfo();
        Tab tab = BrowserController.getInstance().getCurrentTab();
        if (null == tab) {
            return tabInfo;
        }

        String title = tab.getTitle();
        Bitmap icon = tab.getFavicon();
        String url = tab.getUrl();
        String originalUrl = tab.getOriginalUrl();

        if (!TextUtils.isEmpty(title) && !title.equals(MyApplication.requireInstance()
                .getString(R.string.bookmark_title_empty))) {
            tabInfo.setTitle(BrowserController.getInstance().getCurrentTab().getTitle());
        }
        tabInfo.setIcon(icon);
        tabInfo.setUrl(url);
        tabInfo.setOriginalUrl(originalUrl);

        return tabInfo;
    }

    @NonNull
    public static BrowserCore getInstance() {
        return instance;
    }

    /**
     * Only ON_LOAD and NORMAL count as idle, so page events never override other statuses such as
     * EDIT or EDIT_EMPTY.
     */
    private boolean isIdleStatus() {
        return getStatus() == EOperationStatus.ON_LOAD || getStatus() == EOperationStatus.NORMAL;
    }

    public EOperationStatus getStatus() {
        return status;
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    /**
     * Returns whether edit focus was held. If it was, the view is reset, the input is cleared and
     * the status becomes EDIT_EMPTY. With no callback, hasEditFocus reports true, so the view
     * calls do nothing but the status still changes.
     */
    public boolean clearEditState() {
        boolean hasEditFocus = hasEditFocus();
        if (hasEditFocus) {
            resetView();
            clearInput();
            setStatus(EOperationStatus.EDIT_EMPTY);
        }
        return hasEditFocus;
    }

    public void dismissView() {
        if (viewCallback != null) {
            viewCallback.dismiss();
        }
    }

    public boolean isSuggestionsShowing() {
        return viewCallback != null && viewCallback.isSuggestionsShowing();
    }

    /**
     * The snapshot is blanked before the status is set, so the notification sent by setStatus
     * already carries the empty info.
     */
    public void reset() {
        setTabInfo(null);
        setStatus(EOperationStatus.NORMAL);
    }

    /**
     * When the status is not idle (for example while editing), the snapshot is still refreshed but
     * the view is not notified.
     */
    public void onPageStarted() {
        if (BrowserController.getInstance().shouldIgnorePageStart()) {
            return;
        }
        setTabInfo(buildTabInfo());
        if (isIdleStatus()) {
            setStatus(EOperationStatus.ON_LOAD);
        }
    }

    public void onPageFinished() {
        // The snapshot is refreshed even when the status is left alone, so a later notification
        // shows the finished page.
        setTabInfo(buildTabInfo());
        if (isIdleStatus()) {
            setStatus(EOperationStatus.NORMAL);
        }
    }

    /**
     * Sets ON_LOAD unconditionally, so unlike onPageStarted this replaces an edit status; ON_LOAD
     * is never rejected by canTransitionTo, so the view is always notified.
     */
    public void onPageLoading() {
        setTabInfo(buildTabInfo());
        setStatus(EOperationStatus.ON_LOAD);
    }

    public void notifyStatusChanged() {
        if (viewCallback != null) {
            // Passes the shared TabInfo itself, so the view sees later changes to it without
            // another call.
            viewCallback.onStatusChanged(status, tabInfo);
        }
    }

    public void updateUrlState(String url) {
        // The search check runs even without a callback; UrlUtils alone decides what counts as a
        // search URL.
        final boolean isSearchUrl = UrlUtils.isSearchUrl(url);
        if (viewCallback != null) {
            viewCallback.setSearchMode(isSearchUrl);
        }
    }

    public boolean hasEditFocus() {
        if (viewCallback != null) {
            return viewCallback.hasEditFocus();
        }
        // With no view attached, the editor is treated as focused.
        return true;
    }

    public void clearInput() {
        if (viewCallback != null) {
            viewCallback.clearInput();
        }
    }

    public void setViewCallback(BrowserViewCallback callback) {
        this.viewCallback = callback;
    }

    public void setStatus(EOperationStatus newStatus) {
        if (!canTransitionTo(newStatus)) {
            return;
        }
        // The status is written before notifying, so the view reads the new value.
        this.status = newStatus;
        notifyStatusChanged();
    }

    /**
     * A null argument clears all four snapshot fields.
     */
    void setTabInfo(TabInfo tabInfo) {
        this.tabInfo.copyFrom(tabInfo);
    }

    public void onTabChanged(int index, Tab tab) {

    }

    /** the current tab's web view, null before the main screen has a tab */
    public MyWebView getCurrentWebView() {
        Tab tab = BrowserController.getInstance().getCurrentTab();
        return tab != null ? tab.getWebView() : null;
    }

    /** the active tab's page is loading again (MyWebView.resumeHostTab) */
    public void resume() {
        onPageStarted();
    }

    /** the active tab's page stopped loading (MyWebView.pauseHostTab) */
    public void pause() {
        onPageFinished();
    }

    /** the current tab changed: the snapshot is taken again and the view told */
    public void refresh() {
        // Notifies even when the status has not changed, unlike page events outside the idle
        // statuses.
        setTabInfo(buildTabInfo());
        notifyStatusChanged();
    }

    /** a new, empty tab became the current one */
    public void onTabCreated() {
        reset();
    }

    /** a URL was opened from the main screen; an edit status gives way to loading */
    public void onUrlOpened() {
        onPageLoading();
    }

    public void recordVisitedUrl(String url) {
        // Records only a non-empty normalized URL; TextUtils.isEmpty also treats null as empty.
        url = UrlUtils.normalizeUrl(url);
        if (!TextUtils.isEmpty(url)) {
            BrowserApp.getInstance().getHistoryManager().addVisitedUrl(url);
        }
    }

    public void resetView() {
        if (viewCallback != null) {
            viewCallback.resetView();
        }
    }

    public void setSecurityState(PageState.SecurityState pageInfo) {
        if (viewCallback != null) {
            viewCallback.setSecurityState(pageInfo);
        }
    }

    public void updateSecurityState(PageState.SecurityState securityState) {
        setSecurityState(securityState);
    }

    /**
     * Mutable holder for the tab snapshot; fields are plain references, so the Bitmap is shared,
     * not duplicated.
     */
    public static class TabInfo {
        private String url;
        private String title;
        private String originalUrl;
        private Bitmap icon;

        public Bitmap getIcon() {
            return icon;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(Bitmap icon) {
            this.icon = icon;
        }

        public void copyFrom(TabInfo other) {
            // A null source resets every field to null instead of leaving old values in place.
            if (other != null) {
                this.url = other.url;
                this.title = other.title;
                this.icon = other.icon;
                this.originalUrl = other.originalUrl;
            } else {
                this.url = null;
                this.title = null;
                this.icon = null;
                this.originalUrl = null;
            }
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
