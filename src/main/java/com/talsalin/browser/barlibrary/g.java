package com.talsalin.browser.barlibrary;

/**
 * 软键盘弹出/收起监听。
 */
public interface g {
    /**
     * @param isPopup        键盘是否弹出
     * @param keyboardHeight 键盘高度（像素），收起时为 0
     */
    void a(boolean isPopup, int keyboardHeight);
}
