/*
 * Lists the search engines from ClearDataStore as rows of a name plus a radio button, checking
 * only the row whose position equals the selected index. The engine list and the initial index are
 * read once at construction. setSelectedIndex only stores the new index, so the caller must redraw
 * the list to move the check.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.utils.ClearDataStore;

import java.util.List;

/**
 * <p>
 * 搜索引擎设置页面搜索引擎列表适配器
 * </p>
 */
public class SearchEngineAdapter2 extends ListAdapterBase {
    private Context context;
    /**
     * Position of the checked engine; a value outside the list leaves every radio button
     * unchecked.
     */
    private int selectedIndex;
    private LayoutInflater inflater;
    private List<RankedItem> engines;

    static class ViewHolder {
        TextView nameText;
        RadioButton radioButton;
    }

    public SearchEngineAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadEngines();
        selectedIndex = ClearDataStore.getSearchEngineIndex();
    }

    private void setItemBackground(View convertView) {
        convertView.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
    }

    private void applyNameColor(ViewHolder viewHolder) {
        int nameColor = getColor5(R.color.content_textcolor);
        viewHolder.nameText.setTextColor(nameColor);
    }

    /**
     * Reads the color through the application context, so it does not depend on the context passed
     * in.
     */
    private int getColor5(int resId) {
        return MyApplication.getInstance().getApplicationContext().getResources()
                .getColor(resId);
    }

    private void loadEngines() {
        engines = ClearDataStore.getSearchEngines();
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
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
        final ViewHolder viewHolder;
        // Rows are inflated against the parent without attaching, so their layout parameters
        // apply; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_engine_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.search_engine_name);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.search_engine_radio_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RankedItem engine = engines.get(position);
        viewHolder.nameText.setText(engine.getName());
        // Every row is reset, so a recycled row that was checked loses the check unless it is now
        // the selected one.
        viewHolder.radioButton.setChecked(selectedIndex == position);
        setItemBackground(convertView);
        applyNameColor(viewHolder);
        return convertView;
    }
}
