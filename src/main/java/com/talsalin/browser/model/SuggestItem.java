/*
 * Mutable holder for one associate word and its optional link. Both fields start null, and url may
 * stay null.
 */
package com.talsalin.browser.model;

/**
 * An associate word from the server: the word and, when the server gives one, the page to open.
 */
public class SuggestItem {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
