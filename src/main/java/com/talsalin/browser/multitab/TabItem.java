package com.talsalin.browser.multitab;

import android.graphics.Bitmap;

/**
 * One card of the tab overview: a browser tab (view.Tab implements it) or the AddTabItem
 * placeholder.
 */
public interface TabItem {

    Bitmap getFavicon();

    String getTitle();

    boolean isLoading();

    Bitmap getThumbnail();
}
