/*
 * RecyclerView that shows, through the public measuring field, whether it is between a measure
 * pass and the next layout pass.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NewNewsListView extends RecyclerView {
    public boolean measuring;

    public NewNewsListView(Context context) {
        super(context);
    }

    public NewNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared before super.onLayout, so code that runs during layout sees false.
        this.measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Set before super.onMeasure, so callbacks made while measuring see true.
        this.measuring = true;
        super.onMeasure(widthSpec, heightSpec);
    }
}
