/*
 * Shows hot sites as a grid of icon and title cells, opens a site's URL on tap and offers new-tab
 * or background-tab actions from a long-press popup. Icons that have a URL go through ImageLoader.
 * When a load finishes, a weakly held callback hands the bitmap back, the first site with that
 * icon URL stores it and is written through the website DAO, and the grid is redrawn. bitmapCache
 * records the icon URLs already stored, so later callbacks for the same URL write nothing.
 * setItems replaces the list and marks a refresh pending in NetHelper unless BrowserController is
 * animating; refreshIcons later redraws once and clears that flag.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.model.data.SiteInfo;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.utils.ImageLoader;
import com.talsalin.browser.utils.NetHelper;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.widget.PopupMenu;
import com.talsalin.browser.widget.PopupMenuTrigger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotsiteAdapter2 extends BaseAdapter {

	/**
	 * The adapter's own list, cleared and refilled by setItems, so the caller's list object is not
	 * kept; the SiteInfo objects are shared, though, so setIcon in onIconLoaded changes the
	 * caller's entries too.
	 */
	private List<SiteInfo> items = new ArrayList<SiteInfo>();
	/**
	 * Keyed by icon URL; an entry means that URL's bitmap has already been set on a site and
	 * saved. Nothing in this class removes entries.
	 */
	private HashMap<String, SiteInfo> bitmapCache = new HashMap<String, SiteInfo>();
	private Context context;
	private LayoutInflater inflater;

	private PopupMenuTrigger popupMenu;

	private static class HotsiteViewHolder {
		private ImageView iconView;
		private TextView titleView;
	}

	public HotsiteAdapter2(Context context, PopupMenuTrigger popupMenu) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.popupMenu = popupMenu;
	}

	@SuppressWarnings("deprecation")
	private int getColor8(int id) {
		return context.getResources().getColor(id);
	}

	private String getTitle(SiteInfo site) {
		String siteTitle = site.getName();
		if (TextUtils.isEmpty(siteTitle)) {
			siteTitle = context.getResources().getString(R.string.bookmark_title_empty);
		}
		return siteTitle;
	}

	/**
	 * The value from getPriority is used directly as the text color; -1 selects the white resource
	 * color.
	 */
	private int getTitleColor(SiteInfo site) {
		int color = site.getPriority();
		if (color == -1) {
			color = getDefaultColor();
		}
		return color;
	}

	private int getDefaultColor() {
		int color6 = getColor8(R.color.white);
		return color6;
	}

	private void showContextMenu(String url) {
		// The URL goes as the only extra argument and comes back to actionListener as params[0].
		popupMenu.show(13, actionListener, null, url);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every call binds the content and both listeners again, because a recycled cell may have
	 * shown another site; the icon alpha is set back to full opacity each time.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		HotsiteViewHolder holder;
		if (view == null) {
			holder = new HotsiteViewHolder();
			view = inflater.inflate(R.layout.website_grid_item, null);
			initViewHolder(view, holder);
		} else {
			holder = (HotsiteViewHolder) view.getTag();
		}
		bindItem(holder, (SiteInfo) getItem(position));

		bindItemView(view, holder);

		setClickListener(view, position);
		setLongClickListener(view, position);

		return view;
	}

	private void initViewHolder(View view, HotsiteViewHolder holder) {
		holder.iconView = (ImageView) view.findViewById(R.id.hotsite_img);
		holder.titleView = (TextView) view.findViewById(R.id.hotsite_name);
		view.setTag(holder);
	}

	private void bindItemView(View view, HotsiteViewHolder holder) {
		setItemBackground(view);
		resetIconAlpha(holder);
	}

	private void setItemBackground(View view) {
		view.setBackgroundResource(R.drawable.app_website_selector);
	}

	private void setDefaultIcon(HotsiteViewHolder holder) {
		Drawable bm = ToastUtils.getDefaultIcon(context);
		holder.iconView.setImageDrawable(bm);
	}

	private void setIconFromBitmap(HotsiteViewHolder holder, SiteInfo site) {
		Bitmap bitmap = site.getIcon();
		if (bitmap != null) {
			holder.iconView.setImageBitmap(bitmap);
		} else {
			setDefaultIcon(holder);
		}
	}

	private void resetIconAlpha(HotsiteViewHolder holder) {
		holder.iconView.setAlpha(1.0F);
	}

	private void setClickListener(View view, final int pos) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClicked(pos);
			}
		});
	}

	private void setLongClickListener(View view, final int pos) {
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				SiteInfo site = (SiteInfo) getItem(pos);
				String url = site.getUrl();
				showContextMenu(url);
				return true;
			}
		});
	}

	private void bindItem(HotsiteViewHolder holder, final SiteInfo site) {

		loadIcon(holder, site);

		String title = getTitle(site);
		holder.titleView.setText(title);
		int color = getTitleColor(site);
		holder.titleView.setTextColor(color);

	}

	/**
	 * Static, with only a weak reference to the adapter, so a pending load does not keep the
	 * adapter and its context reachable. If the adapter is gone, the bitmap is dropped. Only a
	 * successful load has any effect.
	 */
	private static class BitmapLoadCallback implements ImageLoader.ImageLoadCallback {
		private WeakReference<HotsiteAdapter2> adapterRef;
		private String siteKey;

		public BitmapLoadCallback(HotsiteAdapter2 adapter, String siteKey) {
			this.adapterRef = new WeakReference<HotsiteAdapter2>(adapter);
			this.siteKey = siteKey;
		}

		@Override
		public void onLoadFailed(Drawable placeholder) {
		}

		@Override
		public void onResourceReady(Bitmap bmp) {
			HotsiteAdapter2 adapter = adapterRef.get();
			if (adapter != null) {
				adapter.onIconLoaded(siteKey, bmp);
			}
		}

		@Override
		public void onLoadStarted(Drawable placeholder) {
		}
	};

	/**
	 * A non-empty icon URL takes precedence over any stored bitmap: the loader fills the view and
	 * the callback also saves the result. Otherwise the site's stored bitmap is shown, or the
	 * default icon when there is none.
	 */
	private void loadIcon(HotsiteViewHolder holder, SiteInfo site) {
		String iconUrl = site.getIconUrl();
		if (!TextUtils.isEmpty(iconUrl)) {
			ImageLoader.getInstance().loadImage(iconUrl, holder.iconView, new BitmapLoadCallback(this, iconUrl));
		} else {
			setIconFromBitmap(holder, site);
		}
	}

	/**
	 * Sets bmp on the first site whose icon URL matches, saves it, redraws and stops, so only one
	 * site is updated. The cache check ends the loop at once for a URL already handled. The redraw
	 * runs getView, which loads the same URL again; without this check that callback would save
	 * and redraw once more, and so on for every later callback.
	 */
	private void onIconLoaded(final String iconUrl, final Bitmap bmp) {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			final SiteInfo site = (SiteInfo) getItem(i);

			if (bitmapCache.containsKey(iconUrl)) {
				break;
			}

			if (!iconUrl.equals(site.getIconUrl())) {
				continue;
			}

			site.setIcon(bmp);
			DaoFactory.getInstance(context).getWebsiteDao().update(site);
			bitmapCache.put(site.getIconUrl(), site);

			notifyDataSetChanged();
			break;
		}
	}

	/**
	 * pos is the position captured when the listener was set, so the label is the cell's index,
	 * e.g. "0" for the first cell. A null site or an empty URL does nothing.
	 */
	private void onItemClicked(final int pos) {
		SiteInfo site = (SiteInfo) getItem(pos);
		if (site == null) {
			return;
		}
		String url = site.getUrl();
		if (TextUtils.isEmpty(url)) {
			return;
		}

		BrowserController.getInstance().loadUrl(url);
		// 记录热门网址的点击事件
		StatisticsHelper.onAppEventWithLabel("hotsite_click", String.valueOf(pos));
	}

	/**
	 * Menu item id 1 opens the URL in a new tab and id 2 in a background tab; any other id is
	 * ignored.
	 */
	private PopupMenu.OnMenuItemClickListener actionListener = new PopupMenu.OnMenuItemClickListener() {
		@Override
		public void onItemClick2(SelectableIcon item, int pos, Object[] params) {
			String url = (String) params[0];
			switch (item.getId()) {
			case 1:
				BrowserController.getInstance().openUrlInNewTab(url);
				break;
			case 2:
				BrowserController.getInstance().openUrlInBackground(url);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Redraws only when NetHelper reports a refresh pending, e.g. after setItems ran while no
	 * animation was going, then clears the flag so repeated calls do nothing until it is set
	 * again.
	 */
	public void refreshIcons() {
		if (NetHelper.getInstance().isRefreshPending()) {
			this.notifyDataSetChanged();
			NetHelper.getInstance().setRefreshPending(false);
		}
	}

	public void setItems(List<SiteInfo> list) {
		// Null keeps the current items; an empty list clears the grid.
		if (list == null) {
			return;
		}
		this.items.clear();
		this.items.addAll(list);
		this.notifyDataSetChanged();
		// Pending is true only when no animation runs during the update; otherwise it is set to
		// false, dropping any earlier pending refresh.
		boolean noAnimation = !BrowserController.getInstance().isAnimating();
		NetHelper.getInstance().setRefreshPending(noAnimation);
	}

}
