/*
 * Mutable pair of a hot word and its link. path can be read but not set here.
 */
package com.talsalin.browser.model.data;

/**
 * 热词：name 为关键词，url 为链接。
 */
public class LinkInfo {
    private String name;
    private String url;
    /**
     * Has a getter only, so it stays null unless filled some other way.
     */
    private String path;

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

    public String getPath() {
        return path;
    }
}
