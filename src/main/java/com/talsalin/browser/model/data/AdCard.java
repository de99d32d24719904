/*
 * Mutable bean for one scene card. Callers fill it through setters and read it back; nothing here
 * checks or converts any value.
 */
package com.talsalin.browser.model.data;

import android.graphics.Bitmap;

/**
 * 场景卡片，对应 tb_scenery 的一行。
 */
public class AdCard {
    private int id;
    private int sort;
    private String title;
    private String url;
    private String iconUrl;
    /**
     * The decoded image is kept beside iconUrl, but the two are independent: setting one never
     * changes the other, and icon stays null until set.
     */
    private Bitmap icon;
    /**
     * Kept as the raw string; no colour parsing happens here.
     */
    private String textColor;
    /**
     * theme and openType are plain ints with no constants or range checks in this class, so their
     * meaning is fixed by the code that reads them.
     */
    private int theme;
    private int openType;
    /**
     * Both report fields are single strings despite the plural names. Their format is whatever the
     * setter receives.
     */
    private String showReportLinks;
    private String clickReportLinks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getShowReportLinks() {
        return showReportLinks;
    }

    public void setShowReportLinks(String showReportLinks) {
        this.showReportLinks = showReportLinks;
    }

    public String getClickReportLinks() {
        return clickReportLinks;
    }

    public void setClickReportLinks(String clickReportLinks) {
        this.clickReportLinks = clickReportLinks;
    }
}
