/*
 * A FrameLayout with no behavior of its own; the three constructors let it be created in code or
 * inflated from XML, with or without a default style attribute.
 */
package com.talsalin.browser.clipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 剪贴板提示弹窗 (clipboard_pop_view) 的根布局。
 */
public class ViewContainer extends FrameLayout {

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
