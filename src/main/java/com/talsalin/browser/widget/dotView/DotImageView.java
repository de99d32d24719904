/*
 * An image view that draws a count badge after its own content, passing its size and all badge
 * setters to a DotBadgeDrawer. It widens the layout width by half the drawable's intrinsic width
 * before laying out the badge.
 */
package com.talsalin.browser.widget.dotView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DotImageView extends AppCompatImageView implements TipsIndicator {

    private DotBadgeDrawer dotHelper;

    public DotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotHelper = new DotBadgeDrawer(this, context, attrs);
    }

    @Override
    public int getTipsCount() {
        return dotHelper.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dotHelper.drawBadge(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no drawable set, the badge layout width is not widened.
        int intrinsicWidth = getDrawable() != null ? getDrawable().getIntrinsicWidth() : 0;
        // Example: a 100px view with a 48px drawable lays out as 124px; since this is not a
        // TextView, layout then adds the left padding and subtracts the right one, so the center x
        // is 62 plus that net padding.
        w = w + intrinsicWidth / 2;
        dotHelper.layout(w, h);
    }

    @Override
    public void setColor(int color) {
        dotHelper.setColor2(color);
    }

    @Override
    public void setIsShow(boolean isShow) {
        dotHelper.setIsShow(isShow);
    }

    @Override
    public void setTipsCount(int count) {
        dotHelper.setCount(count);
    }
}
