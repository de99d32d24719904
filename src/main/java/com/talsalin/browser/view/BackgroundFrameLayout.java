/*
 * A plain FrameLayout whose one addition paints a colour resource as its background or removes the
 * background; the three constructors only pass through to the superclass.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Page host whose background colour can be switched on, e.g. behind the tab overview, and off
 * again.
 */
public class BackgroundFrameLayout extends FrameLayout {

    public BackgroundFrameLayout(Context context) {
        super(context);
    }

    public BackgroundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param show     true to paint the colour, false to clear the background
     * @param colorRes colour resource used when shown; -1 when hiding
     */
    public void showBackground(boolean show, int colorRes) {
        // A -1 resource always clears, even with show true, so callers can hide without having a
        // valid colour.
        if (show && colorRes != -1) {
            setBackgroundColor(getResources().getColor(colorRes));
        } else {
            // A null background draws nothing, leaving the layout transparent.
            setBackground(null);
        }
    }
}
