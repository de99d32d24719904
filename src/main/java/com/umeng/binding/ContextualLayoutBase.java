/*
 * FrameLayout that fixes an int type at construction for subclasses to read; it adds no layout
 * behavior of its own.
 */
package com.umeng.binding;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 按类型 (type) 区分的布局容器的基类。
 */
public class ContextualLayoutBase extends FrameLayout {
    protected final int type;

    public ContextualLayoutBase(Context context, int type) {
        super(context);
        this.type = type;
    }
}
