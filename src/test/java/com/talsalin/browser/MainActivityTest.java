/*
 * Tests MainActivity's start and exit paths. Accepting the privacy prompt reaches the browser,
 * declining it finishes the activity, and back must be pressed twice within two seconds to leave.
 * AppDriver.tearDown runs after each test so the next one starts clean.
 */
package com.talsalin.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.talsalin.browser.ui.BrowserFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void launcherReachesBrowserOnceAgreedAndPermitted() throws Exception {
        MainActivity activity = AppDriver.startBrowser();
        assertTrue(AppDriver.currentFragment(activity) instanceof BrowserFragment);
    }

    @Test
    public void decliningPrivacyEndsActivity() {
        // No server is started in this test; only providers and permissions are set up before
        // launch.
        AppDriver.setUpProviders();
        AppDriver.grantPermissions();
        MainActivity activity = AppDriver.launch(AppDriver.launcherIntent()).get();
        AppDriver.tapDialogButton(R.id.negative);
        assertTrue(activity.isFinishing());
        assertFalse(AppDriver.currentFragment(activity) instanceof BrowserFragment);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        MainActivity activity = AppDriver.startBrowser();
        String quit = activity.getString(R.string.double_click_quit);

        // The first back press only shows the double_click_quit toast, and the activity keeps
        // running.
        activity.onBackPressed();
        AppDriver.idle();
        assertEquals(quit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A later press only shows the toast again.
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        AppDriver.idle();
        assertEquals(quit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AppDriver.idle();
        assertTrue(activity.isFinishing());
    }
}
