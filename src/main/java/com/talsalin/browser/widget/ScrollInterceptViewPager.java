/*
 * Decides for each gesture whether the parent may intercept touches. It blocks interception on
 * down, decides again on every move from the total movement since down, and releases the parent on
 * up or cancel.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页新闻流的 ViewPager: 横向滑动时不让外层滚动容器抢走触摸事件。
 */
public class ScrollInterceptViewPager extends ViewPager {
    private float downX;
    private float downY;

    public ScrollInterceptViewPager(Context context) {
        super(context);
    }

    public ScrollInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Interception is blocked immediately, so the parent cannot claim the gesture
                // before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向为主的滑动交还给外层
                boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                // Example: 40 px across and 30 px down counts as horizontal and keeps the parent
                // out. 10 px across and 30 px down lets the parent intercept. Equal movement
                // counts as horizontal.
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every gesture ends with the parent free to intercept again, so the next one
                // starts from the default.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
