/*
 * Shows the tab overview as a full-screen MultiTabView built from a copy of the controller's tab
 * list, and leaves it again through TabAnimator transitions. show() resets the UI state, recreates
 * the view and animates it in, after which the page container is hidden and the view becomes the
 * controller's overlay. User actions arrive through the MultiTabListener callbacks and end in
 * animateOut with a SwitchCallback, which switches the controller's tab when the transition starts
 * and tears the overview down when it ends. The hidden flag and currentIndex, both set when the
 * overview opens, let restoreCurrentTab leave without an animation.
 */
package com.talsalin.browser.multitab;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.multitab.widget.MultiTabView;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.view.BackgroundFrameLayout;
import com.talsalin.browser.view.Tab;

import java.util.ArrayList;
import java.util.List;

public class MultiTabWindow implements MultiTabListener {

    public static final String TAG = "MultiTabWindow";

    /**
     * One shared params object, used each time a new MultiTabView is added to tabContainer.
     */
    private static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    private final Context context;
    private final TabAnimator tabAnimator;
    private final TabActionController tabManager;
    private final ViewGroup tabContainer;
    private final ViewGroup container;
    private final BackgroundFrameLayout backgroundLayout;
    private MultiTabView tabView;

    /**
     * The controller's current tab index, captured in createTabView; restoreCurrentTab goes back
     * to this tab first.
     */
    private int currentIndex;
    /**
     * Set false when the overview opens and true in hideTabView, so restoreCurrentTab does nothing
     * once the overview is gone.
     */
    private boolean hidden = false;

    /**
     * Leaves the tab overview after the transition; when selectTab is set the chosen tab is opened as well.
     */
    private class SwitchCallback implements TabAnimator.TransitionCallback {

        private final TabItem tab;
        private final boolean selectTab;

        public SwitchCallback(TabItem tab, boolean selectTab) {
            this.tab = tab;
            this.selectTab = selectTab;
        }

        /**
         * Refresh and onTabOpened run only for a real selection (selectTabAnimated), not when
         * simply restoring a tab.
         */
        @Override
        public void onTransitionEnd() {
            hideTabView();
            if (selectTab) {
                BrowserCore.getInstance().refresh();
                tabManager.onTabOpened();
            }
        }

        @Override
        public void onTransitionStart() {
            // A non-null item is cast to Tab, so it must be a Tab or the cast throws
            // ClassCastException.
            if (tab != null) {
                tabManager.switchToTab((Tab) tab);
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adding, removing and end layers go only to the TabAnimator; the context comes from the
     * controller.
     */
    public MultiTabWindow(TabActionController tabManager, BackgroundFrameLayout backgroundLayout,
                          ViewGroup container,
                          ViewGroup tabContainer,
                          ViewGroup addingLayer,
                          ViewGroup removingLayer,
                          ViewGroup animationEndLayer) {
        this.tabManager = tabManager;
        this.context = tabManager.getContext();
        this.container = container;
        this.tabContainer = tabContainer;
        this.backgroundLayout = backgroundLayout;

        tabAnimator = new TabAnimator(tabContainer, addingLayer, removingLayer, animationEndLayer);
    }

    /**
     * Order matters: the view must exist and have its background before animateIn runs, and the
     * container is hidden and the overlay set only once the animation ends.
     */
    private void openTabView() {
        hidden = false;
        createTabView();
        refreshBackground();
        tabAnimator.animateIn(new TabAnimator.TransitionCallback() {
            @Override
            public void onTransitionEnd() {
                container.setVisibility(View.GONE);
                tabManager.setOverlayView(tabView);
            }

            @Override
            public void onTransitionStart() {
                Tab tab = tabManager.getCurrentTab();
                if (tab != null && tab.isLoading()) {
                    tab.stopLoading();
                }
            }
        });
    }

    /**
     * Opens the controller's tab at the given index with its thumbnail as the outgoing image;
     * selectTab is true, so the page is refreshed and onTabOpened fires after the transition.
     */
    private void selectTabAnimated(int index) {
        TabItem item = tabManager.getTab(index);
        if (item == null) {
            return;
        }
        Bitmap bitmap = item.getThumbnail();
        tabAnimator.animateOut(new SwitchCallback(item, true), bitmap, true);
    }

    private void resetTabOverlay() {
        BrowserApp.getInstance().getUiController().setState(0);
    }

    private void exitAnimated() {
        finishWindow(getCurrentTab(), true);
    }

    /**
     * The background is hidden on both paths; the unanimated path does synchronously what
     * SwitchCallback does, without the refresh, and a null item leaves the overview shown.
     */
    private void finishWindow(TabItem item, boolean animated) {
        backgroundLayout.showBackground(false, -1);
        if (animated) {
            restoreTab(item);
        } else {
            if (item == null) {
                return;
            }
            tabManager.switchToTab((Tab) item);
            container.setVisibility(View.VISIBLE);
            hideTabView();
        }
    }

    /**
     * Uses the card currently centred in the gallery, not the controller's current index, and may
     * return null if the controller has no tab there.
     */
    private TabItem getCurrentTab() {
        int targetIndex = tabView.getDisplayPosition();
        return tabManager.getTab(targetIndex);
    }

    /**
     * A new list is handed to the view, so later changes to the controller's list don't reach the
     * view's list.
     */
    private List<TabItem> getTabList() {
        tabManager.getTabs();
        List<TabItem> targetList = new ArrayList<>(tabManager.getTabs());
        return targetList;
    }

    /**
     * Any earlier view is removed first, so the container holds a single MultiTabView, and this
     * window is registered as its callback.
     */
    private void createTabView() {
        currentIndex = tabManager.getCurrentTabIndex();
        if (tabView != null) {
            tabContainer.removeView(tabView);
        }
        tabView = new MultiTabView(context, getTabList(), currentIndex);
        tabView.setMultiTabOperatorCallBack(this);
        tabContainer.addView(tabView, MATCH_PARENT_PARAMS);
    }

    private boolean isCurrentPosition(int index) {
        return index == tabView.getDisplayPosition();
    }

    private boolean hasNoTabs() {
        return tabManager.getTabs().size() == 0;
    }

    private boolean isPlaceholder(int index) {
        return (tabView.getItem(index) instanceof AddTabItem);
    }

    /**
     * The overlay is cleared before the view is emptied and hidden; hidden is then set so
     * restoreCurrentTab stops acting.
     */
    private void hideTabView() {
        tabManager.setOverlayView(null);
        tabView.clear();
        tabView.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        hidden = true;
    }

    /**
     * selectTab is false, so the transition only switches tabs and hides the overview, with no
     * refresh.
     */
    private void restoreTab(TabItem item) {
        if (item == null) {
            return;
        }
        Bitmap bitmap = item.getThumbnail();
        tabAnimator.animateOut(new SwitchCallback(item, false), bitmap, false);
    }

    private boolean isDarkMode() {
        return false;
    }

    /**
     * With isDarkMode returning false the light colour is the one applied.
     */
    private void updateBackground() {
        int resColor = ToastUtils.getColor(R.color.multi_tab_background);
        if (isDarkMode()) {
            resColor = ToastUtils.getColor(R.color.multi_tab_background_dark);
        }
        tabContainer.setBackgroundColor(resColor);
    }

    @Override
    public void onModeChanged(boolean nightMode) {
    }

    public void refreshBackground() {
        updateBackground();
    }

    /**
     * Returns early while the view is already visible, so repeated calls don't rebuild or
     * re-animate it.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        BrowserApp.getInstance().getUiController().setState(0);
        openTabView();
        backgroundLayout.showBackground(true, R.color.multi_tab_background);
    }

    public void onDetach() {
    }
    /**
     * False before the first show and after hideTabView sets the view to GONE.
     */
    public boolean isShowing() {
        return tabView != null && tabView.getVisibility() == View.VISIBLE;
    }

    /**
     * Tapping the centred card opens it, tapping any other card only scrolls to it; e.g. with card
     * 2 centred, tapping 2 restores that tab and tapping 3 scrolls to 3.
     */
    @Override
    public void onTabSelected(int position) {
        if (isCurrentPosition(position)) {
            restoreTab(tabManager.getTab(position));
            backgroundLayout.showBackground(false, -1);
        } else {
            tabView.scrollToTab(position);
        }
    }

    /**
     * Stops if the new-tab helper's prepare returns false; otherwise only a placeholder card is
     * added to the view, with no tab yet in the controller.
     */
    @Override
    public void onNewTab() {
        ShortCutManager.getInstance().hide();
        if (!tabManager.getNewTabHelper().prepare()) {
            return;
        }

        AddTabItem addTabItem = new AddTabItem();
        tabView.addTab(addTabItem);
        backgroundLayout.showBackground(false, -1);
    }

    /**
     * Back is consumed only while the overview is visible; it then animates back to the centred
     * tab.
     */
    @Override
    public boolean onBackPressed() {
        if (isShowing()) {
            exitAnimated();
            return true;
        }
        return false;
    }

    /**
     * Acts only when the card at that position is an AddTabItem, then opens the controller's tab
     * at the same index.
     */
    @Override
    public void onPlaceholderClicked(int position) {
        if (isPlaceholder(position)) {
            selectTabAnimated(position);
            resetTabOverlay();
        }
    }
    /**
     * The adapter has already dropped its card at this position, so the controller's tab with the
     * same index is removed; when that leaves zero tabs, e.g. after closing the only tab, onNewTab
     * adds a placeholder.
     */
    @Override
    public void onTabClosed(int position) {
        Tab tab = tabManager.getTab(position);
        if(tab != null){
            tabManager.removeTab(tab);
        }
        BrowserController.getInstance().updateTabCount();
        if (hasNoTabs()) {
            onNewTab();
        }
    }

    /**
     * Needs a tab view created by an earlier show.
     */
    public void bindController(TabActionController controller) {
        tabView.setController(controller);
    }

    public boolean handleBack() {
        return onBackPressed();
    }

    /**
     * Leaves the overview without animation, preferring the tab that was current when it opened
     * and falling back to the centred card, then dismisses the close-all-tabs dialog.
     */
    public void restoreCurrentTab() {
        if (hidden) {
            return;
        }

        TabItem item = tabManager.getTab(currentIndex);
        finishWindow(item == null ? getCurrentTab() : item, false);
        DialogUtil.dismissCloseAllTabsDialog();
    }
}
