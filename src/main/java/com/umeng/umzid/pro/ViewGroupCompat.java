/*
 * Static helpers that call a ViewGroup feature when the running API level has it and otherwise
 * fall back to a simple substitute. Reading and writing the layout mode need API 18, while the
 * nested scroll axes and the transition-group flag need API 21. Below API 21, the transition flag
 * is kept in a view tag that g() writes and c() reads. The two deprecated methods just forward to
 * ViewGroup. The constants a and b mirror ViewGroup's layout modes, so callers can pass them to
 * e().
 */
package com.umeng.umzid.pro;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.R;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

/**
 * Compatibility methods for interacting with {@code ViewGroup} objects.
 * <p/>
 *  视图组兼容
 */
public final class ViewGroupCompat {

    /**
     * 剪切子项视图边界
     */
    public static final int a = ViewGroup.LAYOUT_MODE_CLIP_BOUNDS;

    /**
     * 将子项视图的“光学”边界用于布局
     */
    public static final int b = ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS;

    /**
     * Holds only static helpers and constants, so it has no instances.
     */
    private ViewGroupCompat() {}

    /**
     * 返回 {@link ViewGroup} 的布局模式，低于 API 18 时返回 {@link #a}。
     *
     * @param viewGroup A {@link ViewGroup} object.
     */
    public static int a(@NonNull ViewGroup viewGroup) {
        // getLayoutMode exists from API 18. Older versions always report a.
        if (Build.VERSION.SDK_INT >= 18) {
            // For example, after e(group, b) on API 18 or later, this returns b.
            return viewGroup.getLayoutMode();
        } else {
            return a;
        }
    }

    /**
     * 返回此视图组当前的嵌套滚动轴。
     *
     * <p>低于 API 21 时只有 {@link NestedScrollingParent} 能提供该值，其它视图组返回 0。</p>
     *
     * @return Flags indicating the current axes of scrolling.
     */
    public static int b(@NonNull ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the framework reports the axes for any ViewGroup, not only nested
            // scrolling parents.
            return viewGroup.getNestedScrollAxes();
        } else {
            // Before API 21, only a NestedScrollingParent can report its axes. Every other group reports 0, meaning
            // no axes.
            if (viewGroup instanceof NestedScrollingParent) {
                // The parent's own getNestedScrollAxes decides the value, as the framework method
                // does from API 21.
                return ((NestedScrollingParent) viewGroup).getNestedScrollAxes();
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns whether this ViewGroup is a 'transition group', a grouping of
     * Views that should be transitioned together.
     *
     * <p>低于 API 21 时，由标签、背景以及 {@link ViewCompat#getTransitionName} 的结果决定。</p>
     *
     * @return true for a transition group, false, otherwise
     *
     * @see #g(ViewGroup, boolean)
     */
    public static boolean c(@NonNull ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the framework keeps the flag, and any tag written below that level is
            // ignored.
            return viewGroup.isTransitionGroup();
        } else {
            // The tag holds the Boolean written by g() and is null if g() was never called. A
            // false tag does not override a background or a non-null transition name.
            Object value = viewGroup.getTag(R.id.tag_transition_group);
            // For example, a group with no tag, no background and no transition name gives false,
            // and giving it a background alone makes it true.
            return ((value != null) && ((Boolean) value))
                    || (viewGroup.getBackground() != null)
                    || (ViewCompat.getTransitionName(viewGroup) != null);
        }
    }

    /**
     * Called when a child wants to notify a parent of an AccessibilityEvent.
     *
     * @deprecated 直接调用 {@link ViewGroup#onRequestSendAccessibilityEvent(View, AccessibilityEvent)}
     */
    @Deprecated
    public static boolean d(ViewGroup viewGroup, View child,
            AccessibilityEvent event) {
        // Calls straight through with no version check.
        return viewGroup.onRequestSendAccessibilityEvent(child, event);
    }

    /**
     * 将视图组的布局模式设置为 {@code layoutMode}，低于 API 18 时不做任何事。
     * 有效的布局模式包括 {@link #a} and {@link #b}.
     *
     * @param viewGroup A {@link ViewGroup} object.
     */
    public static void e(@NonNull ViewGroup viewGroup, int layoutMode) {
        // On older versions the call is silently ignored, so a() keeps returning a.
        if (Build.VERSION.SDK_INT >= 18) {
            viewGroup.setLayoutMode(layoutMode);
        }
    }

    /**
     * Sets whether the ViewGroup should split MotionEvents to separate views for multi-touch
     * interaction.
     *
     * @param splitMotionEvents {@code true} to split motion events; {@code false} otherwise
     *
     * @deprecated 直接调用 {@link ViewGroup#setMotionEventSplittingEnabled(boolean)}
     */
    @Deprecated
    public static void f(ViewGroup viewGroup,
            boolean splitMotionEvents) {
        // Calls straight through with no version check.
        viewGroup.setMotionEventSplittingEnabled(splitMotionEvents);
    }

    /**
     * Sets whether this is a 'transition group', a grouping of Views that should be
     * transitioned together.
     *
     * <p>低于 API 21 时，该标记保存在视图的标签中。</p>
     *
     * @param isTransitionGroup true to consider this ViewGroup a set of elements
     *                          to transition, false otherwise.
     *
     * @see #c(ViewGroup)
     */
    public static void g(@NonNull ViewGroup viewGroup, boolean isTransitionGroup) {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 no tag is written, and c() reads the flag back through
            // isTransitionGroup.
            viewGroup.setTransitionGroup(isTransitionGroup);
        } else {
            // Stored as a boxed Boolean under the same tag key that c() reads back.
            viewGroup.setTag(R.id.tag_transition_group, isTransitionGroup);
        }
    }

}
