/*
 * A draggable RelativeLayout that follows the finger while keeping inside the screen, then slides
 * to the left or right edge on release and turns short taps into item clicks. initScreenSize reads
 * the screen size, status bar height and navigation bar width once at construction, and
 * onTouchEvent uses them for bounds. On ACTION_DOWN it records the start point. Each ACTION_MOVE
 * moves the view by the change since the previous event using layout(). ACTION_UP snaps the view
 * to an edge if it was dragged, and reports a click to ItemClickListener if the finger barely
 * moved.
 */
package com.talsalin.browser.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.talsalin.browser.utils.ScreenUtils;

/**
 * 自由移动控件
 * View可以自由的触摸移动，当手指松开的时候自动粘贴在左右两边，避免挡住用户的内容
 */
public class FreeMoveView extends RelativeLayout {
    /**
     * 所触发的手势的最小距离
     **/
    private static final int TOUCH_SLOP = 5;
    /**
     * Gets each child's view id when a tap lands on it; may stay null, in which case taps are
     * ignored.
     */
    private ItemClickListener listener;
    /**
     * 触屏的横纵坐标
     **/
    private int lastX, lastY;
    /**
     * Raw coordinates of ACTION_DOWN, compared against ACTION_UP to tell a tap from a drag.
     */
    private int downX , downY;
    /**
     * 屏幕的宽度和高度
     **/
    private int screenWidth, screenHeight;
    /**
     * The ACTION_UP snap compares the finger's raw x, not the view's centre, against this value.
     */
    private int halfScreenWidth;
    /**
     * 状态栏的高度
     **/
    private int statusBarHeight;
    /**
     * 导航栏宽度
     **/
    private int navigationBarWidth;
    /**
     * 判断是否正在拖动
     **/
    public boolean dragging;

    public FreeMoveView(Context context) {
        super(context);
        initScreenSize();
    }

    public FreeMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public FreeMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    /**
     * 初始化屏幕宽度和高度，获取状态栏高度
     **/
    private void initScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth();
        Log.e("屏幕宽度", screenWidth + "");
        halfScreenWidth = screenWidth / 2;
        screenHeight = ScreenUtils.getScreenHeight();
        Log.e("屏幕高度度", screenHeight + "");
        statusBarHeight = ScreenUtils.getStatusBarHeight();
        Log.e("状态栏宽度", statusBarHeight + "");
        navigationBarWidth = ScreenUtils.getNavigationBarWidth();
        Log.e("导航栏宽度", navigationBarWidth + "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触屏的坐标
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // 判断触屏事件
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 触屏
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // Stops parents such as scroll containers from taking the following move events,
                // so the drag is not cut off.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                downX = rawX;
                downY = rawY;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                int l = getLeft() + dx;
                int b = getBottom() + dy;
                int r = getRight() + dx;
                int t = getTop() + dy;
                // layout() positions exclude translation, so the horizontal limits add
                // translationX to get the view's real screen edges.
                int tx = (int) getTranslationX();
                if (l + tx < 0) {
                    l = -tx;
                    r = l + getWidth();
                }

                // Keeps the top below the status bar. When a limit is hit, the opposite edge is
                // recalculated from the size, so the view never shrinks.
                if (t < statusBarHeight) {
                    t = statusBarHeight;
                    b = t + getHeight();
                }

                // Example: screenWidth 1080, width 100, tx 0, computed r 1100 gives r 1080 and l
                // 980.
                if (r + tx > screenWidth) {
                    r = screenWidth - tx;
                    l = r - getWidth();
                }

                if (b > screenHeight) {
                    b = screenHeight;
                    t = b - getHeight();
                }
                layout(l, t, r, b);
                // Updated only after layout so the next ACTION_MOVE delta starts from where the
                // view was just placed.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                postInvalidate();
                break;
            // 移动结束
            case MotionEvent.ACTION_UP:
                // 重置按钮位置
                if (dragging) {
                    setPressed(false);
                    // Example right snap: screenWidth 1080, width 100, getX() 600 gives xBy(380),
                    // ending at x 980, flush with the right edge.
                    if (rawX > halfScreenWidth) {
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(200).xBy(screenWidth - this.getWidth() - getX()).start();
                    } else {
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                        objectAnimator.setDuration(200);
                        objectAnimator.start();
                    }
                    dragging = false;
                }

                // The tap test uses total movement since ACTION_DOWN, so a tiny drag under 5 px in
                // both axes still counts as a click as well.
                int tdx = (int) event.getRawX() - downX;
                int tdy = (int) event.getRawY() - downY;
                if (Math.abs(tdx) < TOUCH_SLOP && Math.abs(tdy) < TOUCH_SLOP) {   //当位移量极小时，判定为是一次点击事件
                    //判断item点击位置
                    for (int i = 0; i < getChildCount(); i++) {
                        View item = getChildAt(i);
                        Rect rect = new Rect();
                        item.getGlobalVisibleRect(rect);
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        if (rect.contains(x, y)) { //在item内，发生点击
                            if(listener != null) {
                                listener.onItemClick(item.getId());
                            }
                        }
                    }

                }
                break;
        }
        // During a drag the event is always consumed. After ACTION_UP resets dragging, the result
        // falls back to normal RelativeLayout handling.
        return dragging || super.onTouchEvent(event);
    }

    public void setOnClickLisenter(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener  {
        /**
         * 点击事件处理
         */
        void onItemClick(int itemId);
    }
}
