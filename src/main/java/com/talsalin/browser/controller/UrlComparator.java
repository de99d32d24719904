/*
 * Decides whether two page addresses point to the same page. It drops one trailing slash from each
 * address before comparing, so "a.com/" equals "a.com", while differences in case or query still
 * count.
 */
package com.talsalin.browser.controller;

/**
 * Compares page addresses the way the web view client needs it.
 */
public class UrlComparator {

    /**
     * Two addresses are the same when they are equal, also when only one of them ends with "/".
     * A null address is never the same as anything.
     */
    public static boolean isSameUrl(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return false;
        }
        return stripSlash(url1).equals(stripSlash(url2));
    }

    private static String stripSlash(String url) {
        // Only one slash is removed, so "x//" becomes "x/" and still differs from "x".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
