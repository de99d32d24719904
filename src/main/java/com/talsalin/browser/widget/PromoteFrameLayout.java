/*
 * A FrameLayout with no added behavior. The three constructors only pass their arguments on, so it
 * lays out and draws exactly as FrameLayout does.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页 (nav_tab) 的根布局。
 */
public class PromoteFrameLayout extends FrameLayout {

    public PromoteFrameLayout(Context context) {
        super(context);
    }

    public PromoteFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoteFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
