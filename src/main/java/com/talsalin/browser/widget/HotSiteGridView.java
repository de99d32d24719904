/*
 * A GridView of hot sites that measures itself tall enough to show every row, so an enclosing
 * scroll view does the scrolling. Every touch event reaching dispatchTouchEvent is first passed to
 * its PopupMenuTrigger, which callers get through getPopupMenuHepler.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 热门网站列表
 */
public class HotSiteGridView extends GridView {
	private PopupMenuTrigger popupMenuHelper;
	
    public HotSiteGridView(Context context) {
        super(context);
        initPopupMenuHelper();
    }

    public HotSiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopupMenuHelper();
    }

    public HotSiteGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPopupMenuHelper();
    }
    
    private void initPopupMenuHelper() {
    	popupMenuHelper = new PopupMenuTrigger(this);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Called before super so the trigger sees every event, even ones a child item consumes.
    	popupMenuHelper.recordTouch(this, ev);
    	return super.dispatchTouchEvent(ev);
    }
    
    public PopupMenuTrigger getPopupMenuHepler() {
    	return popupMenuHelper;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部内容，不在内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
