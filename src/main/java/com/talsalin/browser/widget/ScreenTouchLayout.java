/*
 * RelativeLayout that shows every touch event to up to two TouchTrackers before normal dispatch.
 * One is supplied whole through setScreenTouchHandler; the other is created lazily to carry an
 * OnTouchPositionListener.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ScreenTouchLayout extends RelativeLayout {

    private TouchTracker touchHandler;
    private TouchTracker touchListener;

    public ScreenTouchLayout(Context context) {
        super(context);
    }

    public ScreenTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The trackers see each event before the children, including events a child will consume,
        // and they cannot stop dispatch.
        if (null != touchHandler) {
            touchHandler.recordTouch(this, ev);
        }
        if (null != touchListener) {
            touchListener.recordTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScreenTouchHandler(TouchTracker handler) {
        this.touchHandler = handler;
    }

    /**
     * The tracker made on the first call is reused, so later calls only swap its listener.
     */
    public void setScreenTouchListener(TouchTracker.OnTouchPositionListener listener) {
        if (null == touchListener) {
            touchListener = new TouchTracker();
        }
        touchListener.setTouchListener(listener);
    }

}
