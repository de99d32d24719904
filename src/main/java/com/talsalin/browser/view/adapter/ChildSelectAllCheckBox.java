/*
 * Binds a group's select-all check box to a checkable expandable adapter. Ticking it checks or
 * unchecks every child of its group, and its checked state is worked out by scanning those
 * children.
 */
package com.talsalin.browser.view.adapter;

import android.widget.CheckBox;

public class ChildSelectAllCheckBox extends SelectionBinder {

	private boolean allowSelectAll;

	public ChildSelectAllCheckBox(CheckableExpandableAdapter<?> adapter, CheckBox checkBox,
			int groupPosition, boolean allowSelectAll) {
		super(adapter, checkBox, groupPosition);
		this.allowSelectAll = allowSelectAll;
	}

	@Override
	protected void onCheckedChanged(boolean isChecked) {
		adapter.setGroupChecked(groupPosition, isChecked);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public boolean isChecked() {
		// An empty group has no unchecked child, so it reports checked.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (!adapter.isChildChecked(groupPosition, i)) {
				return false;
			}
		}

		return true;
	}
}
