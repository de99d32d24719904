/*
 * Hosts a grid of site shortcuts inflated from a layout and fills it from the website table. The
 * database is read on a new thread, and the result is posted to the handler so the adapter is
 * updated on the handler's thread. While the view is attached, a ContentObserver on the website
 * URI repeats the load whenever that data changes.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talsalin.browser.R;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.SiteInfo;
import com.talsalin.browser.view.adapter.HotsiteAdapter2;
import com.talsalin.browser.widget.PopupMenuTrigger;
import com.talsalin.browser.widget.WebSiteGridView;

import java.util.List;

public class WebSiteLayout extends FrameLayout {

	private Context context;
	private WebSiteGridView gridView;

	/**
	 * Bound to the looper of the thread that constructs the view; the observer callbacks and the
	 * adapter updates both run there.
	 */
	private Handler handler = new Handler();

	private HotsiteAdapter2 adapter;

	private List<SiteInfo> webSites;

	/** 后台刷新存入新的网址导航（WebsiteRequest）后重新读取 */
	private final ContentObserver webSiteObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange) {
			loadWebSitesAsync();
		}
	};

	public WebSiteLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setupGridView();
		loadWebSitesAsync();
	}

	/**
	 * Each call starts its own thread. The database read stays off the handler's thread, and only
	 * the adapter update is posted back.
	 */
	private void loadWebSitesAsync() {
		Runnable loadRunnable = new Runnable() {
			@Override
			public void run() {
				webSites = getWebSiteFromDB();
				refreshAdapter();
			}

		};
		new Thread(loadRunnable).start();
	}

	private List<SiteInfo> getWebSiteFromDB() {
		return DaoFactory.getInstance(context)
				.getWebsiteDao().getAllWebSites();
	}

	private void setupGridView() {
		// Inflated with no parent, then added with an explicit match-parent width and wrap-content
		// height.
		gridView = (WebSiteGridView) LayoutInflater.from(context).inflate(
				R.layout.website, null);
		PopupMenuTrigger popupMenuTrigger = gridView.getPopupMenuHepler();
		adapter = new HotsiteAdapter2(context, popupMenuTrigger);
		gridView.setAdapter(adapter);
		this.addView(gridView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	private void refreshAdapter() {
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				adapter.setItems(webSites);
			}
		};
		handler.post(runable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The observer is registered here and unregistered on detach, so changes made while the
		// view is detached cause no reload.
		context.getContentResolver().registerContentObserver(BrowserContract.WEBSITE_URI, false, webSiteObserver);
	}

	@Override
	protected void onDetachedFromWindow() {
		context.getContentResolver().unregisterContentObserver(webSiteObserver);
		super.onDetachedFromWindow();
	}

	public void release() {
		adapter.refreshIcons();
	}

	/**
	 * Replaces the list's contents in place and posts them to the adapter again; webSites must
	 * already hold the list set by a finished load.
	 */
	public void updateWebSites(List<SiteInfo> list) {
		webSites.clear();
		webSites.addAll(list);
		refreshAdapter();
	}

	public WebSiteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

}
