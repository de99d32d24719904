/*
 * Single-method callback interface for passing an action to run later.
 */
package com.talsalin.browser.ui;

public interface ActionCallback {
    /**
     * 回调对象
     */
    void onAction();
}
