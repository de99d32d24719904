/*
 * Null-object TabItem for the card shown while a tab opens. Code that draws tab cards must accept
 * null favicon, title and thumbnail.
 */
package com.talsalin.browser.multitab;

import android.graphics.Bitmap;

/**
 * Placeholder card added to the overview while a new tab is being opened; it has no page, so
 * every value is empty.
 */
public class AddTabItem implements TabItem {

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isLoading() {
        // Always false, so the card never shows a loading state.
        return false;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
