/*
 * Scroller that scales the duration passed to the five-argument startScroll by a settable factor.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlowScroller extends Scroller {

    private double durationScale = 1;

    public SlowScroller(Context ctx) {
        super(ctx);
    }

    public SlowScroller(Context ctx, Interpolator interpolator) {
        super(ctx, interpolator);
    }

    /**
     * The factor starts at 1, which keeps durations as given. A factor of 3 turns a 250 ms scroll
     * into 750 ms; the product is truncated to int.
     */
    public void setDurationScale(double durationScale) {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
