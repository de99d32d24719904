/*
 * Horizontal gallery layout manager that reports the part of each horizontal scroll it could not
 * consume, and passes item selection on to a listener of its own interface type.
 */
package com.talsalin.browser.multitab.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GNGalleryLayoutManager extends GalleryLayoutManager {

    private ScrollListener scrollListener;

    private GNGalleryLayoutManager.ItemSelectedListener itemSelectedListener;

    /**
     * Forwards selections to itemSelectedListener; it is registered with the base class only when
     * setItemSelectedListener is called.
     */
    private GalleryLayoutManager.OnItemSelectedListener internalListener = new GalleryLayoutManager.OnItemSelectedListener() {
        @Override
        public void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isSelected) {
            if(itemSelectedListener != null){
                itemSelectedListener.onItemSelected(recyclerView,item,position,isSelected);
            }
        }
    };

    /**
     * Reports the leftover distance when the base class can't scroll the full dx; e.g. dx 30 with
     * 12 consumed reports 18, and at an edge where 0 is consumed the whole 30 is reported.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrollByX = super.scrollHorizontallyBy(dx, recycler, state);

        int unconsumed = dx - scrollByX;

        if(unconsumed != 0 && scrollListener != null){
            scrollListener.onScrolled(unconsumed);
        }

        return scrollByX;
    }

    public void setItemSelectedListener(ItemSelectedListener listener){
        this.itemSelectedListener = listener;
        super.setOnItemSelectedListener(internalListener);
    }

    public void setScrollListener(ScrollListener listener){
        this.scrollListener = listener;
    }

    public GNGalleryLayoutManager() {
        super(RecyclerView.HORIZONTAL);
    }

    public interface ItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isSelected);
    }

    public interface ScrollListener {
        void onScrolled(int unconsumed);
    }
}
