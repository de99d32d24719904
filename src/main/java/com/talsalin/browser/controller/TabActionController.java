/*
 * Keeps the ordered tab list and the current index. Every change of current tab goes through
 * setCurrentIndex, which takes the old tab's thumbnail and moves the active flag. Only
 * showCurrentTab moves views into the page container and refreshes the bars, so callers follow one
 * with the other. Removing a tab shifts the index to stay on the same or a neighbouring tab. Page
 * requests such as script dialogs, geolocation, file choosing and external links become dialogs,
 * pickers or intents on the activity.
 */
package com.talsalin.browser.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talsalin.browser.MainActivity;
import com.talsalin.browser.model.ETabType;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.UrlUtils;
import com.talsalin.browser.view.Tab;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.binding.GeolocationPermissionHelper;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the main screen and what their pages ask of it. One instance, made by
 * BrowserController.init, serves the web and chrome clients of every tab. The current tab's view
 * is shown in the page container; while the tab shows the navigation page the container is hidden
 * and the main screen's home view shown instead.
 */
public class TabActionController {
    /** more tabs than this are refused with a tip */
    static final int MAX_TAB_COUNT = 10;

    private final Activity activity;
    private final ViewGroup pageContainer;
    private final View homeView;
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * -1 means no current tab; getTab turns any out-of-range index into null.
     */
    private int currentIndex = -1;
    private View overlayView;
    /** the tab view now in the page container */
    private View shownView;
    /**
     * Created on the first file chooser request, so onActivityResult returns false until then.
     */
    private FileUploadHandler uploadHandler;
    private final NewTabHelper newTabHelper = new NewTabHelper();

    public TabActionController(Activity activity, ViewGroup pageContainer, View homeView) {
        this.activity = activity;
        this.pageContainer = pageContainer;
        this.homeView = homeView;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /* ------------------------------ tabs ------------------------------ */

    public List<Tab> getTabs() {
        return tabs;
    }

    public Tab getTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        return tabs.get(index);
    }

    public Tab getCurrentTab() {
        return getTab(currentIndex);
    }

    public int getCurrentTabIndex() {
        return currentIndex;
    }

    /** a new tab on the navigation page; it becomes the current tab, shown by showCurrentTab */
    public Tab createTab() {
        return createTab(Tab.TabWebFromType.FROM_CREATE_TAB, true);
    }

    Tab createTab(Tab.TabWebFromType fromType, boolean makeCurrent) {
        Tab tab = new Tab(activity, this, fromType);
        tabs.add(tab);
        if (makeCurrent) {
            // The new tab is last in the list, so making it current uses the last index; a
            // background tab leaves the current index alone.
            setCurrentIndex(tabs.size() - 1);
        }
        return tab;
    }

    private void setCurrentIndex(int index) {
        Tab old = getCurrentTab();
        if (old != null) {
            // The leaving tab's thumbnail is taken before its active flag is cleared.
            old.captureThumbnail();
            old.setActive(false);
        }
        currentIndex = index;
        Tab tab = getCurrentTab();
        if (tab != null) {
            tab.setActive(true);
        }
    }

    /** puts the current tab's view in the page container, or the home view for the navigation page */
    public void showCurrentTab() {
        Tab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        View view = tab.getView();
        // Showing the same tab again skips the view swap and only refreshes visibility and the
        // bars.
        if (view != shownView) {
            if (shownView != null) {
                pageContainer.removeView(shownView);
            }
            // A view can have only one parent, so it is detached from any other container before
            // it is added.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // At the bottom, so the container's own views (the progress bar) stay above the page.
            pageContainer.addView(view, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shownView = view;
        }
        boolean home = tab.isHomePage();
        // The page container and home view are toggled opposite ways, so with a home view exactly
        // one of them is visible.
        pageContainer.setVisibility(home ? View.GONE : View.VISIBLE);
        if (homeView != null) {
            homeView.setVisibility(home ? View.VISIBLE : View.GONE);
        }
        updateTitleBar();
        updateToolbar();
    }

    public void switchToTab(Tab tab) {
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        // Switching to the tab that is already current takes no thumbnail and leaves the flags
        // alone.
        if (index != currentIndex) {
            setCurrentIndex(index);
        }
        showCurrentTab();
    }

    /** removes the tab and destroys its web view; the current index follows the current tab */
    public void removeTab(Tab tab) {
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        tabs.remove(index);
        // The view comes out of the container before destroy, so a destroyed web view is never
        // left on screen.
        if (tab.getView() == shownView) {
            pageContainer.removeView(shownView);
            shownView = null;
        }
        tab.destroy();
        // With tabs A, B and C and C current at 2, removing A gives index 1, still C. Removing C
        // gives min(2, 1) = 1, which is B. Removing the only tab gives -1.
        if (index < currentIndex) {
            currentIndex--;
        } else if (index == currentIndex) {
            currentIndex = Math.min(index, tabs.size() - 1);
        }
        // removeTab does not call showCurrentTab, so the new current tab appears only once the
        // caller shows it.
        updateTabs();
    }

    /** the active flag follows the current index */
    public void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setActive(i == currentIndex);
        }
    }

    /** closes the current tab; the last tab closed leaves a new one on the navigation page */
    public void closeCurrentTab() {
        Tab tab = getCurrentTab();
        if (tab != null) {
            removeTab(tab);
        }
        // Closing the last tab creates a new one, so a current tab always exists after this call.
        if (tabs.isEmpty()) {
            createTab(Tab.TabWebFromType.FROM_NAVIGATION, true);
        }
        showCurrentTab();
        BrowserController.getInstance().updateTabCount();
    }

    public void openInNewTab(String url) {
        Tab tab = createTab(Tab.TabWebFromType.FROM_CREATE_TAB, true);
        tab.loadUrl(url);
        showCurrentTab();
        BrowserController.getInstance().updateTabCount();
    }

    public void openInBackground(String url) {
        // Not made current and not shown; it loads while the current tab stays on screen.
        Tab tab = createTab(Tab.TabWebFromType.FROM_CREATE_TAB, false);
        tab.loadUrl(url);
        BrowserController.getInstance().updateTabCount();
    }

    /**
     * A page opened a window (BrowserChromeClient.onCreateWindow): a new tab takes the window's
     * web view transport. Must run before the message is sent. At the tab limit the tip shows and
     * the window gets no web view.
     */
    public void openNewWindow(Message resultMsg) {
        // Checked here as well, so opening windows cannot take a page past MAX_TAB_COUNT.
        if (!BrowserController.getInstance().canAddTab()) {
            showTabLimitTip();
            return;
        }
        Tab tab = createTab(Tab.TabWebFromType.FROM_OUT, true);
        tab.setType(ETabType.TYPE_WEBVIEW);
        // The message object must be a WebViewTransport; the new tab's web view is the one the
        // page's window gets.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(tab.getWebView());
        showCurrentTab();
        BrowserController.getInstance().updateTabCount();
    }

    public void showTabLimitTip() {
        Toast.makeText(activity, "标签页已达上限", Toast.LENGTH_SHORT).show();
    }

    /** the tab overview closed on a tab */
    public void onTabOpened() {
        BrowserController.getInstance().updateTabCount();
        updateToolbar();
    }

    /** the tab overview (MultiTabWindow) while it shows, else null */
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public NewTabHelper getNewTabHelper() {
        return newTabHelper;
    }

    /**
     * the tab overview's "new tab": the tab exists before its placeholder is chosen; false, with
     * the tip, at the tab limit
     */
    public class NewTabHelper {
        public boolean prepare() {
            if (!BrowserController.getInstance().canAddTab()) {
                showTabLimitTip();
                return false;
            }
            // Made without becoming current, so the overview's current tab stays until one is
            // chosen.
            createTab(Tab.TabWebFromType.FROM_CREATE_TAB, false);
            return true;
        }
    }

    /* ------------------------- page events ------------------------- */

    public void setLoadFinished(boolean finished) {
        Tab tab = getCurrentTab();
        if (tab != null) {
            // Loading is the inverse of finished and applies only to the current tab.
            tab.setLoading(!finished);
        }
    }

    /** the top bar follows the current page: url, title and security icon */
    public void updateTitleBar() {
        BrowserCore.getInstance().refresh();
        BrowserController.getInstance().refreshSecurityIcon();
    }

    /** the nav bar's back/forward state is read again by the main screen */
    public void updateToolbar() {
        BrowserCore.getInstance().notifyStatusChanged();
    }

    /** the page's title or icon changed */
    public void refreshTabInfo() {
        BrowserCore.getInstance().refresh();
    }

    /**
     * Web addresses load in the web view; a URL for another app (tel:, mailto:, intent: ...) is
     * handed to it and never loaded.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Ordinary URLs return false, so the web view loads them itself.
        if (!UrlUtils.isSpecialUrl(url)) {
            return false;
        }
        try {
            // Parsing with the intent scheme keeps the action, data and extras of intent: URLs;
            // other schemes become a view intent for the URL.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // The browsable category and the cleared component and selector let only activities
            // that accept browsable links open it, never a component named by the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when parsing or starting failed, so such a URL never loads in the web
        // view.
        return true;
    }

    /* ----------------------- what a page asks ----------------------- */

    public void showJsAlert(String message, JsResult result) {
        DialogUtil.showJsAlertDialog(activity, getPageHost(), message, result);
    }

    public void showJsConfirm(String message, JsResult result) {
        DialogUtil.showJsConfirmDialog(activity, getPageHost(), message, result);
    }

    public void showJsPrompt(String message, String defaultValue, JsPromptResult result) {
        DialogUtil.showJsPromptDialog(activity, getPageHost(), message, defaultValue, result);
    }

    public void showGeolocationPrompt(String origin, GeolocationPermissionsCallback callback) {
        GeolocationPermissionHelper.showPermissionPrompt(activity, origin, callback);
    }

    public void hideGeolocationPrompt() {
        GeolocationPermissionHelper.dismissDialog();
    }

    /** a page's file input (BrowserChromeClient.onShowFileChooser); answered in onActivityResult */
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                   WebChromeClient.FileChooserParams fileChooserParams) {
        // One handler is kept and serves every request from this newer chooser.
        if (uploadHandler == null) {
            uploadHandler = new FileUploadHandler(activity);
        }
        return uploadHandler.showFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * The older file input (BrowserChromeClient.openFileChooser). A handler keeps its single-file
     * callback once answered, so each request gets a new one.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadHandler = new FileUploadHandler(activity);
        uploadHandler.openFileChooser(uploadFile, acceptType, capture);
    }

    /**
     * The result of a file pick (MainActivity's FILE_SELECTED codes, the request codes
     * FileUploadHandler starts its pickers with); true when it was one.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (uploadHandler == null) {
            return false;
        }
        // Each request code goes to its own handler method; any other code is left to the caller.
        if (requestCode == MainActivity.FILE_SELECTED) {
            uploadHandler.handleFileResult(resultCode, data);
            return true;
        }
        if (requestCode == MainActivity.FILE_SELECTED_ANDROID_L) {
            uploadHandler.handleUrisResult(resultCode, data);
            return true;
        }
        return false;
    }

    /** the host of the current page, the title of a page's script dialogs */
    private String getPageHost() {
        Tab tab = getCurrentTab();
        String url = tab != null ? tab.getUrl() : null;
        // Falls back to an empty title when there is no tab, no URL or no host, so the dialogs
        // never get null.
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null ? host : "";
    }
}
