/*
 * The single callback BackPressHandler calls, newest registration first.
 */
package com.talsalin.browser.base;

/**
 * 返回键监听。返回 true 表示已处理，之前注册的监听和默认处理都不再收到这次返回键。
 */
public interface BackPressListener {
    boolean onBackPressed();
}
