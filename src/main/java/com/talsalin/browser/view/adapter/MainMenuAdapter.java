/*
 * Fills the main menu grid from CellLayout entries, each supplying two labels, three icon resource
 * ids and two flags. getColumns, getRows and getMarginTop are used as the default, selected and
 * disabled icon resources, and getCaption and getSource as the normal and selected labels. getView
 * reuses rows through MenuViewHolder and picks the text and icon from getVisible. It swaps in the
 * disabled icon when getEnabled is false and applies the shared background and text color list.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.talsalin.browser.R;
import com.talsalin.browser.model.CellLayout;
import com.talsalin.browser.widget.dotView.DotTextView;

import java.util.List;

/**
 * 主界面菜单
 * 
 */
public class MainMenuAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Kept by reference; the count and the rows follow this list.
	 */
	private List<CellLayout> menuItems;
	private Context context;

	/**
	 * 主界面菜单的几个分类
	 */
	private interface ItemType {
		public static final int ITEM_TYPE_0 = 0;
		public static final int ITEM_TYPE_1 = 1;
		public static final int ITEM_TYPE_2 = 2;
		public static final int ITEM_TYPE_3 = 3;
		public static final int ITEM_TYPE_4 = 4;
		public static final int ITEM_TYPE_5 = 5;
		public static final int ITEM_TYPE_6 = 6;
		public static final int ITEM_TYPE_7 = 7;
	}

	public static class MenuViewHolder {
		public TextView textView;
		public ImageView iconView;
		public DotTextView redDot;
	}

	public MainMenuAdapter(Context context, List<CellLayout> menuItems) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.menuItems = menuItems;
	}

	/**
	 * 设置背景
	 */
	private void applyItemBackground(View v) {
		v.setBackgroundResource(R.drawable.app_bar_selector);
	}

	private void bindDefaultIcon(MenuViewHolder holder, CellLayout item) {
		holder.iconView.setImageResource(item.getColumns());
	}

	private void bindSelectedIcon(MenuViewHolder holder, CellLayout item) {
		holder.iconView.setImageResource(item.getRows());
	}

	private void bindDisabledIcon(MenuViewHolder holder, CellLayout item) {
		holder.iconView.setImageResource(item.getMarginTop());
	}

	/**
	 * Position 4 is set disabled after getView has applied getEnabled, so that cell's text always
	 * shows the disabled state of the color list, whatever its item says; the icon keeps what
	 * getView chose.
	 */
	private void applyTextColor(MenuViewHolder holder, int position) {
		if (position == ItemType.ITEM_TYPE_4) {
			holder.textView.setEnabled(false);
		}
		ColorStateList textColor = getTextColor(R.color.main_menu_gridview_item_text);
		holder.textView.setTextColor(textColor);
	}

	/**
	 * 获取颜色
	 * 
	 * @param resId
	 *            colorId
	 * @return the color state list
	 */
	private ColorStateList getTextColor(int resId) {
		// Returns a state list rather than one color, so after setTextColor the enabled and
		// selected states of the text view pick the shade.
		return AppCompatResources.getColorStateList(context, resId);
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	/**
	 * Returns the position boxed, not the CellLayout; code that needs the entry must index
	 * menuItems itself.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MenuViewHolder holder;
		View view;

		if (convertView == null) {
			holder = new MenuViewHolder();
			view = inflater.inflate(R.layout.main_menu_gridview_item, null);
			holder.textView = (TextView) view.findViewById(R.id.menu_item_text);
			holder.iconView = (ImageView) view.findViewById(R.id.menu_item_icon);
			view.setTag(holder);
			holder.redDot = (DotTextView) view.findViewById(R.id.menu_item_red);
		} else {
			view = convertView;
			holder = (MenuViewHolder) view.getTag();
		}

		CellLayout item = menuItems.get(position);
		// Code that has only the icon view can get its CellLayout back from this tag.
		holder.iconView.setTag(item);
		// getVisible picks the selected text and icon (as MainMenuView sets it for the toggle);
		// getEnabled drives the enabled look.
		boolean selected = item.getVisible();
		boolean enabled = item.getEnabled();
		// E.g. an item with getVisible true and getEnabled false shows the getSource text, gets
		// the getRows icon and then the getMarginTop icon over it, and its icon is not focusable.
		holder.iconView.setFocusable(enabled);
		holder.textView.setEnabled(enabled);
		holder.textView.setSelected(selected);

		if (selected) {
			holder.textView.setText(item.getSource());
			bindSelectedIcon(holder, item);
		} else {
			holder.textView.setText(item.getCaption());
			bindDefaultIcon(holder, item);
		}

		if (!enabled) {
			// The disabled icon replaces the selected or default icon set just above.
			bindDisabledIcon(holder, item);
		}

		applyItemBackground(view);
		applyTextColor(holder, position);

		return view;
	}
}
