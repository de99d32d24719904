package com.talsalin.browser;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * A page's full-screen view (video), posted on BrowserApp's show-custom-view event by
 * BrowserChromeClient.onShowCustomView. The host shows the view full screen and, when it leaves
 * full screen, calls the callback's onCustomViewHidden.
 */
public class CustomViewInfo {
    private final View view;
    private final int orientation;
    private final IX5WebChromeClient.CustomViewCallback callback;

    public CustomViewInfo(View view, int orientation, IX5WebChromeClient.CustomViewCallback callback) {
        this.view = view;
        this.orientation = orientation;
        this.callback = callback;
    }

    public View getView() {
        return view;
    }

    /** the orientation the page asked for, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED when none */
    public int getOrientation() {
        return orientation;
    }

    public IX5WebChromeClient.CustomViewCallback getCallback() {
        return callback;
    }
}
