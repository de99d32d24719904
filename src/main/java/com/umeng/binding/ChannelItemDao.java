/*
 * Keeps ChannelItem rows in the tb_channel_list table through the BaseDao helpers, with data_id as
 * the key for updates and deletes. toContentValues turns an item into column values, and
 * parseCursor turns query rows back into items. insertItem works as an upsert: it tries updateItem
 * first and inserts only when no existing row was changed.
 */
package com.umeng.binding;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.talsalin.browser.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelItemDao extends BaseDao<ChannelItem> implements ItemDao<ChannelItem> {

    public ChannelItemDao(Context context) {
        super(context);
    }

    @Override
    public void clearAll() {
        // Passes no selection and no arguments, so nothing limits which rows are removed.
        delete("tb_channel_list", null, null);
    }

    @Override
    public List<ChannelItem> queryAll() {
        // Every option passed is null: no column list, filter, grouping or ordering.
        List<ChannelItem> mChannelItems = query2("tb_channel_list", null, null, null, null, null, null, null);
        // An empty result comes back as null, so callers must test for null rather than for an
        // empty list.
        if (mChannelItems == null || mChannelItems.isEmpty()) {
            mChannelItems = null;
        }
        return mChannelItems;
    }

    @Override
    public List<ChannelItem> parseCursor(Cursor cursor) {
        // Reads from the cursor's current position to its end; a cursor that is already past its
        // last row yields an empty list.
        List<ChannelItem> mChannelItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            ChannelItem channelItem = new ChannelItem();

            // getColumnIndex returns -1 for a column that is not in the result. The setter is
            // skipped whenever isValidRowId rejects the index, so the item keeps its default for
            // that field.
            int idxId = cursor.getColumnIndex("data_id");
            if (isValidRowId(idxId)) {
                channelItem.setId(cursor.getInt(idxId));
            }

            int idxName = cursor.getColumnIndex("name");
            if (isValidRowId(idxName)) {
                channelItem.setName(cursor.getString(idxName));
            }

            int idxSelected = cursor.getColumnIndex("selected");
            if (isValidRowId(idxSelected)) {
                channelItem.setSelected(cursor.getInt(idxSelected));
            }

            int idxOrder = cursor.getColumnIndex("orderId");
            if (isValidRowId(idxOrder)) {
                channelItem.setOrder(cursor.getInt(idxOrder));
            }

            // The isnew column holds the category and istop holds the group id; toContentValues
            // writes them back to those same columns.
            int idxCate = cursor.getColumnIndex("isnew");
            if (isValidRowId(idxCate)) {
                channelItem.setCategory(cursor.getInt(idxCate));
            }

            int idxGroup = cursor.getColumnIndex("istop");
            if (isValidRowId(idxGroup)) {
                channelItem.setGroupId(cursor.getInt(idxGroup));
            }

            mChannelItems.add(channelItem);

        }
        return mChannelItems;
    }

    @Override
    public int deleteItem(ChannelItem item) {
        // The id is passed as a string argument, and the method returns the count that delete
        // reports.
        int i = delete("tb_channel_list", "data_id = ?", new String[]{item.getId() + ""});
        return i;
    }

    /**
     * Fields at their "unset" values are left out: ids of 0 or less, empty names, and negative
     * order, selected, group or category values.
     */
    @Override
    public ContentValues toContentValues(ChannelItem item) {
        if (item == null) {
            return null;
        }
        int id = item.getId();
        String name = item.getName();
        int order = item.getOrder();
        int selected = item.getSelected();
        int group = item.getGroupId();
        int category = item.getCategory();

        ContentValues values = new ContentValues();
        if (id > 0) {
            values.put("data_id", id);
        }
        if (!TextUtils.isEmpty(name)) {
            values.put("name", name);
        }
        if (order >= 0) {
            values.put("orderId", order);
        }
        if (selected >= 0) {
            values.put("selected", selected);
        }
        if (group >= 0) {
            values.put("istop", group);
        }
        if (category >= 0) {
            values.put("isnew", category);
        }
        return values;
    }

    @Override
    public long insertItem(ChannelItem item) {
        // toContentValues returns null only for a null item, which yields -2.
        ContentValues values = toContentValues(item);
        if (values == null) {
            return -2L;
        }
        // When updateItem changes at least one row, the insert is skipped and -2 is returned;
        // otherwise the row id from insert comes back. Example: an item with id 7 already stored
        // is updated and returns -2, while one with an unstored id is inserted.
        int i = updateItem(item);
        if (i <= 0) {
            long id = insert("tb_channel_list", null, values);
            return id;
        }
        return -2L;
    }

    @Override
    public int updateItem(ChannelItem item) {
        ContentValues values = toContentValues(item);
        // Only columns present in values are changed, so fields that toContentValues leaves out
        // keep their stored values.
        int i = update("tb_channel_list", values, "data_id = ?", new String[]{item.getId() + ""});
        return i;
    }
}
