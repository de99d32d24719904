package com.talsalin.browser.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.ui.BrowserFragment;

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
        for (int i = 1; i < TabActionController.MAX_TAB_COUNT; i++) {
            assertTrue(controller.canAddTab());
            controller.openUrlInBackground("http://example.com/" + i);
        }
        BrowserScreen.settle();
        assertEquals(10, controller.getTabCount());
        assertFalse(controller.canAddTab());
        assertNull(ShadowToast.getLatestToast());

        controller.openUrlInNewTab("http://example.com/new");
        controller.openUrlInBackground("http://example.com/background");
        BrowserScreen.settle();
        assertEquals(10, controller.getTabCount());
        assertEquals(0, controller.getCurrentTabIndex());
        assertEquals("标签页已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((TextView) fragment.getView().findViewById(R.id.navBarWindowsCountText)).getText().toString());

        controller.getTabController().closeCurrentTab();
        assertTrue(controller.canAddTab());
    }
}
