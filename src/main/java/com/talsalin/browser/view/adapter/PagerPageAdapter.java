/*
 * Shows a fixed list of panels as ViewPager pages, each page being the panel's own view.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talsalin.browser.ui.BasePanel;

import java.util.List;

public class PagerPageAdapter extends PagerAdapter {
    private List<BasePanel> pages;

    public PagerPageAdapter(Context context, List<BasePanel> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the same view that instantiateItem added; a container that is not a ViewPager is
        // left untouched.
        View page = pages.get(position).getView();
        if (container instanceof ViewPager) {
            ((ViewPager) container).removeView(page);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity. A panel view that still has a parent would make addView throw, so it must be
        // destroyed before it is instantiated again.
        View page = pages.get(position).getView();
        if (container instanceof ViewPager) {
            ((ViewPager) container).addView(page);
        }
        return page;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
