package com.talsalin.browser.model.data;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * 首页网址导航中的一个网站，对应 tb_website 的一行。
 */
public class SiteInfo {
    private int id;
    private int order;
    private String name;
    private String url;
    private String iconUrl;
    private String textColor;
    private Bitmap icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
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
        return TextUtils.isEmpty(textColor) ? -1 : Color.parseColor(textColor);
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
