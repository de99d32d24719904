/*
 * Feeds a GridView from a list of ChannelItem, one text cell per channel. The list is held by
 * reference, so addChannel and removeSelected change the caller's list and then redraw, while
 * setChannels swaps the list without redrawing. Two flags blank a cell's text while keeping its
 * slot: isVisible hides the last item, and remove_position hides the selected one, which
 * removeSelected then deletes.
 */
package com.talsalin.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.ChannelItem;

import java.util.List;

/**
 * 频道管理GridView Adapter
 * 
 */
public class ChannelGridAdapter extends BaseAdapter {

	/** 上下文 */
	private Context context;
	/** 频道列表 */
	public List<ChannelItem> channels;
	/**
	 * Reassigned on every getView call, so it only ever points at the most recently built cell's
	 * label.
	 */
	private TextView itemText;
	/** 是否可见 */
	boolean isVisible = true;
	/** 要删除的position */
	public int remove_position = -1;

	public ChannelGridAdapter(Context context, List<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
	}

	public void addChannel(ChannelItem channel) {
		channels.add(channel);
		notifyDataSetChanged();
	}

	public List<ChannelItem> getChannels() {
		return channels;
	}

	@Override
	public int getCount() {
		return (channels == null) ? 0 : channels.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		if (channels == null || channels.size() == 0) {
			return null;
		}
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes once an earlier item is removed.
		return position;
	}

	public boolean isLastItemVisible() {
		return isVisible;
	}

	/** 删除选中位置的频道 */
	public void removeSelected() {
		// Removes by index (the int overload). remove_position must be a valid index here, which
		// holds only after setSelectedPosition was given one; otherwise the list throws.
		channels.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	public void setChannels(List<ChannelItem> channels) {
		// There is no notifyDataSetChanged here, so the grid keeps showing the old list until the
		// caller triggers a redraw.
		this.channels = channels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh view on every call and ignores convertView.
		View view = LayoutInflater.from(context).inflate(R.layout.newsdk_channel_manager_other_gridview_item, null);
		itemText = (TextView) view.findViewById(R.id.text_item);
		ChannelItem channel = getItem(position);
		itemText.setText(channel.getName());
		// With isVisible false, the last index (size - 1) gets empty text. For example, in a
		// 5-item list position 4 shows blank while its slot stays in the grid.
		if (!isVisible && (position == -1 + channels.size())) {
			itemText.setText("");
		}
		if (remove_position == position) {
			itemText.setText("");
		}

		itemText.setBackgroundResource(R.drawable.newsdk_channel_manager_other_gridview_item_textcolor);
		itemText.setTextColor(context.getResources().getColor(R.color.newsdk_news_item_title_color));

		return view;
	}

	private boolean isDragEnabled() {
		return false;
	}

	public void setLastItemVisible(boolean visible) {
		this.isVisible = visible;
	}

	public void setSelectedPosition(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

}
