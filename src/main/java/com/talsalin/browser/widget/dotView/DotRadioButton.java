/*
 * A radio button that draws a count badge after its own content and passes the badge setters to a
 * DotBadgeDrawer. It lays out the badge with its width plus the full width of any top compound
 * drawable.
 */
package com.talsalin.browser.widget.dotView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DotRadioButton extends AppCompatRadioButton implements TipsIndicator {

    private DotBadgeDrawer dotHelper;

    public DotRadioButton(Context context, AttributeSet attrs) {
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
        Drawable[] drawables = getCompoundDrawables();
        // Index 1 is the top compound drawable; if none is set the slot is null and adds nothing.
        int extra = drawables[1] != null ? drawables[1].getIntrinsicWidth() : 0;
        // Example: an 80px button with a 24px top drawable gives 104, so the badge center x is 52
        // plus offsetX; a radio button is a TextView, so layout also subtracts its right padding.
        w = w + extra;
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
