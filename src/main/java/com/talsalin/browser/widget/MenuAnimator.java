/*
 * Animates the menu in a MenuParentLayout: it fades the whole layout in or out, slides a new menu
 * view in, and slides the layout's first child out before dismissing the layout. Slides move along
 * the Y axis relative to the view's own height, from the top in landscape and from the bottom in
 * portrait. The animating flag is set by slideOutChild and cleared in its end listener, which lets
 * the layout ignore new requests while a slide-out runs.
 */
package com.talsalin.browser.widget;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.talsalin.browser.utils.ViewUtils;

public class MenuAnimator {

    private static final int SLIDE_DURATION = 350;
    private static final int FADE_DURATION = 350;
    /**
     * True only from the start of slideOutChild until its animation ends; slideInView and the
     * fades never touch it.
     */
    private boolean animating = false;
    private MenuParentLayout layout;

    public MenuAnimator(MenuParentLayout menuLayout) {
        this.layout = menuLayout;
    }

    /**
     * Deltas are fractions of the view's own height, so 1 means one full height below its resting
     * place; X stays at 0.
     */
    private TranslateAnimation createSlide(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromYDelta,
                TranslateAnimation.RELATIVE_TO_SELF, toYDelta
        );
        animation.setDuration(SLIDE_DURATION);
        return animation;
    }

    /**
     * Ignored while a slide-out is already running. It animates child 0 only, so the layout needs
     * at least one child; dismissal waits for slideListener's end callback.
     */
    public void slideOutChild() {
        if (animating) {
            return;
        }
        animating = true;
        View view = layout.getChildAt(0);
        TranslateAnimation slideoutAni;
        if(Configuration.ORIENTATION_LANDSCAPE == ViewUtils.getOrientation()) {
            slideoutAni = createSlide(0, -1);
        } else {
            slideoutAni = createSlide(0, 1);
        }
        slideoutAni.setAnimationListener(slideListener);
        slideoutAni.setDuration(SLIDE_DURATION);
        view.startAnimation(slideoutAni);
    }

    private Animation.AnimationListener slideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The flag check keeps dismiss from running twice. The flag is cleared only after
            // dismiss, so showHolder's isAnimating guard holds until the layout is gone.
            if (animating) {
                layout.dismiss();
                animating = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Fade in animation.
     */
    public void fadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(FADE_DURATION);
        // setAnimation only attaches the animation; it plays when the layout is next drawn, for
        // example after a visibility change.
        layout.setAnimation(animation);
    }

    public void fadeOut() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(FADE_DURATION);
        layout.setAnimation(animation);
    }

    public void slideInView(View view) {
        float fromY;
        if(Configuration.ORIENTATION_LANDSCAPE == ViewUtils.getOrientation()) {
            fromY = -1;
        } else {
            fromY = 1;
        }
        TranslateAnimation animation = createSlide(fromY, 0);
        animation.setDuration(SLIDE_DURATION);
        view.startAnimation(animation);
    }
}
