/*
 * UnderlinePageIndicator under its own type; each constructor passes its arguments to the
 * superclass unchanged.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talsalin.browser.widget.pagerindicator.UnderlinePageIndicator;

public class TabViewPageIndicator extends UnderlinePageIndicator {
    public TabViewPageIndicator(Context context) {
        super(context);
    }

    public TabViewPageIndicator(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TabViewPageIndicator(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }
}
