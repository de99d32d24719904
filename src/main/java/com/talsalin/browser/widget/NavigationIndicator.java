/*
 * A horizontal LinearLayout that centers its children. It adds no children itself, so whatever is
 * placed in it sits in the middle of the row.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Page indicator row under the main menu's pager (main_menu_indicator); the menu has a single
 * page, so it holds no dots.
 */
public class NavigationIndicator extends LinearLayout {

    public NavigationIndicator(Context context) {
        this(context, null);
    }

    public NavigationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
}
