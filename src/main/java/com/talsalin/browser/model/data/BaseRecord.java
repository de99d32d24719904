/*
 * Holds one banner's id, link, statistics link and image address, filled in through setters.
 */
package com.talsalin.browser.model.data;

/**
 * 首页横幅，对应 tb_banner 的一行。
 */
public class BaseRecord {
    private int id;
    private String url;
    private String statisticsUrl;
    private String imageUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
