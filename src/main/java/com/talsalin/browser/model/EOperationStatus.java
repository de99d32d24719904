/*
 * Five operation states; their ordinals follow declaration order, with NORMAL at 0.
 */
package com.talsalin.browser.model;

public enum EOperationStatus {
	NORMAL,
    HIGHLIGHTED,
    EDIT_EMPTY,
    EDIT,
    ON_LOAD
}
