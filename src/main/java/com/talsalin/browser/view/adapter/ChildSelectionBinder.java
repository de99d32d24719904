/*
 * Binds a child row's checkbox: a change is written to the adapter, and the whole list redraws
 * only when every other child in the group is already checked, that is when this child decides
 * whether the full group is checked; with children 0 and 1 checked, toggling 2 redraws.
 */
package com.talsalin.browser.view.adapter;

import android.widget.CheckBox;

public class ChildSelectionBinder extends SelectionBinder {

	public ChildSelectionBinder(CheckableExpandableAdapter<?> adapter,
			CheckBox checkBox, int groupPosition, int childPosition) {
		super(adapter, checkBox, groupPosition);
		this.childPosition = childPosition;
	}

	private boolean isOtherChildrenChecked() {
		for (int i = 0; i < getChildCount(); i++) {
			if (i != childPosition
					&& !adapter.isChildChecked(groupPosition, i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCheckedChanged(boolean isChecked) {
		adapter.setChildCheckedAndUpdate(groupPosition, childPosition,
				isChecked);
		if (isOtherChildrenChecked()){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isChecked() {
		return adapter.isChildChecked(groupPosition, childPosition);
	}

	@Override
	public boolean isVisible() {
		return adapter.isChildCheckable(groupPosition, childPosition);
	}

}
