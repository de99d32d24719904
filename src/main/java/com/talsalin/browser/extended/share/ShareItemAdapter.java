/*
 * Binds a list of ShareItem objects to views for both share dialogs: a grid of preset targets and
 * a divided list of installed apps. Each row shows the item's icon and label. The layout depends
 * on the divider flag, and rows reuse a ViewHolder kept in the view's tag.
 */
package com.talsalin.browser.extended.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.view.adapter.ListAdapterBase;

import java.util.List;

public class ShareItemAdapter extends ListAdapterBase {

    private List<ShareItem> items;
    /**
     * Set this before the adapter's views are first built: recycled views keep the layout they
     * were inflated with, so changing it later mixes the two layouts.
     */
    private boolean showDivider = false;
    private Context context;

    public ShareItemAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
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
        // Ids are positions; the list has no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            if (showDivider) {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_listview_item, null);
                // Only the divided layout has a divider view; in the other layout dividerView
                // stays null, which the check below relies on.
                holder.dividerView = convertView.findViewById(R.id.setting_item_divide);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_item, null);
            }
            holder.iconView = (ImageView) convertView.findViewById(R.id.share_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.share_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareItem item = items.get(position);
        holder.iconView.setImageDrawable(item.getIcon());
        holder.nameView.setText(item.getLabel());
        // The icon view is tagged with its item, and alpha and text color are reset on every bind
        // so a recycled view looks the same as a new one.
        holder.iconView.setTag(item);
        holder.iconView.setAlpha(1.0f);
        holder.nameView.setTextColor(resolveColor(R.color.content_textcolor));
        if (holder.dividerView != null) {
            holder.dividerView.setBackgroundResource(R.color.setting_item_divider);
        }
        convertView.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        return convertView;
    }

    private int resolveColor(int id) {
        return context.getResources().getColor(id);
    }

    public final static class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public View dividerView;
    }
}
