/*
 * Overlay that shows one menu view at a time, wrapped in a MenuHolder and identified by a sign
 * other than NO_SIGN. showHolder toggles: asking for the menu already shown, or for null,
 * dismisses it, while asking for another sign replaces the current menu with slide and fade
 * animations from MenuAnimator. setCurHolder keeps curHolder and curSign in step and tells the
 * BottomMenuChangeListener when a menu's visibility flips. A click on the overlay itself slides
 * the current menu out, and the layout consumes every touch event.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ViewUtils;
import com.talsalin.browser.view.MultiWindowView;

public class MenuParentLayout extends RelativeLayout {

    /**
     * NO_SIGN means no menu is shown; setSign and isSignChanged both reject it as a holder's sign.
     */
    public static final int NO_SIGN = -1;
    public static final int SIGN_VISIBLE = 1;
    /**
     * Sign of curHolder, or NO_SIGN when there is none; only updateCurSign writes it.
     */
    private int curSign = NO_SIGN;
    private MenuHolder curHolder;
    private BottomMenuChangeListener bottomMenuChangeListener;
    private final MenuAnimator animator = new MenuAnimator(this);

    public MenuParentLayout(Context context) {
        this(context, null);
    }

    public MenuParentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden and focusable in touch mode, so showCurHolder's requestFocus can take focus.
     */
    public MenuParentLayout(Context context, AttributeSet attrs, int mode) {
        super(context, attrs, mode);
        setVisibility(GONE);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(this::onLayoutClick);
    }

    /**
     * Null counts as unchanged, which turns showHolder(null) into a plain dismiss. A holder still
     * at NO_SIGN throws, so setSign must be called before showing it.
     */
    private boolean isSignChanged(MenuHolder holder) {
        if (holder == null) {
            return false;
        }
        if (NO_SIGN == holder.getSign()) {
            throw new RuntimeException("sign = -1  is invalid!");
        }
        return holder.getSign() != curSign;
    }

    private void onLayoutClick(View v) {
        hideIfSelected();
    }

    private void updateCurSign() {
        if (curHolder == null) {
            curSign = NO_SIGN;
        } else {
            curSign = curHolder.getSign();
        }
    }

    /**
     * A holder with the sign already shown is skipped. Otherwise both the old and the new sign are
     * reported: going from sign 2 to sign 3, the listener gets false for 2, then true for 3; going
     * from 2 to null it gets only false, since NO_SIGN is never reported.
     */
    private void setCurHolder(MenuHolder menuHolder) {
        if (curHolder == menuHolder) {
            return;
        }
        if (menuHolder != null && menuHolder.getSign() == curSign) {
            return;
        }
        int lastSign = curSign;
        curHolder = menuHolder;
        updateCurSign();
        notifyBottomMenuChanged(lastSign);
        notifyBottomMenuChanged(curSign);
        refreshHolderView();
    }

    private void notifyBottomMenuChanged(int sign) {
        if (NO_SIGN == sign) {
            return;
        }
        boolean visibility = sign == curSign;
        if (bottomMenuChangeListener != null) {
            bottomMenuChangeListener.onMenuVisible(visibility);
        }
    }

    private void resetLayoutParams() {
        if (BrowserController.getInstance().isMultiWindowMode()) {
            resetMargins();
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.setMargins(0, 0, 0, 0);
        }
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    private void resetMargins() {
        if(Configuration.ORIENTATION_LANDSCAPE == ViewUtils.getOrientation()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.setMargins(0, 0, 0, 0);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.setMargins(0, 0, 0, 0);
        }
    }

    private void refreshHolderView() {
        if (curHolder != null) {
            curHolder.syncSelection();
        }
    }

    /**
     * Acts only while visible, so a second call does nothing. Clearing the holder reports the menu
     * as hidden and leaves curSign at NO_SIGN.
     */
    public void dismiss() {
        if (getVisibility() == VISIBLE) {
            animator.fadeOut();
            setVisibility(GONE);
            setCurHolder(null);
            removeAllViews();
        }
    }

    /**
     * Slides the menu out instead of dismissing at once; the dismiss comes from MenuAnimator's end
     * listener.
     */
    public void hideIfSelected() {
        if (isSelected(curSign)) {
            animator.slideOutChild();
        }
    }

    /**
     * NO_SIGN is never selected, even though curSign holds it when nothing is shown.
     */
    public boolean isSelected(int sign) {
        return NO_SIGN != sign && sign == curSign;
    }

    /**
     * Children still receive the event, but returning true marks it consumed every time, so
     * touches never pass to views behind the overlay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Does nothing without a holder view. In portrait the menu is pinned to the bottom at full
     * width, above a margin of title_bar_height. In landscape it wraps its content at the top
     * right. In full-screen mode the title bar setting is switched off.
     */
    protected final void showCurHolder() {
        if (curHolder != null && curHolder.view != null) {
            resetLayoutParams();
            animator.fadeIn();
            setVisibility(VISIBLE);
            requestFocus();
            removeAllViews();
            RelativeLayout.LayoutParams lp;
            if(Configuration.ORIENTATION_PORTRAIT == ViewUtils.getOrientation()) {
                lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.title_bar_height));
            } else {
                lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
            addView(curHolder.view, lp);
            if(AppSettings.isFullScreen()) {
                AppSettings.setTitleBarShow(false);
            }
        }
    }

    /**
     * Ignored during a slide-out. The sign is compared before dismiss clears it. With sign 2
     * shown, a holder with sign 2 only dismisses, while a holder with sign 3 dismisses and then
     * shows 3. The view gets its slide-in animation before showCurHolder adds it.
     */
    public void showHolder(MenuHolder menuHolder) {
        if (animator.isAnimating()) {
            return;
        }
        boolean signChanged = isSignChanged(menuHolder);
        dismiss();
        if (!signChanged) {
            return;
        }
        setCurHolder(menuHolder);
        animator.slideInView(menuHolder.view);
        showCurHolder();
    }

    public void setOnBottomMenuChangeListener(BottomMenuChangeListener l) {
        bottomMenuChangeListener = l;
    }

    public interface BottomMenuChangeListener {
        void onMenuVisible(boolean visibility);
    }

    /**
     * Pairs a menu view with its sign. The sign starts at NO_SIGN and must be set before
     * showHolder.
     */
    public static class MenuHolder {

        private final View view;
        private int sign = NO_SIGN;

        public MenuHolder(View view) {
            this.view = view;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            if (NO_SIGN == sign) {
                throw new RuntimeException("sign = -1  is invalid!");
            }
            this.sign = sign;
        }

        /**
         * Only a MultiWindowView is updated; it selects the browser's current tab index.
         */
        public void syncSelection() {
            if (view == null) {
                return;
            }
            if (view instanceof MultiWindowView) {
                int tabIndex = BrowserController.getInstance().getCurrentTabIndex();
                ((MultiWindowView) view).setSelection(tabIndex);
            }
        }
    }

}
