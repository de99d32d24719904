/*
 * Callback for being told that a given tab item has changed.
 */
package com.talsalin.browser.multitab;

public interface TabChangeListener {
	void onTabChanged(TabItem tab);
}
