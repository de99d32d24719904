/*
 * Holds the URL and title of one page as a Serializable pair. The no-argument constructor and the
 * setters let the pair be filled in after creation. The fixed serialVersionUID keeps stored copies
 * readable as long as the fields stay the same.
 */
package com.talsalin.browser.view;

import java.io.Serializable;

/**
 * The page that was open when the browser last stopped, kept by ObjectPrefStore for crash
 * recovery.
 */
public class UnclosedPageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;

    public UnclosedPageInfo() {
    }

    public UnclosedPageInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
