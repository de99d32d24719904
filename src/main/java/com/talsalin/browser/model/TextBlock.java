/*
 * Mutable text holder for a title, subtitle and footer. Each starts as null, and the setters store
 * any value, null included.
 */
package com.talsalin.browser.model;

public class TextBlock {
    private String title;
    private String subtitle;
    private String footer;

    public String getFooter() {
        return footer;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
