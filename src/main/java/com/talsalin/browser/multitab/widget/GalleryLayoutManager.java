package com.talsalin.browser.multitab.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery of cards in one row: the card nearest the centre snaps to the centre when a scroll
 * ends, the first and last cards can reach the centre, and the centred card is reported as the
 * selected item.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    /**
     * Reports the card that became centred after a scroll settled.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isSelected);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurrentSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Installs this manager on the view and centres the card at selectedPosition once laid out.
     */
    public void attach(final RecyclerView view, final int position) {
        this.recyclerView = view;
        view.setLayoutManager(this);
        view.addItemDecoration(new EdgeDecoration());
        snapHelper.attachToRecyclerView(view);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelection();
                }
            }
        });
        selectedPosition = position;
        scrollToPosition(Math.max(position, 0));
        view.post(new Runnable() {
            @Override
            public void run() {
                View target = findViewByPosition(Math.max(selectedPosition, 0));
                if (target != null) {
                    int[] distance = snapHelper.calculateDistanceToFinalSnap(GalleryLayoutManager.this, target);
                    if (distance != null) {
                        view.scrollBy(distance[0], distance[1]);
                    }
                }
                updateSelection();
            }
        });
    }

    private void updateSelection() {
        if (recyclerView == null) {
            return;
        }
        View centre = snapHelper.findSnapView(this);
        if (centre == null) {
            return;
        }
        int position = getPosition(centre);
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(recyclerView, centre, position, true);
        }
    }

    /**
     * Scrolls so that the card ends centred rather than at an edge.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new CenterSmoothScroller(view.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 80f / displayMetrics.densityDpi;
        }
    }

    /**
     * Adds room before the first card and after the last so both can be centred.
     */
    private class EdgeDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position != 0 && position != count - 1) {
                return;
            }
            int width = view.getLayoutParams().width;
            if (width <= 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                width = view.getMeasuredWidth();
            }
            int pad = Math.max(0, (parent.getWidth() - width) / 2);
            if (position == 0) {
                outRect.left = pad;
            }
            if (position == count - 1) {
                outRect.right = pad;
            }
        }
    }
}
