/*
 * An immutable value carrying the soft keyboard's visibility and height. Both fields are set once
 * in the constructor and only read afterwards.
 */
package com.umeng.binding;

/**
 * 软键盘状态：是否弹出及其高度（像素），由 MainActivity 的 ImmersionBar 键盘监听发出。
 */
public class StatusBarEvent {
    private final boolean visible;
    private final int height;

    public StatusBarEvent(boolean visible, int height) {
        this.visible = visible;
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getHeight() {
        return height;
    }
}
