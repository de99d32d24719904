/*
 * A single-choice list adapter for dialogs. Each row shows one entry of names with a radio button
 * that is checked only at selectedIndex, which setSelectedIndex moves. The public constructor
 * starts from the stored font size type and fills names from ClearDataStore's font size items. The
 * protected constructor lets a subclass such as UserAgentAdapter pass its own selection and then
 * fill names through getNames.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.SearchEngine;
import com.talsalin.browser.utils.ClearDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小选择列表 (大, 标准, 小), 位置即字体类型。
 */
public class FontSizeAdapter extends ListAdapterBase {

    private final LayoutInflater inflater;
    private final List<String> names = new ArrayList<>();
    private int selectedIndex;

    public FontSizeAdapter(Context context) {
        // The stored type is used directly as the row index, so the order of getFontSizeItems must
        // match the type values.
        this(context, ClearDataStore.getFontSizeType());
        for (SearchEngine item : ClearDataStore.getFontSizeItems(context)) {
            names.add(item.getName());
        }
    }

    /** 单选列表：names 中的位置即选项的类型。 */
    protected FontSizeAdapter(Context context, int selectedIndex) {
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
    }

    /**
     * Returns the live list, not a copy; subclasses add their entries to it after construction.
     */
    protected List<String> getNames() {
        return names;
    }

    @Override
    public void setSelectedIndex(int position) {
        // getView reads this field the next time rows are bound.
        selectedIndex = position;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int pos) {
        return names.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the item id.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are recycled, so each bind sets the text, color, check state and
            // background again instead of relying on the reused view.
            convertView = inflater.inflate(R.layout.search_engine_item, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.search_engine_name);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.search_engine_radio_btn);
        nameView.setText(names.get(pos));
        nameView.setTextColor(convertView.getResources().getColor(R.color.content_textcolor));
        // Example: with selectedIndex 1 only row 1 is checked. An index outside 0 to count-1
        // leaves every row unchecked.
        radioButton.setChecked(selectedIndex == pos);
        convertView.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        return convertView;
    }
}
