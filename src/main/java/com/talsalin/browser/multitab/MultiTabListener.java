/*
 * Callback contract from the tab overview to its host: select, close, create, placeholder taps,
 * back presses and night-mode changes.
 */
package com.talsalin.browser.multitab;

/**
 * Actions of the tab overview (MultiTabView and its adapter), handled by MultiTabWindow.
 */
public interface MultiTabListener {

    void onTabSelected(int position);

    void onTabClosed(int position);

    void onNewTab();

    void onPlaceholderClicked(int position);

    boolean onBackPressed();

    void onModeChanged(boolean nightMode);
}
