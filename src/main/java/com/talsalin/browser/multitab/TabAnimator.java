/*
 * Runs the enter and exit transitions of the tab overview on containers supplied by the caller.
 * Each transition calls onTransitionStart first, runs its animators for DURATION with a
 * decelerating curve, and calls onTransitionEnd from the end listener. animateOut may add a
 * temporary snapshot view, which it removes again in that listener.
 */
package com.talsalin.browser.multitab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Transitions into and out of the tab overview. animateIn fades and shrinks the overview in;
 * animateOut grows the chosen tab's thumbnail to full size on the animation-end layer while the
 * overview fades out.
 */
public class TabAnimator {

    /**
     * Milliseconds, as Animator.setDuration expects; both transitions use it.
     */
    private static final long DURATION = 250;
    /**
     * The overview starts 10% larger and shrinks to 1, so it appears to settle into place.
     */
    private static final float OVERVIEW_SCALE = 1.1f;
    /**
     * Start scale of the snapshot when a tab is newly chosen; other exits start from 0.9, so their
     * growth is smaller.
     */
    private static final float THUMBNAIL_SCALE = 0.8f;

    /**
     * Start is called before the animation runs, end after it finishes (or is cancelled).
     */
    public interface TransitionCallback {
        void onTransitionStart();

        void onTransitionEnd();
    }

    /**
     * The layers are supplied by the caller and never created here. Only tabContainer and
     * animationEndLayer are used by the shown methods, and animationEndLayer may be null.
     */
    private final ViewGroup tabContainer;
    private final ViewGroup addingLayer;
    private final ViewGroup removingLayer;
    private final ViewGroup animationEndLayer;

    public TabAnimator(ViewGroup tabContainer, ViewGroup addingLayer, ViewGroup removingLayer,
                       ViewGroup animationEndLayer) {
        this.tabContainer = tabContainer;
        this.addingLayer = addingLayer;
        this.removingLayer = removingLayer;
        this.animationEndLayer = animationEndLayer;
    }

    public void animateIn(final TransitionCallback callback) {
        callback.onTransitionStart();
        // The container is set visible, transparent and enlarged before the animator starts, so
        // the first frame does not flash at full size and opacity.
        tabContainer.setVisibility(View.VISIBLE);
        tabContainer.setAlpha(0f);
        tabContainer.setScaleX(OVERVIEW_SCALE);
        tabContainer.setScaleY(OVERVIEW_SCALE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(tabContainer, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(tabContainer, View.SCALE_X, OVERVIEW_SCALE, 1f),
                ObjectAnimator.ofFloat(tabContainer, View.SCALE_Y, OVERVIEW_SCALE, 1f));
        set.setDuration(DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        // onAnimationEnd also fires after a cancel, so the end callback is not skipped when the
        // animation is cut short.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onTransitionEnd();
            }
        });
        set.start();
    }

    /**
     * @param thumbnail  the chosen tab's snapshot; without one only the overview fades out
     * @param selectTab  true when the tab is newly chosen (it grows from a smaller card), false
     *                   when the overview is left on the tab it was opened from
     */
    public void animateOut(final TransitionCallback callback, Bitmap thumbnail, boolean selectTab) {
        callback.onTransitionStart();
        final ImageView snapshot;
        // A snapshot is added only when both a thumbnail and the end layer exist; otherwise the
        // exit is only the overview fading out.
        if (thumbnail != null && animationEndLayer != null) {
            snapshot = new ImageView(tabContainer.getContext());
            // FIT_START keeps the image's aspect ratio and aligns it to the top-left, matching how
            // the page is drawn from the top.
            snapshot.setScaleType(ImageView.ScaleType.FIT_START);
            snapshot.setImageBitmap(thumbnail);
            animationEndLayer.addView(snapshot, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            animationEndLayer.setVisibility(View.VISIBLE);
        } else {
            snapshot = null;
        }
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(ObjectAnimator.ofFloat(tabContainer, View.ALPHA, 1f, 0f));
        if (snapshot != null) {
            // The snapshot scales about its centre. With selectTab it grows from 0.8 to 1, a 25%
            // growth; otherwise it grows from 0.9 to 1, about 11%.
            float from = selectTab ? THUMBNAIL_SCALE : 0.9f;
            builder.with(ObjectAnimator.ofFloat(snapshot, View.SCALE_X, from, 1f));
            builder.with(ObjectAnimator.ofFloat(snapshot, View.SCALE_Y, from, 1f));
        }
        set.setDuration(DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (snapshot != null) {
                    // The snapshot is removed so that repeated exits do not pile up views, but the
                    // end layer itself is left visible.
                    animationEndLayer.removeView(snapshot);
                }
                // Opacity is restored before the callback so the container is not left invisible
                // by alpha for whatever comes next.
                tabContainer.setAlpha(1f);
                callback.onTransitionEnd();
            }
        });
        set.start();
    }
}
