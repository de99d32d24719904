/*
 * A text view that draws a count badge after its text and passes the badge setters to a
 * DotBadgeDrawer. With autoDouble set, the badge is positioned from the measured text width
 * instead of the view width.
 */
package com.talsalin.browser.widget.dotView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talsalin.browser.R;

public class DotTextView extends AppCompatTextView implements TipsIndicator {

    /**
     * Read from the DotTextView attributes and only consulted in onSizeChanged.
     */
    private boolean autoDouble = false;

    private DotBadgeDrawer dotHelper;

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotHelper = new DotBadgeDrawer(this, context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotTextView);
        autoDouble = a.getBoolean(0, false);
        a.recycle();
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
        Paint paint = getPaint();
        float textLength = paint.measureText(getText().toString());
        int textWidth = (int) (textLength + getPaddingLeft() + getPaddingRight());
        // With autoDouble the layout width is twice the text plus padding, so the badge center
        // falls at textWidth: 60px of text with 10px padding on each side gives 80. Layout then
        // adds the offsets and subtracts the right padding.
        int width = autoDouble ? textWidth * 2 : w;
        dotHelper.layout(width, h);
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
