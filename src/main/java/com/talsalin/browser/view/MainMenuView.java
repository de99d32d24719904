/*
 * Builds the browser's main menu. The menu is a pager holding one grid, whose cells come from
 * parallel string and icon resource arrays, and a click on a cell runs the matching browser
 * action. The constructor inflates the layout, loads the items through loadMenuItems, and attaches
 * MainMenuAdapter and the click listener to the grid. A click maps the item's stored position to
 * an action on BrowserController or ShareManager, or to an activity start. Most entries also log a
 * statistics event, and all but ITEM_EXTRA then hide the main menu panel.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.extended.share.ShareManager;
import com.talsalin.browser.model.CellLayout;
import com.talsalin.browser.ui.DownloadActivity;
import com.talsalin.browser.ui.SettingActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.NoImageModeToggle;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.view.adapter.MainMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainMenuView {

	/**
	 * Each constant is an index into the menu resource arrays. loadMenuItems stores the array
	 * index as the item's position, and the click handler switches on it, so reordering the arrays
	 * changes which action a cell runs.
	 */
	private static final int ITEM_BOOKMARK = 0;
	private static final int ITEM_ADD_BOOKMARK = 1;
	private static final int ITEM_DOWNLOAD = 2;
	private static final int ITEM_REFRESH = 3;
	private static final int ITEM_TOGGLE = 4;
	private static final int ITEM_SHARE = 5;
	private static final int ITEM_SETTINGS = 6;
	private static final int ITEM_EXTRA = 7;

	private final Context context;

	private GridView gridView;
	private View rootView;

	private List<CellLayout> menuItems;
	private MainMenuAdapter gridAdapter;

	public MainMenuView(final Context context) {
		this.context = context;

		// Inflated without a parent. Callers get it through getView and place it themselves.
		rootView = LayoutInflater.from(context).inflate(R.layout.main_menu, null, false);

		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.menu_menu_viewpager);

		gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.main_menu_gridview, null, false);

		// The pager holds a single page, the grid, wrapped by ViewListPagerAdapter.
		List<View> views = new ArrayList<View>();
		views.add(gridView);
		ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);

		// Item state is read only here, so the enabled and selected flags reflect the page, the
		// tab and no-image mode as they were at construction.
		menuItems = loadMenuItems();
		gridAdapter = new MainMenuAdapter(context, menuItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(itemClickListener);

		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Every action except ITEM_EXTRA ends by calling this to hide the main menu panel.
	 */
	private void closeMenu() {
		BrowserApp.getInstance().getMainMenuPanel().hide(0);
	}

	// item监听器
	private final android.widget.AdapterView.OnItemClickListener itemClickListener = new
			android.widget.AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The switch uses the position stored in the item, not the clicked row. The
					// two match as long as the list keeps its load order.
					int position = menuItems.get(arg2).getPosition();
					switch (position) {
						case ITEM_ADD_BOOKMARK: // add bookamrk
							StatisticsHelper.onAppEvent("bookmark_add_show");
							BrowserController.getInstance().showAddBookmarkDialog(context);
							closeMenu();
							break;
						case ITEM_BOOKMARK: // bookmark
							StatisticsHelper.onAppEvent("mainmenu_bookmark");
							BrowserController.getInstance().showBookmarks();
							closeMenu();
							break;
						case ITEM_DOWNLOAD: // download
							StatisticsHelper.onAppEvent("mainmenu_download");
							openDownloads();
							closeMenu();
							break;

						case ITEM_REFRESH: // refresh
							StatisticsHelper.onAppEvent("mainmenu_refresh");
							BrowserController.getInstance().reload();
							closeMenu();
							break;

						case ITEM_TOGGLE: // no image
							new NoImageModeToggle(context).toggleNoImageMode();
							closeMenu();
							break;

						case ITEM_SETTINGS: // settings
							StatisticsHelper.onAppEvent("mainmenu_settings");
							openSettings();
							// After settings open, the settings red flag in AppSettings is
							// cleared. Sharing below does the same for the share flag.
							AppSettings.setSettingRed(false);
							closeMenu();
							break;
						case ITEM_SHARE: // share
							// The share event carries label "1" when the current page is a web
							// page and "0" otherwise, and it is logged before the share runs.
							if (BrowserController.getInstance().isWebPage()) {
								StatisticsHelper.onAppEventWithLabel("share_click", "1");
							} else {
								StatisticsHelper.onAppEventWithLabel("share_click", "0");
							}
							ShareManager shareManager =
									ShareManager.getInstance(BrowserController.getInstance().getActivity());
							shareManager.shareAfterDelay(shareManager.createPageShareContent());
							AppSettings.setShareRed(false);
							closeMenu();
							break;
						case ITEM_EXTRA: // extra
							// This entry hides the secondary panel and leaves the main menu open.
							BrowserApp.getInstance().getSecondaryPanel().hide(0);
							break;
						default:
							break;
					}
				}
			};

	/**
	 * 加载item相关信息
	 */
	private List<CellLayout> loadMenuItems() {
		Resources res = context.getResources();
		String[] items_default_text = res.getStringArray(R.array.menu_custom_default_text);
		String[] items_selected_text = res.getStringArray(R.array.menu_custom_selected_text);
		TypedArray items_default_icon = res.obtainTypedArray(R.array.menu_custom_default_icon);
		TypedArray items_selected_icon = res.obtainTypedArray(R.array.menu_custom_selected_icon);
		TypedArray items_unabled_icon = res.obtainTypedArray(R.array.menu_custom_unabled_icon);
		TypedArray items_surface_icon = res.obtainTypedArray(R.array.menu_custom_default_icon_dark);
		TypedArray items_click_icon = res.obtainTypedArray(R.array.menu_custom_selected_icon_dark);
		TypedArray items_disable_icon = res.obtainTypedArray(R.array.menu_custom_unabled_icon_dark);

		// The count comes from the default icon array. The two string arrays are indexed by the
		// same i, so each must have at least that many entries or indexing throws.
		int length = items_default_icon.length();
		List<CellLayout> items = new ArrayList<CellLayout>();

		for (int i = 0; i < length; i++) {
			CellLayout item = new CellLayout();
			item.setPosition(i);
			item.setCaption(items_default_text[i]);
			item.setSource(items_selected_text[i]);
			// The six icon resource ids go into setColumns, setRows, setMarginTop, setMarginLeft,
			// setPadding and setSpacing in that order, with 0 when an entry holds no resource.
			item.setColumns(items_default_icon.getResourceId(i, 0));
			item.setRows(items_selected_icon.getResourceId(i, 0));
			item.setMarginTop(items_unabled_icon.getResourceId(i, 0));

			item.setMarginLeft(items_surface_icon.getResourceId(i, 0));
			item.setPadding(items_click_icon.getResourceId(i, 0));
			item.setSpacing(items_disable_icon.getResourceId(i, 0));

			// The visible flag is the item's selected state (MainMenuAdapter shows the selected text
			// and icon for it): set for the toggle while no-image mode is off, clear for the rest.
			if (i == ITEM_TOGGLE) {
				// For example, with no-image mode on, the toggle is stored as not selected. The
				// share item's flag is not set here at all.
				item.setVisible(!AppSettings.isNoImageMode());
			} else if (i != ITEM_SHARE) {
				item.setVisible(false);
			}

			// Add-bookmark is enabled only on a web page. Refresh is enabled only for a tab
			// that is not on its home page, and every other entry is enabled.
			if (i == ITEM_ADD_BOOKMARK) {
				item.setEnabled(BrowserController.getInstance().isWebPage() ? true : false);
			} else if (i == ITEM_REFRESH) {
				// getCurrentTab can return null at this point, so that case is handled separately.
				Tab currentTab = BrowserController.getInstance().getCurrentTab();
				if (currentTab != null) {
					item.setEnabled(!currentTab.isHomePage());
				} else {
					item.setEnabled(false);
				}
			} else {
				item.setEnabled(true);
			}

			items.add(item);
		}

		// Each TypedArray is recycled once all items are built, and none of them may be read after
		// this.
		items_default_icon.recycle();
		items_selected_icon.recycle();
		items_unabled_icon.recycle();
		items_surface_icon.recycle();
		items_click_icon.recycle();
		items_disable_icon.recycle();

		return items;
	}

	private void openDownloads() {
		Intent downloads = new Intent();
		downloads.setClass(context, DownloadActivity.class);
		context.startActivity(downloads);
	}

	private void openSettings() {
		Intent intent = new Intent(context, SettingActivity.class);
		com.github.drarilio.tools4a.activity.a.f(context, intent);
	}

	@NonNull
	public View getView() {
		return rootView;
	}

	/**
	 * Pages a fixed list of ready-made views. instantiateItem adds the view to the container and
	 * returns the view itself as the page key, so isViewFromObject compares by identity and
	 * destroyItem removes that same view. The caller's list reference is kept, not copied.
	 */
	public static class ViewListPagerAdapter extends PagerAdapter {

		private final List<View> views;

		public ViewListPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@NonNull
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
			return arg0 == arg1;
		}
	}
}
