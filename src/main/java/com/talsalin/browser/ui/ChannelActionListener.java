/*
 * Receives channel grid actions. Taps and long presses pass the touched view plus a
 * PositionCallback, through which the handler reports the item's new position back. Closing and
 * refreshing the screen are signalled separately.
 */
package com.talsalin.browser.ui;

import android.view.View;

/**
 * ================ 描述 ============================
 * <p>
 * 频道相关动作监听接口
 * ==================================================
 */

public interface ChannelActionListener {
    interface PositionCallback {
        // 当位置发生变化时，通过这个方法回传新的位置
        public void onPositionChanged(int animPos);
    }

    /**
     * 处理点击事件
     */
    public void onItemClick(View view, PositionCallback callback);

    /**
     * 处理长按事件
     */
    public void onItemLongClick(View view, PositionCallback callback);

    public void onClose();

    public void onRefresh();
}
