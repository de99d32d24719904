/*
 * Layout that remembers where the latest touch-down landed, in both view and screen coordinates,
 * while dispatching touches normally. Each getter returns its stored value once and then resets it
 * to -1, so a second read before another ACTION_DOWN gives -1.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PageContentView extends LinearLayout {

    public int lastY;
    public int lastRawY;

    public PageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = (int) ev.getY();
            lastRawY = (int) ev.getRawY();

        }
        return super.dispatchTouchEvent(ev);
    }
    public int getLastRawY(){
        int y=lastRawY;
        lastRawY=-1;
        return y;
    }
    public int getLastY(){
        int y=lastY;
        lastY=-1;
        return y;
    }
}
