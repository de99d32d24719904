/*
 * Supplies empty page-change, click and state-change callbacks, so subclasses override only those
 * needed.
 */
package com.umeng.binding;

import android.view.View;

public class ViewEventListener {
    public void onPageChanged(int position) {
    }

    public void onViewClick(View view) {
    }

    public void onViewStateChanged(View view, boolean state) {
    }
}
