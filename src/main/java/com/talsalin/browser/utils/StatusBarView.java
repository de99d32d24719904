/*
 * Plain View subclass adding no behaviour; its two constructors support inflation from XML and
 * creation in code.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
