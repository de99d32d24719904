/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.talsalin.browser.widget;

public interface Callback<T> {
    void onResult(T result);
}
