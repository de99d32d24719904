/*
 * Serializable image reference whose public fields start as an empty url and type and a zero size.
 * They can be set directly or through chained with-methods that return this same instance.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class Thumbnail implements Serializable {
    public String url = "";
    public int width = 0;
    public int height = 0;
    public String type = "";

    public int getHeight() {
        return height;
    }
    public String getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }
    public int getWidth() {
        return width;
    }

    /**
     * Returns this rather than a copy, so chaining changes the original; for example,
     * t.withWidth(320).withHeight(180) leaves t at 320 by 180.
     */
    public Thumbnail withHeight(int height) {
        this.height = height;
        return this;
    }
    public Thumbnail withType(String type) {
        this.type = type;
        return this;
    }
    public Thumbnail withUrl(String url) {
        this.url = url;
        return this;
    }
    public Thumbnail withWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return "Thumbnail [url=" + url + ", width=" + width + ", height="
                + height + ", type=" + type + "]";
    }
}
