/*
 * Checks the splash ad across two launches: the first launch fetches the ad list and caches its
 * image, and the next launch shows that ad in SplashFragment. startAgainWithStoredAd does both
 * launches and returns the fragment's root view. One test clicks the image; the other lets the
 * countdown run out.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.SplashAdDao;
import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.view.SkipView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The first start fetches the ad and its image; the next start shows it, a tap opens its URL. */
    @Test
    public void nextStartShowsTheAdAndATapOpensItsUrl() throws Exception {
        ViewGroup splash = startAgainWithStoredAd();
        // In the splash view, child 1 is the ad image and child 2 the SkipView.
        ImageView ad = (ImageView) splash.getChildAt(1);
        assertTrue(splash.getChildAt(2) instanceof SkipView);

        ad.performClick();
        AppDriver.idle();
        assertEquals("https://www.cctv.com/", BrowserController.getInstance().getCurrentTab().getUrl());
    }

    /** Without a tap the countdown ends on the browser's home page. */
    @Test
    public void countdownGoesOnToTheBrowser() throws Exception {
        startAgainWithStoredAd();
        // Advancing the main looper's clock by four seconds runs the countdown's delayed work,
        // after which the browser fragment is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity activity = (MainActivity) BrowserController.getInstance().getActivity();
        assertTrue(AppDriver.currentFragment(activity) instanceof BrowserFragment);
        assertTrue(BrowserController.getInstance().isHomePage());
    }

    /** Starts the app, waits for the splash ad's image, closes it and starts it again. */
    private static ViewGroup startAgainWithStoredAd() throws Exception {
        // Providers, server and permissions are set up before the first launch, which fetches the
        // ad from StandInServer.
        AppDriver.setUpProviders();
        AppDriver.startServer();
        AppDriver.grantPermissions();
        ActivityController<MainActivity> first = AppDriver.launch(AppDriver.launcherIntent());
        AppDriver.tapDialogButton(R.id.positive);
        // Polls at most 400 times with a 25 ms sleep, about ten seconds in all. Each round idles
        // the main looper so results posted back to it are handled.
        for (int i = 0; i < 400 && !adImageCached(); i++) {
            AppDriver.idle();
            Thread.sleep(25);
        }
        assertTrue("no splash ad image", adImageCached());
        // The first activity is fully torn down before the second launch.
        first.pause().stop().destroy();

        MainActivity activity = AppDriver.launch(AppDriver.launcherIntent()).get();
        SplashFragment splash = (SplashFragment) AppDriver.currentFragment(activity);
        return (ViewGroup) splash.requireView();
    }

    private static boolean adImageCached() {
        List<AdData> ads = SplashAdDao.getInstance(MyApplication.getAppContext()).getAdList();
        // True only when an ad is stored and the file cached under the first ad's title has bytes;
        // a missing file has length 0.
        return ads != null && !ads.isEmpty()
                && new File(AdCacheUtils.getCachePath(ads.get(0).getTitle())).length() > 0;
    }
}
