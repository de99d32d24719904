/*
 * Thin helpers over AppDriver for browser-screen tests: start returns the browser fragment and
 * hands back the activity, settle advances main-looper time, and find locates a view by class.
 */
package com.talsalin.browser;

import android.view.View;
import android.view.ViewGroup;

import com.talsalin.browser.ui.BrowserFragment;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Test support for the tabs, menu and search tests: the browser screen once the splash is over,
 * time for animations and layout, and a view search by type.
 */
public final class BrowserScreen {

    private BrowserScreen() {
    }

    /** AppDriver.startBrowser, which returns once the browser screen shows. */
    public static BrowserFragment start(MainActivity[] activityOut) throws Exception {
        MainActivity activity = AppDriver.startBrowser();
        // The array is an out parameter, so the caller gets the activity through it while the
        // fragment is returned. The cast throws if the browser screen never showed.
        activityOut[0] = activity;
        return (BrowserFragment) AppDriver.currentFragment(activity);
    }

    /** Lets animations and layout passes run. */
    public static void settle() {
        // Ten steps of 100 ms move the main looper's clock one second in all, running each delay
        // as it falls due.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first with the root checked first: the first match in child order wins, and null
        // means there is none in the tree.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
