/*
 * Shows the search engines from ClearDataStore as a single-choice list, checking the radio button
 * of the row at selectedIndex. The starting index also comes from ClearDataStore; setSelectedIndex
 * only changes the field, so the caller must redraw to move the check. Each bind also resets the
 * row background and text color, so recycled rows look the same.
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

public class SearchEngineAdapter extends ListAdapterBase {

    private LayoutInflater inflater;

    static class ViewHolder {
        TextView nameText;

        RadioButton radioButton;
    }

    /**
     * A row position into engines; a value outside the list leaves every radio button unchecked.
     */
    private int selectedIndex;

    private Context context;

    private List<RankedItem> engines;

    public SearchEngineAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        loadEngines();
        selectedIndex = ClearDataStore.getSearchEngineIndex();
    }

    // 设置条目背景
    private void setItemBackground(View convertView) {
        // 设置主背景
        convertView.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
    }

    // 设置条目字体颜色
    private void setNameColor(ViewHolder holder) {
        int color = 0;
        color = getColor4(holder.nameText.getContext(), R.color.content_textcolor);
        holder.nameText.setTextColor(color);
    }

    /**
     * Reads the color through the given context's resources; the caller passes the text view's
     * context.
     */
    private int getColor4(@NonNull Context context, int id) {
        // Returns the resource color
        return context.getResources().getColor(id);
    }

    private void loadEngines() {
        engines = ClearDataStore.getSearchEngines();
    }

    @Override
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return engines.size();
    }

    @Override
    public Object getItem(int position) {
        return engines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent without attaching keeps the item layout's layout params.
            convertView = inflater.inflate(R.layout.search_engine_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.search_engine_name);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.search_engine_radio_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankedItem engine = engines.get(position);
        holder.nameText.setText(engine.getName());
        // Set on every bind so a recycled row does not keep another row's check.
        holder.radioButton.setChecked(selectedIndex == position);
        setItemBackground(convertView);
        setNameColor(holder);
        return convertView;
    }

}
