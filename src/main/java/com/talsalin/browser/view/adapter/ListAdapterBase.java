package com.talsalin.browser.view.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list adapters shown in choice dialogs (search engines, share targets, ...): a
 * BaseAdapter that can be told which row is the chosen one.
 */
public abstract class ListAdapterBase extends BaseAdapter {

    /**
     * Marks the chosen row; adapters that show a choice override it. The caller refreshes the
     * list afterwards.
     */
    public void setSelectedIndex(int index) {
    }
}
