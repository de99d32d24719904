/*
 * Adds horizontal swipe-to-dismiss on top of normal ListView scrolling. onTouchEvent records the
 * touched row on down. It turns the gesture into a swipe once horizontal movement passes the touch
 * slop and is more than twice the vertical movement, cancels the list's own handling, and then
 * moves and fades the row with the finger. On up, finishSwipe decides from distance or velocity
 * whether the row flies off, after which OnDismissCallback receives its adapter position, or
 * slides back. A cancel during a swipe slides the row back. The VelocityTracker exists only from a
 * down on a row until the following up or cancel.
 */
package com.talsalin.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be swiped sideways: a row dragged past a third of its width, or flung,
 * slides out and the OnDismissCallback gets its position; otherwise it slides back.
 */
public class SwipeDismissListView extends ListView {

    public interface OnDismissCallback {
        void onDismiss(int position);
    }

    /**
     * Duration in milliseconds for both the fly-off and the slide-back animation.
     */
    private static final long ANIMATION_TIME = 200;

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnDismissCallback onDismissCallback;
    private float downX;
    private float downY;
    private boolean swiping;
    private int downPosition = INVALID_POSITION;
    private View downView;
    private VelocityTracker velocityTracker;

    public SwipeDismissListView(Context context) {
        this(context, null);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeDismissListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        slop = vc.getScaledTouchSlop();
        // The fling threshold is 16 times the platform's scaled minimum fling velocity. A flick
        // that ListView would still treat as a fling can therefore be too slow to dismiss a row.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setOnDismissCallback(OnDismissCallback callback) {
        this.onDismissCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Deltas use raw screen coordinates. The row lookup below uses list-relative
                // coordinates, because findChildAt compares them with child hit rects in the
                // list's own space.
                downX = ev.getRawX();
                downY = ev.getRawY();
                swiping = false;
                // A down on a divider, in padding or below the last row finds no child. No tracker
                // is obtained, and the rest of the gesture goes to ListView untouched.
                downView = findChildAt((int) ev.getX(), (int) ev.getY());
                downPosition = downView == null ? INVALID_POSITION : getPositionForView(downView);
                if (downView != null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null || downView == null) {
                    break;
                }
                velocityTracker.addMovement(ev);
                float deltaX = ev.getRawX() - downX;
                float deltaY = ev.getRawY() - downY;
                // Example with a slop of 8: a move of 30 right and 10 down starts a swipe, since
                // 30 > 8 and 10 < 15. A move of 30 right and 20 down does not start one, and the
                // list scrolls instead. Once swiping is set, this test is skipped for the rest of
                // the gesture.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // This stops ancestors from intercepting. The synthetic cancel then ends
                    // ListView's own press and scroll tracking, so the row neither scrolls nor
                    // clicks.
                    requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Alpha falls linearly with distance. On a list 1000 px wide, a 250 px drag
                    // gives 0.75, and a drag of the full width or more clamps to 0.
                    downView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / getWidth()));
                    // Consuming the move keeps it from ListView, so the list does not scroll while
                    // a row is being swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    break;
                }
                // A plain tap or scroll frees the tracker and reaches super below, so it clicks or
                // flings as usual. A swipe consumes the up, so no item click fires.
                if (swiping) {
                    finishSwipe(ev);
                    recycleTracker();
                    return true;
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Only a swipe in progress has moved the row, so only that case needs the slide
                // back.
                if (downView != null && swiping) {
                    slideBack(downView);
                }
                recycleTracker();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void finishSwipe(MotionEvent ev) {
        // The up event's position gives the final distance. The event is also added to the
        // tracker, so the velocity includes the last segment of movement.
        float deltaX = ev.getRawX() - downX;
        velocityTracker.addMovement(ev);
        // The velocity is in pixels per second, capped at the platform's maximum fling velocity.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float velocityX = velocityTracker.getXVelocity();
        // Example on a list 900 px wide: a drag of more than 300 px dismisses at any speed. A 100
        // px drag dismisses only if it is flung at least minFlingVelocity in the same direction as
        // the drag, so a fast flick back toward the start slides the row back instead.
        boolean dismiss = Math.abs(deltaX) > getWidth() / 3f
                || (Math.abs(velocityX) >= minFlingVelocity && (velocityX > 0) == (deltaX > 0));
        // These are copied into finals for the listener, because the fields are cleared below,
        // before the animation ends.
        final View view = downView;
        final int position = downPosition;
        // A row that getPositionForView could not map to a position slides back, even when the
        // distance or velocity qualified.
        if (dismiss && position != INVALID_POSITION) {
            // The row flies one full list width in the direction it was dragged, fading out as it
            // goes.
            view.animate().translationX(deltaX > 0 ? getWidth() : -getWidth()).alpha(0f)
                    .setDuration(ANIMATION_TIME).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the listener stops later animations on this reused row view
                            // from calling onDismiss again.
                            view.animate().setListener(null);
                            // The row view is reused by the list, so it is put back before the
                            // callback changes the data.
                            view.setTranslationX(0f);
                            view.setAlpha(1f);
                            if (onDismissCallback != null) {
                                onDismissCallback.onDismiss(position);
                            }
                        }
                    });
        } else {
            // This also handles a swipe that did not qualify. For example, a 100 px drag released
            // slowly returns to translation 0 and alpha 1.
            slideBack(view);
        }
        swiping = false;
        downView = null;
        downPosition = INVALID_POSITION;
    }

    private void slideBack(View view) {
        // Setting the listener to null keeps a leftover dismiss listener on this view's animator
        // from running when this animation ends.
        view.animate().translationX(0f).alpha(1f).setDuration(ANIMATION_TIME).setListener(null);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Searches only the currently visible children, in the list's coordinates. It returns the
     * first child whose hit rect contains the point, or null.
     */
    private View findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }
}
