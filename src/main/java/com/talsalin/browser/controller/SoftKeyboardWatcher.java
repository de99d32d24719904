/*
 * Infers soft keyboard visibility from layout changes. On each global layout of the root view, it
 * measures how much of the root view's height lies below the visible display frame, and treats a
 * gap over 400 pixels as an open keyboard. Listeners are notified only when that gap changes, and
 * keyboardOpen follows the same rule. The constructor registers the watcher with the view tree
 * observer, so measuring starts with the next layout pass.
 */
package com.talsalin.browser.controller;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talsalin.browser.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final List<KeyboardVisibilityListener> listeners
            = new LinkedList<KeyboardVisibilityListener>();
    /**
     * Overwritten on every layout, even when no notification is sent.
     */
    private int keyboardHeight;
    private final View rootView;
    private boolean keyboardOpen;
    /**
     * The gap last acted on; it starts at 0, so a first layout with no gap notifies no one.
     */
    private int lastKeyboardHeight;

    public SoftKeyboardWatcher(View rootView) {
        this(rootView, false);
    }

    /**
     * The keyboardOpen argument is only a starting value and is overwritten at the next change in
     * the gap.
     */
    public SoftKeyboardWatcher(View rootView, boolean keyboardOpen) {
        this.rootView = rootView;
        this.keyboardOpen = keyboardOpen;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardHidden() {
        for (final KeyboardVisibilityListener l : listeners) {
            if (l != null) {
                l.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (final KeyboardVisibilityListener l : listeners) {
            if (l != null) {
                l.onKeyboardShown(keyboardHeight);
            }
        }
    }

    public void addListener(KeyboardVisibilityListener l) {
        listeners.add(l);
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }
    
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void removeListener(KeyboardVisibilityListener l) {
        listeners.remove(l);
    }

    /**
     * The value set here holds only until the measured gap next changes.
     */
    public void setKeyboardOpen(boolean keyboardOpen) {
        this.keyboardOpen = keyboardOpen;
    }

    @Override
    public void onGlobalLayout() {

        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        int rootViewHeight = rootView.getRootView().getHeight();
        // For example, a root height of 2400 with a visible bottom of 1500 gives 900 and counts as
        // open; a bottom of 2280 gives 120 and counts as hidden.
        int height = rootViewHeight - rect.bottom;
        keyboardHeight = height;

        // Only changes notify, so a keyboard growing from 900 to 950 sends onKeyboardShown again
        // with 950.
        if (height != lastKeyboardHeight) {
            lastKeyboardHeight = height;
            LogUtils.warn("devlog", "onSoftKeyboardOpened 111111111 activityRootView.getRootView().getHeight() = " + rootView.getRootView().getHeight());
            if (height > 400) { // more than 400 px hidden is taken to be the keyboard
                keyboardOpen = true;
                notifyKeyboardShown(keyboardHeight);
            } else {
                keyboardOpen = false;
                notifyKeyboardHidden();
            }
        }
    }
}
