/*
 * Row of equally sized dots, one per tab, with the dot at the selected index drawn with a
 * different background. setDotCount rebuilds the row, and setSelectedDot only restyles the
 * existing dots, so setDotCount has to run first.
 */
package com.talsalin.browser.multitab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiTabIndicator extends LinearLayout {
    /**
     * Dot size and side margin are read once from dimension resources in init.
     */
    private int dotSize;
    private int dotMargin;
    private List<View> dots;
    private Context context;

    public MultiTabIndicator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        dotSize = ToastUtils.getDimen(R.dimen.multi_tab_indicator_dot_size);
        dotMargin = ToastUtils.getDimen(R.dimen.multi_tab_indicator_dot_margin);
    }

    /**
     * Rebuilds the row from scratch; e.g. count 3 and selectIndex 1 gives dots 0 and 2 normal and
     * dot 1 selected, a selectIndex outside 0 to count - 1 selects none, and count 0 leaves the
     * row empty.
     */
    public void setDotCount(int count,int selectIndex) {
        if(dots == null){
            dots = new ArrayList<>();
        }else {
            dots.clear();
            this.removeAllViews();
        }

        // One params object with margins on both sides is shared by every dot in the row.
        LayoutParams layoutParams = new LayoutParams(dotSize,dotSize);
        layoutParams.setMargins(dotMargin,0,dotMargin,0);

        for (int i = 0; i < count; i++) {
            View view = new View(context);
            if(i == selectIndex){
                view.setBackgroundResource(getDotViewSelectDrawable());
            }else {
                view.setBackgroundResource(getDotViewNormalDrawable());
            }
            addView(view,layoutParams);
            dots.add(view);
        }
    }

    /**
     * dots stays null until setDotCount runs, so this needs setDotCount first; an index outside
     * the list leaves every dot normal.
     */
    public void setSelectedDot(int selectIndex) {
        for (int i = 0; i < dots.size(); i++) {
            if(i == selectIndex){
                dots.get(i).setBackgroundResource(getDotViewSelectDrawable());
            }else {
                dots.get(i).setBackgroundResource(getDotViewNormalDrawable());
            }
        }
    }

    public MultiTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int getDotViewNormalDrawable(){
        return R.drawable.multi_tab_indicator_normal;
    }

    private int getDotViewSelectDrawable(){
        return R.drawable.multi_tab_indicator_select;
    }
}
