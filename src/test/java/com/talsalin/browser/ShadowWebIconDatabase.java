/*
 * A Robolectric shadow for WebIconDatabase whose getInstance always returns one shared instance.
 * That instance is an anonymous subclass in which every method does nothing, so callers that open,
 * request, retain or release icons get no icons and no errors.
 */
package com.talsalin.browser;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device's WebView provider answers WebIconDatabase.getInstance(); Robolectric has no provider,
 * so this shadow hands out an icon database that keeps no icons.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    /**
     * Built once when the class loads and shared by every caller.
     */
    private static final WebIconDatabase EMPTY = new WebIconDatabase() {
        @Override public void open(String path) { }
        @Override public void close() { }
        @Override public void removeAllIcons() { }
        @Override public void requestIconForPageUrl(String url, IconListener listener) { }
        @Override public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
        @Override public void retainIconForPageUrl(String url) { }
        @Override public void releaseIconForPageUrl(String url) { }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return EMPTY;
    }
}
