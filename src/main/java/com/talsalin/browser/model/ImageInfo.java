/*
 * Image description built by chaining with-methods. Each one sets a single field on this instance
 * and returns it, for example new ImageInfo().withUrl(u).withWidth(640).withHeight(480).
 */
package com.talsalin.browser.model;

public class ImageInfo {
    /**
     * Unset text fields read as empty strings, except type, which stays null; the sizes and index
     * read as 0.
     */
    private int index;
    private String title = "";
    private String description = "";
    private int width = 0;
    private int height = 0;
    private String type;
    private String url = "";

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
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
     * Changes and returns this same object rather than a copy, so a shared instance changes for
     * everyone who holds it.
     */
    public ImageInfo withDescription(String description) {
        this.description = description;
        return this;
    }

    public ImageInfo withHeight(int height) {
        this.height = height;
        return this;
    }

    public ImageInfo withIndex(int index) {
        this.index = index;
        return this;
    }

    public ImageInfo withTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageInfo withType(String type) {
        this.type = type;
        return this;
    }

    public ImageInfo withUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageInfo withWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Labels the output Image and prints null when type has not been set.
     */
    @Override
    public String toString() {
        return "Image [index=" + index + ", title=" + title + ", description="
                + description + ", width=" + width + ", height=" + height
                + ", type=" + type + ", url=" + url + "]";
    }
}
