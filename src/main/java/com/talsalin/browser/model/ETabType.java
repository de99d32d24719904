/*
 * Two tab kinds: TYPE_WEBVIEW with ordinal 0 and TYPE_NAVIGATION with ordinal 1.
 */
package com.talsalin.browser.model;

public enum ETabType {
	TYPE_WEBVIEW,
	TYPE_NAVIGATION
}
