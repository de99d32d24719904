/*
 * Gesture listener that calls the activity's onBackPressed once per touch sequence. It fires when
 * the finger moves right by more than 100 px while staying within 60 px vertically, unless
 * isBackBlocked returns true.
 */
package com.talsalin.browser.widget;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeBackGestureListener implements GestureDetector.OnGestureListener {

    private final Activity activity;

    /**
     * Reset by onDown at the start of each gesture, so one drag can trigger back at most once.
     */
    private boolean backTriggered;

    public SwipeBackGestureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        backTriggered = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Distances run from the down event e1 to the current event e2. A move from x 10 to x 130 with
     * a 20 px vertical drift triggers back, since 120 > 100 and 20 < 60.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        //判断是否是“右滑”动作
        if (!backTriggered && (e2.getX() - e1.getX() > 100) && (Math.abs(e1.getY() - e2.getY()) < 60) && !isBackBlocked()) {
            backTriggered = true;
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Always false here; since it is public and not final, a subclass can override it to block the
     * gesture.
     */
    public boolean isBackBlocked() {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

}
