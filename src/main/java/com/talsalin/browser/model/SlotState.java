/*
 * Per-slot state: download info that starts as null, a loaded flag that starts false, and a count
 * that starts at 0.
 */
package com.talsalin.browser.model;

import com.talsalin.browser.model.data.DownloadInfo;

public class SlotState {
	public DownloadInfo info = null;
	public boolean loaded = false;
    public int count = 0;
}
