/*
 * Reuses FontSizeAdapter's single-choice rows for the user agent setting. The stored UA type
 * selects the row, and the names come from ClearDataStore's UA items in their given order.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;

import com.talsalin.browser.model.data.UserAgentItem;
import com.talsalin.browser.utils.ClearDataStore;

/**
 * UA 选择列表 (Android, iPhone, Windows), 位置即 UA 类型。
 */
public class UserAgentAdapter extends FontSizeAdapter {

    public UserAgentAdapter(Context context) {
        super(context, ClearDataStore.getUaType());
        for (UserAgentItem item : ClearDataStore.getUaItems(context)) {
            getNames().add(item.getName());
        }
    }
}
