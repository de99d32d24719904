/*
 * A common contract for setting a badge's color, visibility and count on any badge view.
 */
package com.talsalin.browser.widget.dotView;

public interface TipsIndicator {
    void setColor(int color);

    void setIsShow(boolean isShow);

    void setTipsCount(int count);

    int getTipsCount();
}
