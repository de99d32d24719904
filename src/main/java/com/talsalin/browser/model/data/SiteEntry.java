/*
 * Mutable bean for one hot-site row: name, link, icon address and decoded icon, text colour
 * string, sort key and open type. getPriority turns the stored colour string into an int colour
 * each time it is called.
 */
package com.talsalin.browser.model.data;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * 首页热门网址，对应 tb_hotsite 的一行。
 */
public class SiteEntry {
    private int dataId;
    private int sort;
    private String name;
    private String url;
    private String iconUrl;
    private String textColor;
    /**
     * No constants or checks here, so the meaning of each value is fixed by the code that reads
     * it.
     */
    private int openType;
    private Bitmap icon;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * 标题颜色，由 textColor 解析而来；没有设置时为 -1
     */
    public int getPriority() {
        // Parsed again on every call, not cached. Color.parseColor accepts forms such as "#RRGGBB"
        // and "#AARRGGBB" and throws IllegalArgumentException for anything it cannot parse. Opaque
        // white, "#FFFFFF", parses to 0xFFFFFFFF, which is -1 as an int and so equals the unset
        // value.
        return TextUtils.isEmpty(textColor) ? -1 : Color.parseColor(textColor);
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
