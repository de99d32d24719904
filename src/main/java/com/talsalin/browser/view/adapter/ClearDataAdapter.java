/*
 * Shows the clear-data choices as rows with a title and a checkbox. Titles come from
 * ClearDataStore and the checked states from the array the caller passes in, which the adapter
 * only reads; the caller changes it and redraws. The row count is fixed at 5, so both arrays need
 * at least five entries.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.ClearDataStore;

public class ClearDataAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so the caller's later edits show on the next redraw.
	 */
	private boolean[] checked;

	private String[] titles;
	private LayoutInflater inflater;

	public static class ViewHolder {
		public TextView titleText;

		public CheckBox checkBox;
	}

	public ClearDataAdapter(Context context, boolean[] checked) {
		this.context = context;
		this.checked = checked;
		inflater = LayoutInflater.from(context);
		loadTitles();
	};

	private void loadTitles() {
		titles = ClearDataStore.getClearDataTypeNames(context);
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no item object; callers work by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent without attaching keeps the layout params from the item layout.
			convertView = inflater.inflate(R.layout.clear_data_listview_item,
					parent, false);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.clear_data_listview_item_title);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.clear_data_listview_item_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 标题
		holder.titleText.setText(titles[position]);
		// 勾选状态
		holder.checkBox.setChecked(checked[position]);
		return convertView;
	}

}
