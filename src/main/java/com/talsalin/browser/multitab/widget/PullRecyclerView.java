/*
 * RecyclerView that moves the whole view sideways with the finger once markScrolled reports a
 * scroll offset during a touch, damping the move past DRAG_THRESHOLD pixels. On release it
 * animates its X back to 0 through the DragEdges property, and the animator listener clears the
 * drag state. While setIsScrollAniming(true) is in effect every touch event is swallowed, and
 * during the snap-back animation events go straight to the normal dispatch.
 */
package com.talsalin.browser.multitab.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PullRecyclerView extends RecyclerView {

    private static final int DRAG_THRESHOLD = 10;

    private boolean touchActive = false;
    private boolean offsetChanged = false;
    /**
     * True from the start of the snap-back until its end or cancel.
     */
    private boolean animating = false;
    private boolean isScrollAnimating = false;

    private float lastRawX = 0;
    /**
     * dragOffset is the finger distance accumulated since drag mode began, and edgeOffset is the X
     * last applied to the view.
     */
    private float dragOffset = 0;
    private float edgeOffset = 0;

    /**
     * Copy of the down event, kept so it can later be sent to the children as a cancel.
     */
    private MotionEvent downEvent;

    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            resetDrag();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            resetDrag();
        }
    };

    public PullRecyclerView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    private void resetDrag(){
        animating = false;
        dragOffset = 0;
    }

    /**
     * A zero offset goes to dragLeft, where it is applied unchanged.
     */
    private void applyDrag(float offset){
        if(offset > 0){
            dragRight(offset);
        }else {
            dragLeft(offset);
        }
    }

    // Past the threshold the view follows the finger at half speed.
    private void dragLeft(float offset){
        // E.g. -50 becomes (-50 - 10) / 2 - 10 = -40; the int cast then drops any fraction toward
        // zero.
        if (offset < -DRAG_THRESHOLD) {
            offset = (offset + -DRAG_THRESHOLD) / 2 + -DRAG_THRESHOLD;
            offset = (int) offset;
        }
        edgeOffset = offset;
        setDragEdges(edgeOffset);
    }

    private void dragRight(float offset){
        // E.g. 30 becomes (30 - 10) / 2 + 10 = 20, while offsets up to 10 are applied as they are.
        if (offset > DRAG_THRESHOLD) {
            offset = (offset - DRAG_THRESHOLD) / 2 + DRAG_THRESHOLD;
            offset = (int) offset;
        }
        edgeOffset = offset;
        setDragEdges(edgeOffset);
    }

    /**
     * ObjectAnimator drives the DragEdges property through setDragEdges, from the current edge
     * offset to 0 over 180 ms.
     */
    private void animateBack() {
        animating = true;
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "DragEdges", edgeOffset, 0);
        anim.setDuration(180);
        anim.addListener(animatorListener);
        anim.start();
    }

    /**
     * Public so that ObjectAnimator can find it as the setter for the DragEdges property.
     */
    public void setDragEdges(float offset) {
        setX(offset);
    }

    public boolean isTouchActive(){
        return touchActive;
    }

    /**
     * Any nonzero offset enables drag mode for the current gesture and resets dragOffset, so the
     * drag starts from the finger's position at this point.
     */
    public void markScrolled(int offset) {
        if (Math.abs(offset) > 0) {
            offsetChanged = true;
            dragOffset = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a scroll animation runs, events are consumed without reaching the list or its
        // children.
        if (isScrollAnimating) {
            return true;
        }
        if (animating) {
            return super.dispatchTouchEvent(ev);
        }
        float curRawX = ev.getRawX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                offsetChanged = false;
                lastRawX = curRawX;
                dragOffset = 0;
                // A fresh gesture clears the drag state and keeps a copy of the down event.
                downEvent = MotionEvent.obtain(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                float delta = curRawX - lastRawX;
                lastRawX = curRawX;
                // Until markScrolled enables drag mode, moves scroll the list as usual; lastRawX
                // is still updated so the next delta is measured from this event.
                if (!touchActive || !offsetChanged) {
                    return super.dispatchTouchEvent(ev);
                }

                // Cancel the pending gesture in the children before dragging the whole list.
                if (downEvent != null) {
                    downEvent.setLocation(-1, downEvent.getY());
                    downEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(downEvent);
                    // Cleared so the cancel is sent only once per gesture.
                    downEvent = null;
                }

                // The accumulated offset is truncated to whole pixels on every move.
                dragOffset = (int) (dragOffset + delta);
                applyDrag(dragOffset);
                // The move is consumed and not passed on, so the list itself doesn't scroll while
                // it is being dragged.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back only if drag mode was entered and the view was actually moved;
                // offsetChanged is cleared for the next gesture.
                if (touchActive) {
                    touchActive = false;
                    if (offsetChanged) {
                        if (Math.abs(dragOffset) > 0) {
                            animateBack();
                        }
                        offsetChanged = false;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setIsScrollAniming(boolean scrollAniming) {
        isScrollAnimating = scrollAniming;
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
