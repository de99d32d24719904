package com.talsalin.browser.view.adapter;

/**
 * <p>  
 * 多选状态改变监听器
 * </p>  
 */
public interface OnSelectionChangeListener {
	/**
	 * isAllChecked is true when every item is now selected.
	 */
	void onSelectionChanged(boolean isAllChecked);
}
