/*
 * Base for binding a CheckBox to a group or child of a CheckableExpandableAdapter; childPosition
 * stays -1 unless a subclass sets it. bind first removes the old listener so setting visibility
 * and state on a recycled box fires no callback, then installs a listener that runs the subclass
 * hook before adapter.onChildCheckChanged.
 */
package com.talsalin.browser.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public abstract class SelectionBinder {
	protected CheckableExpandableAdapter<?> adapter;
	protected int groupPosition;
	protected CheckBox checkBox;
	/**
	 * -1 is the default for a binder not tied to a child.
	 */
	protected int childPosition = -1;

	public SelectionBinder(CheckableExpandableAdapter<?> adapter,
			CheckBox checkBox, int groupPosition) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.groupPosition = groupPosition;
	}

	protected abstract void onCheckedChanged(boolean isChecked);

	public abstract boolean isChecked();

	public abstract boolean isVisible();

	protected int getChildCount() {
		return adapter.getChildrenCount(groupPosition);
	}

	public final void bind() {
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
		checkBox.setChecked(isChecked());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SelectionBinder.this.onCheckedChanged(isChecked);
				adapter.onChildCheckChanged(groupPosition, childPosition,
						isChecked);
			}
		});
	}
}
