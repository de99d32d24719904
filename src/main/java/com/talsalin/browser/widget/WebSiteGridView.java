/*
 * GridView that measures to its full content height and feeds every touch event to a
 * PopupMenuTrigger. Each constructor creates the trigger, and callers reach it through
 * getPopupMenuHepler.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class WebSiteGridView extends GridView {

    public WebSiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopupHelper();
    }

    public WebSiteGridView(Context context) {
        super(context);
        initPopupHelper();
    }

    public WebSiteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPopupHelper();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same unbounded AT_MOST spec as OtherGridView: MAX_VALUE >> 2 fits the spec's size bits,
        // so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void initPopupHelper(){
        popupMenuHelper = new PopupMenuTrigger(this);
    }
    /**
     * Every constructor assigns it through initPopupHelper, so dispatchTouchEvent uses it without
     * a null check.
     */
    private PopupMenuTrigger popupMenuHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The trigger sees each event before the grid and its children handle it.
        popupMenuHelper.recordTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public PopupMenuTrigger getPopupMenuHepler(){
        return popupMenuHelper;
    }
}
