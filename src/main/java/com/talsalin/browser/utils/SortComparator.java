package com.talsalin.browser.utils;

import com.talsalin.browser.model.SlotState;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders DownloadInfo entries newest first by their info time.
 */
public class SortComparator implements Comparator<Object>, Serializable {
    private static final long serialVersionUID = 1;

    @Override
    public int compare(Object obj, Object obj2) {
        SlotState downloadInfo = (SlotState) obj2;
        // The save times are compared as longs, so the sign holds for any gap.
        return Long.compare(downloadInfo.info.getSaveTime(), ((SlotState) obj).info.getSaveTime());
    }
}
