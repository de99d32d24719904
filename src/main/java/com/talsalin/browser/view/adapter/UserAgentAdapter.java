package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.UserAgentItem;
import com.talsalin.browser.utils.ClearDataStore;

import java.util.List;

/**
 * UA 选择列表 (Android, iPhone, Windows), 位置即 UA 类型。
 */
public class UserAgentAdapter extends ListAdapterBase {

    private final LayoutInflater inflater;
    private final List<UserAgentItem> items;
    private int selectedIndex;

    public UserAgentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = ClearDataStore.getUaItems(context);
        selectedIndex = ClearDataStore.getUaType();
    }

    @Override
    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_engine_item, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.search_engine_name);
        RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.search_engine_radio_btn);
        nameView.setText(items.get(pos).getName());
        nameView.setTextColor(convertView.getResources().getColor(R.color.content_textcolor));
        radioButton.setChecked(selectedIndex == pos);
        convertView.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        return convertView;
    }
}
