/*
 * Process-wide holder for the shortcut bar above the keyboard, so code that opens the overview or
 * a new tab can hide it without a reference to the bar.
 */
package com.talsalin.browser.multitab;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Keeps the shortcut input bar (www. / .com / paste) shown above the keyboard, so that opening
 * the tab overview or a new tab can hide it.
 */
public class ShortCutManager {

    private static ShortCutManager instance;

    /**
     * Held weakly so the manager does not keep the view, or the screen that owns it, alive after
     * it is gone.
     */
    private WeakReference<View> shortcutView;

    private ShortCutManager() {
    }

    /**
     * Lazy singleton; synchronized so that two threads calling it at once cannot create two
     * instances.
     */
    public static synchronized ShortCutManager getInstance() {
        if (instance == null) {
            instance = new ShortCutManager();
        }
        return instance;
    }

    public void setShortcutView(View view) {
        // Passing null clears the reference, after which hide does nothing.
        shortcutView = view == null ? null : new WeakReference<>(view);
    }

    public void hide() {
        // Does nothing when no view was ever set or the view has been collected.
        View view = shortcutView == null ? null : shortcutView.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
