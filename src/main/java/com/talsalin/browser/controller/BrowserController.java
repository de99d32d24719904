/*
 * One shared instance sits between the main screen's controls and the TabActionController made in
 * init. Opening, navigation, reload and state queries go to the current tab, and most do nothing
 * or return a default before init or after release. After changing what the current tab shows it
 * calls showCurrentTab, so the page container or home view and the bars follow. It also keeps the
 * stored tab count in step. Edit state and the security icon go through BrowserCore.
 */
package com.talsalin.browser.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.model.EOperationStatus;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.ui.AddBookmarkActivity;
import com.talsalin.browser.ui.FavoritesActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.view.HttpAuthDialog;
import com.talsalin.browser.view.Tab;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.sdk.WebView;

/**
 * The main screen's browser: what the top bar, the nav bar, the menu and the home page ask of the
 * tabs. The main screen starts it with {@link #init(Activity, ViewGroup, View)} and sets itself
 * as BrowserCore's BrowserViewCallback to follow the current page.
 */
public class BrowserController {
    /**
     * Created with the class; only the activity and the tab controller change, and only through
     * init and release.
     */
    private static final BrowserController instance = new BrowserController();

    private Activity activity;
    private TabActionController tabController;

    private BrowserController() {
    }

    public static BrowserController getInstance() {
        return instance;
    }

    /**
     * Starts the browser on the main screen: the first tab, on the navigation page.
     *
     * @param activity      the main screen's activity (dialogs, pickers, the activity result)
     * @param pageContainer where the current tab's web view is shown
     * @param homeView      the navigation (home) page, shown instead of pageContainer while the
     *                      current tab is on it; may be null
     */
    public TabActionController init(Activity activity, ViewGroup pageContainer, View homeView) {
        // A second init first destroys the previous tabs, so their web views are not left behind.
        release();
        this.activity = activity;
        tabController = new TabActionController(activity, pageContainer, homeView);
        // The first tab is made current before it is shown and counted.
        tabController.createTab(Tab.TabWebFromType.FROM_NAVIGATION, true);
        tabController.showCurrentTab();
        updateTabCount();
        return tabController;
    }

    /** the main screen is gone: every tab's web view is destroyed */
    public void release() {
        if (tabController != null) {
            // Iterates over a copy because removeTab takes each tab out of the list being walked.
            for (Tab tab : tabController.getTabs().toArray(new Tab[0])) {
                tabController.removeTab(tab);
            }
        }
        tabController = null;
        activity = null;
    }

    public boolean isReady() {
        return tabController != null;
    }

    public Activity getActivity() {
        return activity;
    }

    public TabActionController getTabController() {
        return tabController;
    }

    public Tab getCurrentTab() {
        // Before init or after release these return null, -1 and 0 instead of failing.
        return tabController != null ? tabController.getCurrentTab() : null;
    }

    public int getCurrentTabIndex() {
        return tabController != null ? tabController.getCurrentTabIndex() : -1;
    }

    public int getTabCount() {
        return tabController != null ? tabController.getTabs().size() : 0;
    }

    public boolean canAddTab() {
        // At 10 tabs this is false, so the open methods show the limit tip instead of adding a
        // tab.
        return getTabCount() < TabActionController.MAX_TAB_COUNT;
    }

    /* ------------------------------ open ------------------------------ */

    /** opens the URL in the current tab */
    public void loadUrl(String url) {
        if (tabController == null) {
            return;
        }
        Tab tab = tabController.getCurrentTab();
        if (tab == null) {
            // With no current tab, a navigation tab is created and made current so the URL still
            // loads.
            tab = tabController.createTab(Tab.TabWebFromType.FROM_NAVIGATION, true);
        }
        tab.loadUrl(url);
        // Shown again because the tab may have been on the navigation page, where the page
        // container is hidden.
        tabController.showCurrentTab();
    }

    public void openUrlInNewTab(String url) {
        if (tabController == null) {
            return;
        }
        if (canAddTab()) {
            tabController.openInNewTab(url);
        } else {
            tabController.showTabLimitTip();
        }
    }

    public void openUrlInBackground(String url) {
        if (tabController == null) {
            return;
        }
        if (canAddTab()) {
            tabController.openInBackground(url);
        } else {
            tabController.showTabLimitTip();
        }
    }

    /** a page opened a window (BrowserApp's create-window event): it opens in a new tab */
    public void openNewWindow(Message resultMsg) {
        if (tabController != null) {
            tabController.openNewWindow(resultMsg);
        }
    }

    /* --------------------------- navigation --------------------------- */

    public boolean canGoBack() {
        Tab tab = getCurrentTab();
        return tab != null && tab.canGoBack();
    }

    public boolean canGoForward() {
        Tab tab = getCurrentTab();
        return tab != null && tab.canGoForward();
    }

    /** Back: true when the page went back; false leaves Back to the main screen */
    public boolean goBack() {
        Tab tab = getCurrentTab();
        // Shown again after a successful step back, because showCurrentTab picks between the page
        // container and the home view from the tab's new state.
        if (tab != null && tab.goBack()) {
            tabController.showCurrentTab();
            return true;
        }
        return false;
    }

    public boolean goForward() {
        Tab tab = getCurrentTab();
        if (tab != null && tab.goForward()) {
            tabController.showCurrentTab();
            return true;
        }
        return false;
    }

    public void goHome() {
        Tab tab = getCurrentTab();
        if (tab != null) {
            tab.goHome();
            tabController.showCurrentTab();
        }
    }

    public void reload() {
        Tab tab = getCurrentTab();
        if (tab != null) {
            tab.reload();
        }
    }

    public void stopLoading() {
        Tab tab = getCurrentTab();
        if (tab != null) {
            tab.stopLoading();
        }
    }

    public boolean isWebPage() {
        Tab tab = getCurrentTab();
        // No current tab counts as the home page.
        return tab != null && !tab.isHomePage();
    }

    public boolean isHomePage() {
        return !isWebPage();
    }

    /* ----------------------------- state ----------------------------- */

    /** the tab overview is showing */
    public boolean isMultiWindowMode() {
        // A non-null overlay view is the whole test, and the three methods below reuse it.
        return tabController != null && tabController.getOverlayView() != null;
    }

    /** tabs animate only inside the tab overview */
    public boolean isAnimating() {
        return isMultiWindowMode();
    }

    /** page starts behind the tab overview do not change the top bar */
    public boolean shouldIgnorePageStart() {
        return isMultiWindowMode();
    }

    public boolean shouldIgnoreTouch() {
        return isMultiWindowMode();
    }

    public boolean isTablet() {
        // Uses the 600dp smallest-width threshold; with no activity the device counts as not a
        // tablet.
        return activity != null
                && activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** the top bar's search words are being edited */
    public boolean isSearchMode() {
        // Editing, editing with empty input and highlighted all count as search mode.
        EOperationStatus status = BrowserCore.getInstance().getStatus();
        return status == EOperationStatus.EDIT || status == EOperationStatus.EDIT_EMPTY
                || status == EOperationStatus.HIGHLIGHTED;
    }

    public void exitSearchMode() {
        BrowserCore.getInstance().setStatus(EOperationStatus.NORMAL);
    }

    /** the top bar's security icon follows the current page */
    public void refreshSecurityIcon() {
        Tab tab = getCurrentTab();
        if (tab != null) {
            // The icon takes the state the current tab's web view reports; with no tab it is left
            // unchanged.
            BrowserCore.getInstance().setSecurityState(tab.getWebView().getSecurityState());
        }
    }

    public void updateTabCount() {
        // The stored count changes only here, so the methods that add or close tabs call this
        // afterwards.
        BrowserApp.getInstance().getSettings().setTabCount(getTabCount());
    }

    /** a page was visited (BrowserWebViewClient.doUpdateVisitedHistory), not kept when incognito */
    public void updateVisitedHistory(String url) {
        // Only the recording is skipped in incognito; the toolbar is still refreshed since back
        // and forward may have changed.
        if (!AppSettings.isFlag("key_incognito")) {
            BrowserCore.getInstance().recordVisitedUrl(url);
        }
        if (tabController != null) {
            tabController.updateToolbar();
        }
    }

    /** no-image mode: every tab's web view loads images or not */
    public void setLoadImages(boolean loadImages) {
        if (tabController == null) {
            return;
        }
        for (Tab tab : tabController.getTabs()) {
            // Applies only to the tabs that exist at the moment of the call.
            tab.getWebView().getSettings().setLoadsImagesAutomatically(loadImages);
        }
    }

    /* --------------------------- page asks --------------------------- */

    /**
     * A page asks for a login: the name and password saved for the host are used when the page
     * allows it, otherwise HttpAuthDialog asks; cancel cancels the request.
     */
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler,
                                          String host, String realm) {
        // Saved credentials are tried first, but only when the handler allows it and there is a
        // view to read them from. Both the name and the password must be present.
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
            if (credentials != null && credentials.length == 2
                    && credentials[0] != null && credentials[1] != null) {
                handler.proceed(credentials[0], credentials[1]);
                return;
            }
        }
        // Without an activity no dialog can be shown, so the request is cancelled instead of left
        // waiting.
        if (activity == null) {
            handler.cancel();
            return;
        }
        HttpAuthDialog dialog = new HttpAuthDialog(activity, host, realm);
        dialog.setSubmitListener(new HttpAuthDialog.AuthSubmitListener() {
            @Override
            public void onSubmit(String host, String realm, String username, String password) {
                if (view != null) {
                    // Saved on the view, so a later request for the same host and realm can
                    // proceed without asking.
                    view.setHttpAuthUsernamePassword(host, realm, username, password);
                }
                handler.proceed(username, password);
            }
        });
        dialog.setCancelListener(new HttpAuthDialog.AuthCancelListener() {
            @Override
            public void onCancel2() {
                handler.cancel();
            }
        });
        dialog.show();
    }

    /** MainActivity's activity result: a file picked for a page (FILE_SELECTED codes) */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return tabController != null && tabController.onActivityResult(requestCode, resultCode, data);
    }

    /* ------------------------- bookmarks menu ------------------------- */

    /** adds the current page as a bookmark */
    public void showAddBookmarkDialog(Context context) {
        // Opened with the add entry type and no bookmark extra.
        Intent intent = new Intent(context, AddBookmarkActivity.class);
        intent.putExtra(AddBookmarkActivity.EXTRA_ENTRY_TYPE, AddBookmarkActivity.ENTRYTYPE.ADD);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showBookmarks() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FavoritesActivity.class));
        }
    }

    public void startAddBookmarkActivity(Activity activity, BookMarkBean bookmark,
                                         AddBookmarkActivity.ENTRYTYPE entryType) {
        Intent intent = new Intent(activity, AddBookmarkActivity.class);
        intent.putExtra(AddBookmarkActivity.EXTRA_ENTRY_TYPE, entryType);
        // The cast selects the Parcelable overload of putExtra, so the bean must be Parcelable at
        // run time.
        intent.putExtra(AddBookmarkActivity.EXTRA_BOOKMARK, (Parcelable) bookmark);
        activity.startActivity(intent);
    }
}
