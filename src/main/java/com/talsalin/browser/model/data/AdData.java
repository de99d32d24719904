/*
 * Mutable bean for one splash ad. Several fields hold values unrelated to their names, following
 * the mapping documented on the class, so read each one by that mapping and not by its name.
 * dspName and the four report URLs are outside that mapping and carry only what their setters
 * receive.
 */
package com.talsalin.browser.model.data;

/**
 * 开屏广告，对应 tb_splash_ad 的一行：title 为广告 id，adCode 为名称，imageUrl 为图片地址，adType 为跳转地址，description 为统计地址，targetUrl 为图片 md5，showType 为打开方式，duration 为点击后是否再显示，width/height 为展示次数/时长。
 */
public class AdData {
    private String title;
    private String adCode;
    private String imageUrl;
    private String adType;
    private String description;
    private String targetUrl;
    /**
     * These two ints default to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int showType;
    private int duration;
    /**
     * Boxed unlike the other numbers, so these two can be null when no value was set. Unboxing
     * them into an int before checking will then throw NullPointerException.
     */
    private Integer width;
    private Integer height;
    private String dspName;
    /**
     * The four report URLs are independent strings. None is derived from another, and each stays
     * null unless set.
     */
    private String showReportUrl;
    private String clickReportUrl;
    private String downloadReportUrl;
    private String installReportUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getDspName() {
        return dspName;
    }

    public void setDspName(String dspName) {
        this.dspName = dspName;
    }

    public String getShowReportUrl() {
        return showReportUrl;
    }

    public void setShowReportUrl(String showReportUrl) {
        this.showReportUrl = showReportUrl;
    }

    public String getClickReportUrl() {
        return clickReportUrl;
    }

    public void setClickReportUrl(String clickReportUrl) {
        this.clickReportUrl = clickReportUrl;
    }

    public String getDownloadReportUrl() {
        return downloadReportUrl;
    }

    public void setDownloadReportUrl(String downloadReportUrl) {
        this.downloadReportUrl = downloadReportUrl;
    }

    public String getInstallReportUrl() {
        return installReportUrl;
    }

    public void setInstallReportUrl(String installReportUrl) {
        this.installReportUrl = installReportUrl;
    }
}
