/*
 * Drives the browser screen up to the tab limit and checks that every way of opening a tab is
 * refused there. The ways tried are the controller calls, the overview's new-tab button, a page
 * asking for a new window, and the tab list's create button. Each refused attempt must leave the
 * tab count and the current tab unchanged and show the limit tip once, so the toast count at the
 * end adds them up. Closing one tab then frees room again.
 */
package com.talsalin.browser.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.multitab.widget.MultiTabView;
import com.talsalin.browser.ui.BrowserFragment;
import com.talsalin.browser.view.MyWebView;
import com.talsalin.browser.widget.BrowserChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabLimitTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void tenTabsAreTheLimitAndMoreShowTheTip() throws Exception {
        BrowserFragment fragment = BrowserScreen.start(new MainActivity[1]);
        BrowserController controller = BrowserController.getInstance();
        // Runs MAX_TAB_COUNT − 1 times on top of the tab the screen starts with. canAddTab must
        // hold before each open, and the total asserted after settling is 10.
        for (int i = 1; i < TabActionController.MAX_TAB_COUNT; i++) {
            assertTrue(controller.canAddTab());
            controller.openUrlInBackground("http://example.com/" + i);
        }
        BrowserScreen.settle();
        assertEquals(10, controller.getTabCount());
        assertFalse(controller.canAddTab());
        // While under the limit, no tip has been shown yet.
        assertNull(ShadowToast.getLatestToast());

        // Both the foreground and the background open are refused at ten tabs.
        controller.openUrlInNewTab("http://example.com/new");
        controller.openUrlInBackground("http://example.com/background");
        BrowserScreen.settle();
        assertEquals(10, controller.getTabCount());
        // Index 0 shows that the refused foreground open did not switch away from the first tab.
        assertEquals(0, controller.getCurrentTabIndex());
        assertEquals("标签页已达上限", ShadowToast.getTextOfLatestToast());
        // The nav bar counter keeps showing the capped count.
        assertEquals("10", ((TextView) fragment.getView().findViewById(R.id.navBarWindowsCountText)).getText().toString());

        // The overview's new-tab button, a page's new window and the tab list's create button.
        View screen = fragment.requireView();
        screen.findViewById(R.id.navBarWindowsImage).performClick();
        BrowserScreen.settle();
        MultiTabView overview = BrowserScreen.find(screen, MultiTabView.class);
        // The overview's own new-tab button is also refused, so its list still holds ten items.
        overview.findViewById(R.id.new_tab_btn).performClick();
        BrowserScreen.settle();
        assertEquals(10, BrowserScreen.find(overview, RecyclerView.class).getAdapter().getItemCount());
        // Back closes the overview before the page-driven attempt.
        fragment.requireActivity().onBackPressed();
        BrowserScreen.settle();

        MyWebView view = controller.getCurrentTab().getWebView();
        // Simulates a page asking for a new window. The chrome client gets a message carrying a
        // transport, and at the limit no WebView is put into it, which the null check reads.
        WebView.WebViewTransport transport = view.new WebViewTransport();
        ((BrowserChromeClient) view.getWebChromeClient()).onCreateWindow(view, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 1, transport));
        BrowserScreen.settle();
        assertNull(transport.getWebView());

        // A long press on the same nav bar button opens the tab list, which has its own create
        // button.
        screen.findViewById(R.id.navBarWindowsImage).performLongClick();
        BrowserScreen.settle();
        screen.findViewById(R.id.multi_window_create).performClick();
        BrowserScreen.settle();
        assertEquals(10, controller.getTabCount());
        // Five refused attempts with one tip each: openUrlInNewTab, openUrlInBackground, the
        // overview button, onCreateWindow and the tab list's create button.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("10", ((TextView) screen.findViewById(R.id.navBarWindowsCountText)).getText().toString());

        // Closing the current tab takes the count below the ten where canAddTab turned false, so
        // adding is allowed again.
        controller.getTabController().closeCurrentTab();
        assertTrue(controller.canAddTab());
    }
}
