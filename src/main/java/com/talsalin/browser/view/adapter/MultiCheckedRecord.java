/*
 * Groups the three-value check summary, all, some or none, with the listener that adapters send it
 * to.
 */
package com.talsalin.browser.view.adapter;

public class MultiCheckedRecord {

    public interface OnStateChangeListener {
        void onStateChanged(MultiCheckedState state);
    }

    public static enum MultiCheckedState {
        CHECKED_ALL,  //选中所有
        CHECKED_PART,   //部分选中
        CHECKED_NONE,   //未选中
    }
}
