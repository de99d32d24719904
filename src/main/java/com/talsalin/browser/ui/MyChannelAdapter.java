/*
 * Backs the grid of the user's chosen channels with a list supplied by the caller, which this
 * adapter edits in place. Adding, marking for removal and each successful drag move all set a
 * modified flag and refresh the grid. Removal takes two steps: removeItem only blanks the cell,
 * and removeSelected later deletes it from the list. During a drag, onItemMove reorders the list
 * and blanks the destination cell until onItemSelected clears it. Index 0 never moves.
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
import com.umeng.binding.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理中"我的频道" GridView Adapter: 可拖动排序 (DragGrid), 第一个频道固定。
 */
public class MyChannelAdapter extends BaseAdapter implements OnItemMoveListener {

    private final Context context;
    /**
     * Holds the caller's own list instance, so the caller and getChannels see every add, remove
     * and reorder made here.
     */
    private final ArrayList<ChannelItem> channels;
    /** 新加入的最后一项是否显示 (移动动画结束前隐藏) */
    private boolean lastItemVisible = true;
    /** 要删除的位置 */
    private int removePosition = -1;
    /** 拖动中隐藏的位置 */
    private int holdPosition = -1;
    /**
     * Only ever set to true here, never reset, so it records whether any edit happened since
     * construction.
     */
    private boolean modified;

    public MyChannelAdapter(ChannelActivity context, ArrayList<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever it is moved or an earlier item
        // is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.newsdk_channel_manager_other_gridview_item, null);
        TextView itemText = (TextView) view.findViewById(R.id.text_item);
        itemText.setText(getItem(position).getName());
        // A blanked cell keeps its slot but shows empty text. This happens for the hidden last
        // item, the cell marked for removal, or the drag destination. For example, after
        // onItemMove(3, 1), position 1 stays blank until onItemSelected runs.
        if ((!lastItemVisible && position == channels.size() - 1)
                || position == removePosition || position == holdPosition) {
            itemText.setText("");
        }
        itemText.setBackgroundResource(R.drawable.newsdk_channel_manager_other_gridview_item_textcolor);
        itemText.setTextColor(context.getResources().getColor(R.color.newsdk_news_item_title_color));
        return view;
    }

    public void addChannel(ChannelItem channel) {
        channels.add(channel);
        modified = true;
        notifyDataSetChanged();
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public boolean isModified() {
        return modified;
    }

    public void setLastItemVisible(boolean visible) {
        lastItemVisible = visible;
    }

    /** 标记要移走的位置, 动画结束后由 removeSelected 删除 */
    public void removeItem(int position) {
        removePosition = position;
        modified = true;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        // With no mark (-1) or a mark past the end of the list, the call only clears the mark and
        // refreshes.
        if (removePosition >= 0 && removePosition < channels.size()) {
            channels.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    /** 拖动: 第一个频道不参与排序 */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Rejecting index 0 on either side keeps the first channel pinned. Equal or out-of-range
        // indices return false and leave all state untouched.
        if (fromPosition <= 0 || toPosition <= 0 || fromPosition == toPosition
                || fromPosition >= channels.size() || toPosition >= channels.size()) {
            return false;
        }
        // With 5 channels, onItemMove(4, 2) removes index 4 and inserts it at 2, so the old items
        // at 2 and 3 shift to 3 and 4. toPosition is always at most the new size, so the insert
        // index is valid.
        ChannelItem item = channels.remove(fromPosition);
        channels.add(toPosition, item);
        holdPosition = toPosition;
        modified = true;
        notifyDataSetChanged();
        return true;
    }

    /** 拖动结束 */
    @Override
    public void onItemSelected(int position) {
        // The position argument is ignored; this only clears the blank drag cell.
        holdPosition = -1;
        notifyDataSetChanged();
    }
}
