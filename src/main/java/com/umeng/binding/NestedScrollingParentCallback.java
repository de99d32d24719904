package com.umeng.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;

/**
 * Nested scrolling callbacks for a parent view; each callback carries the type of input
 * that caused the scroll.
 */
public interface NestedScrollingParentCallback extends NestedScrollingParent {
    /**
     * React to a descendant view initiating a nested scroll operation by claiming the
     * nested scroll operation itself or declining to participate.
     *
     * @param child The ViewParent containing target
     * @param target The View that initiated the nested scroll
     * @param nestedScrollAxes Flags of the scroll axes
     * @param type the type of input which cause this scroll event
     * @return true if this ViewParent accepts the nested scroll operation
     */
    boolean onStartNestedScroll(@NonNull View child,
                                @NonNull View target, int nestedScrollAxes, int type);

    /**
     * React to the successful claiming of a nested scroll operation.
     *
     * @param child The ViewParent containing target
     * @param target The View that initiated the nested scroll
     * @param nestedScrollAxes Flags of the scroll axes
     * @param type the type of input which cause this scroll event
     */
    void onNestedScrollAccepted(@NonNull View child, @NonNull View target,
                                int nestedScrollAxes, int type);

    /**
     * React to a nested scroll in progress.
     *
     * @param target View that initiated the nested scroll
     * @param dxConsumed Horizontal scroll distance in pixels already consumed by target
     * @param dyConsumed Vertical scroll distance in pixels already consumed by target
     * @param dxUnconsumed Horizontal scroll distance in pixels not consumed by target
     * @param dyUnconsumed Vertical scroll distance in pixels not consumed by target
     * @param type the type of input which cause this scroll event
     */
    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * React to a nested scroll in progress before it is handled by the scroll target.
     *
     * @param target View that initiated the nested scroll
     * @param dx Horizontal scroll distance in pixels
     * @param dy Vertical scroll distance in pixels
     * @param consumed array to receive the consumed horizontal and vertical distances
     * @param type the type of input which cause this scroll event
     */
    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);

    /**
     * React to the completion of a nested scroll.
     *
     * @param target View that initiated the nested scroll
     * @param type the type of input which cause this scroll event
     */
    void onStopNestedScroll(@NonNull View target, int type);
}
