/*
 * ViewPager whose swiping can be switched off at runtime. While swiping is off it neither
 * intercepts nor handles touch events, so the events stay with its children and the page does not
 * move.
 */
package com.talsalin.browser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwipe() {
        this.swipeEnabled = true;
    }

    public boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    /**
     * Exceptions from ViewPager's interception are swallowed, and the event is then left to the
     * children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (this.swipeEnabled) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returning false while disabled passes the event back to the parent instead of scrolling
     * pages.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
