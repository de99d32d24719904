/*
 * Holds one fling as an immutable snapshot: the auto-hide setting, how much of the title bar is
 * still visible with and without the status bar, the full title height and the fling deltas. The
 * handler of the scroll event reads these to decide whether the bar hides or shows.
 */
package com.talsalin.browser;

/**
 * A vertical fling on the web view, posted on BrowserApp's scroll event so the top bar can hide or
 * show (MyWebView.onFling).
 */
public class ScrollEvent {
    private final boolean autoHide;
    private final int visibleTitleHeight;
    private final int visibleTitleHeightCompat;
    private final int titleHeight;
    /**
     * Both deltas are passed through unchanged; only the sign of the vertical one is given a
     * meaning here.
     */
    private final int deltaX;
    private final int deltaY;

    public ScrollEvent(boolean autoHide, int visibleTitleHeight, int visibleTitleHeightCompat,
                       int titleHeight, int deltaX, int deltaY) {
        this.autoHide = autoHide;
        this.visibleTitleHeight = visibleTitleHeight;
        this.visibleTitleHeightCompat = visibleTitleHeightCompat;
        this.titleHeight = titleHeight;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    /** true when the settings let the top bar hide on scroll */
    public boolean isAutoHide() {
        return autoHide;
    }

    /** title height plus status bar, minus the scroll offset, never below 0 */
    public int getVisibleTitleHeight() {
        return visibleTitleHeight;
    }

    /** title height without the status bar, minus the scroll offset, never below 0 */
    public int getVisibleTitleHeightCompat() {
        return visibleTitleHeightCompat;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public int getDeltaX() {
        return deltaX;
    }

    /** negative for an upward swipe */
    public int getDeltaY() {
        return deltaY;
    }
}
