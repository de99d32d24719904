/*
 * Builds a lookup table from each EOperationStatus ordinal to a fixed branch number from 1 to 5,
 * filled once when the class loads.
 */
package com.talsalin.browser.view;

import com.talsalin.browser.model.EOperationStatus;

/**
 * 将 EOperationStatus 的序号映射为 switch 分支编号
 */
public final class OperationStatusSwitchMap {
	/**
	 * Sized to the enum, so any constant not assigned below keeps the default 0.
	 */
	public static final int[] SWITCH_MAP = new int[EOperationStatus.values().length];

	static {
		SWITCH_MAP[EOperationStatus.NORMAL.ordinal()] = 1;
		SWITCH_MAP[EOperationStatus.HIGHLIGHTED.ordinal()] = 2;
		SWITCH_MAP[EOperationStatus.EDIT_EMPTY.ordinal()] = 3;
		SWITCH_MAP[EOperationStatus.EDIT.ordinal()] = 4;
		SWITCH_MAP[EOperationStatus.ON_LOAD.ordinal()] = 5;
	}
}
