/*
 * Enum holding a single tab cell type constant, TABPAGE_TYPE_NAV.
 */
package com.talsalin.browser.model;

public enum ETabCellType {
	TABPAGE_TYPE_NAV
}
