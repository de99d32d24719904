/*
 * Shows the home page's hot-site grid and keeps it in step with the database. init inflates the
 * grid, passes the grid's popup-menu trigger to a new HotsiteAdapter, adds the grid at full width
 * and wrapped height, and starts the first load. loadHotSitesAsync runs the query on a new thread
 * and posts the list back through the main-looper handler, so the adapter is only touched on the
 * main thread. While the view is attached to a window, a ContentObserver on
 * BrowserContract.HOTSITE_URI runs the same load after every change notification; detaching
 * unregisters it.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.SiteEntry;
import com.talsalin.browser.view.adapter.HotsiteAdapter;
import com.talsalin.browser.widget.HotSiteGridView;
import com.talsalin.browser.widget.PopupMenuTrigger;
import com.umeng.binding.HotSiteBinding;

import java.util.List;

/**
 * 首页热门网址的网格（nav_tab 中的 navTabHotSiteLayout）；网址在后台线程从数据库读出。
 */
public class HotSiteLayout extends FrameLayout {

    /**
     * The observer receives onChange on this main-thread handler, and loadHotSitesAsync posts its
     * query results through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HotsiteAdapter adapter;

    /** 后台刷新存入新的热门网址（HotSiteRequest）后重新读取 */
    private final ContentObserver hotSiteObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            // onChange runs on the main thread, and it only starts the load, so the database query
            // itself stays off the UI thread.
            loadHotSitesAsync();
        }
    };

    public HotSiteLayout(Context context) {
        super(context);
        init(context);
    }

    public HotSiteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        HotSiteGridView gridView = HotSiteBinding.inflate(LayoutInflater.from(context)).getRoot();
        PopupMenuTrigger popupMenuTrigger = gridView.getPopupMenuHepler();
        adapter = new HotsiteAdapter(context, popupMenuTrigger);
        gridView.setAdapter(adapter);
        addView(gridView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The first load runs during construction, before the view is attached and before the
        // observer is registered.
        loadHotSitesAsync();
    }

    /**
     * 重新从数据库读取并显示
     */
    public void loadHotSitesAsync() {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // queryAll runs on the worker thread. The list is held in a final local so the
                // posted runnable can hand it to the adapter.
                final List<SiteEntry> sites = DaoFactory.getInstance(context).getHotsiteDao().queryAll();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setHotsites(sites);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // notifyForDescendants is false, so changes notified on URIs below HOTSITE_URI do not
        // trigger a reload.
        getContext().getContentResolver().registerContentObserver(BrowserContract.HOTSITE_URI, false, hotSiteObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This unregisters the observer that onAttachedToWindow registered, so each attach and
        // detach cycle leaves no extra registration behind.
        getContext().getContentResolver().unregisterContentObserver(hotSiteObserver);
        super.onDetachedFromWindow();
    }

    /**
     * This passes straight to the adapter's refreshIfNeeded; the layout keeps no other state to
     * release.
     */
    public void release() {
        adapter.refreshIfNeeded();
    }
}
