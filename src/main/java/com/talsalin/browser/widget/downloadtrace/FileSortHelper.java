/*
 * Hands out the comparator for directory lists by the chosen SortMethod; only NAME exists and the
 * default branch maps to it too, so every setting sorts by name ignoring case.
 */
package com.talsalin.browser.widget.downloadtrace;

import java.util.Comparator;

/**
 * 目录列表的排序.
 */
public class FileSortHelper {

    public enum SortMethod {
        NAME
    }

    private SortMethod sortMethod = SortMethod.NAME;

    private static final Comparator<FileItem> NAME_COMPARATOR = new Comparator<FileItem>() {
        @Override
        public int compare(FileItem o1, FileItem o2) {
            // Names must be non-null here; "abc" and "ABC" compare as equal.
            return o1.name.compareToIgnoreCase(o2.name);
        }
    };

    public void setSortMethod(SortMethod sortMethod) {
        this.sortMethod = sortMethod;
    }

    public Comparator<FileItem> getComparator() {
        switch (sortMethod) {
            case NAME:
            default:
                return NAME_COMPARATOR;
        }
    }

}
