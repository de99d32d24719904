/*
 * Lists the search engines from ClearDataStore as rows of a name and a radio button. Only the row
 * whose position equals selectedIndex is checked, and selectedIndex starts at the stored engine
 * index. setSelectedIndex only records the new index; the radio buttons change the next time rows
 * are bound, for example after notifyDataSetChanged.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.utils.ClearDataStore;

import java.util.List;

/**
 * engines listadapter
 */
public class SearchEngineAdapter3 extends ListAdapterBase {

	private int selectedIndex;

	private LayoutInflater inflater;

	private List<RankedItem> engines;


	public SearchEngineAdapter3(Context context) {
		inflater = LayoutInflater.from(context);
		// getCount and getView use this list directly, so it must not be null.
		engines = ClearDataStore.getSearchEngines();
		selectedIndex = ClearDataStore.getSearchEngineIndex();
	}

	@Override
	public void setSelectedIndex(int position) {
		selectedIndex = position;
	}

	@Override
	public int getCount() {
		return engines.size();
	}

	@Override
	public Object getItem(int pos) {
		return engines.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		EngineViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_engine_item, parent, false);
			holder = new EngineViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.search_engine_name);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.search_engine_radio_btn);
			convertView.setTag(holder);
		} else {
			holder = (EngineViewHolder) convertView.getTag();
		}

		RankedItem item = engines.get(pos);
		holder.nameView.setText(item.getName());
		// Each bind sets the radio state explicitly, so a recycled row drops the check it had for
		// another position; for example, with selectedIndex 2 only row 2 is checked.
		holder.radioButton.setChecked((selectedIndex == pos) ? true : false);

		setItemBackground(convertView);
		applyTextColor(holder);
		return convertView;
	}

	static class EngineViewHolder {
		TextView nameView;
		RadioButton radioButton;
	}

	private void setItemBackground(View convertView) {
		convertView.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
	}


	private void applyTextColor(EngineViewHolder holder) {
		// The text color is resolved from the row's own context on every bind.
		int color = getColorValue(holder.nameView.getContext(), R.color.content_textcolor);
		holder.nameView.setTextColor(color);
	}

	private int getColorValue(@NonNull Context context,int resColorId) {
		return context.getResources().getColor(resColorId);
	}

}
