/*
 * Lets the user reorder an adapter's cells with a long press and drag. A long press on any cell
 * except the first records dragPosition when the adapter implements OnItemMoveListener. From then
 * on, onTouchEvent passes each cell the finger crosses to onItemMove and follows the item when the
 * adapter accepts the move. On up or cancel it reports the final position through onItemSelected
 * and ends the drag. onMeasure gives the grid its full content height.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.binding.OnItemMoveListener;

/**
 * 长按后可拖动排序的 GridView: 拖过的格子由 Adapter (OnItemMoveListener) 交换位置。
 * 不可滚动, 高度展开以放进 ScrollView。
 */
public class DragGrid extends GridView {
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is never draggable, and returning false leaves normal long-click
                // handling for it.
                if (!(getAdapter() instanceof OnItemMoveListener) || position == 0) {
                    return false;
                }
                dragPosition = position;
                // This keeps a parent scroll container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        OnItemMoveListener listener = (OnItemMoveListener) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Example: dragging from 2 over cell 5 calls onItemMove(2, 5). If it returns true,
                // the item now sits at 5 and later moves compare against 5. If it returns false,
                // dragPosition stays 2.
                if (target != INVALID_POSITION && target != dragPosition
                        && listener.onItemMove(dragPosition, target)) {
                    dragPosition = target;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onItemSelected(dragPosition);
                dragPosition = INVALID_POSITION;
                getParent().requestDisallowInterceptTouchEvent(false);
                // 结束拖动时不再触发点击
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(ev);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. AT_MOST with that
        // size lets GridView measure every row, so it reports its full height instead of
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
