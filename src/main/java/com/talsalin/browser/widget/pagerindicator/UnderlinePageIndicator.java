/*
 * A bare View subclass whose three constructors only pass their arguments on to View; it adds no
 * drawing, measuring or state of its own.
 */
package com.talsalin.browser.widget.pagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页卡下划线指示器的基类 (TabViewPageIndicator)。
 */
public class UnderlinePageIndicator extends View {

    public UnderlinePageIndicator(Context context) {
        super(context);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
