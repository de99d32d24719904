/*
 * Backs a city picker list of TextBlock entries: the title is shown as the city name, the
 * subtitle's first character groups rows into sections, and the footer is the value handed back.
 * getView shows the subtitle as a header only on the first row of its group, found through the
 * SectionIndexer methods. Rows with the same first character must therefore be adjacent, or later
 * ones get no header. Tapping a row with a non-empty footer returns it to the hosting Activity as
 * the "cityid" extra with RESULT_OK, and every tap finishes the activity.
 */
package com.talsalin.browser.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.TextBlock;
import com.talsalin.browser.utils.StatisticsHelper;

import java.util.List;

/** 城市选择adapter */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {

    private Activity activity;
    /**
     * Held by reference and not copied; setCities swaps in a new list and redraws. Every entry
     * needs a non-empty subtitle, because the section methods read its first character.
     */
    private List<TextBlock> cities = null;

    public CityListAdapter(Activity mActivity, List<TextBlock> mAllCities) {
        this.activity = mActivity;
        this.cities = mAllCities;
    }

    public void setCities(List<TextBlock> cities) {
    	this.cities = cities;
    	notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan for the first row whose upper-cased subtitle starts with the section character;
     * e.g. subtitles "a", "B", "b" with section 'B' return 1. Returns -1 when no row matches.
     * getView runs this scan for every row it binds.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char first = cities.get(i).getSubtitle().toUpperCase().charAt(0);
            if (first == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The section number is the first character widened to int; e.g. subtitle "beijing" gives 'B',
     * which is 66. getPositionForSection compares that number with the char from each row.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Upper-cased here, like the lookup above, so a lower-case subtitle matches its own
        // section.
        return cities.get(position).getSubtitle().toUpperCase().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder = null;

        final TextBlock city = cities.get(position);
        // The row is inflated and its views are looked up only when there is no view to reuse; a
        // recycled view brings its holder back through its tag.
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.weather_choose_city_listview_item, null);
            holder.categoryView = (TextView) convertView.findViewById(R.id.city_catagory); // 首字母标题
            holder.cityItemView = convertView.findViewById(R.id.city_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.city_name); // 城市名
            holder.dividerView = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // 按section的第一个城市绘制头
        if (position == getPositionForSection(section)) {
            holder.categoryView.setVisibility(View.VISIBLE);
            holder.categoryView.setText(city.getSubtitle());
        } else {
            // The header must be hidden explicitly, because a recycled view may still show the
            // header from an earlier row.
            holder.categoryView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so the captured city matches this position even on
        // a recycled view.
        holder.cityItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty footer skips the result and the statistics event; the activity
                // still finishes, but without a result set here.
                if (!TextUtils.isEmpty(city.getFooter())) {
                    Intent intent = new Intent();
                    intent.putExtra("cityid", city.getFooter());
                    activity.setResult(android.app.Activity.RESULT_OK, intent);
                    StatisticsHelper.onEvent(activity , "weather_choose_city");
                }
                activity.finish();
            }
        });

        holder.nameView.setText(cities.get(position).getTitle());

        return convertView;
    }

    /**
     * Child views of one row, kept in the row's tag so findViewById runs only when the row is
     * inflated.
     */
    static final class CityViewHolder {
        TextView categoryView; // 城市首字母标题
        View cityItemView;
        TextView nameView; // 城市名
        View dividerView;
    }

}
