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
        // The long difference is cast to int, so the sign only holds for gaps within the int
        // range.
        return (int) (downloadInfo.info.getSaveTime() - ((SlotState) obj).info.getSaveTime());
    }
}
