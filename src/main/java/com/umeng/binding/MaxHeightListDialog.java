/*
 * ListDialog variant that shows the dialog_listview_max_height layout, with data setup passed
 * straight through to ListDialog.
 */
package com.umeng.binding;

import android.content.Context;

import com.talsalin.browser.R;

public class MaxHeightListDialog extends ListDialog {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_listview_max_height;
    }

    public MaxHeightListDialog(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        super.initData();
    }
}
