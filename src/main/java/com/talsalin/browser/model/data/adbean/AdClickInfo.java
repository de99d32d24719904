/*
 * Mutable pair returned by the click call: a click id and the destination link to open. Both stay
 * null if absent.
 */
package com.talsalin.browser.model.data.adbean;

/**
 * 广告点击接口的返回：点击 id 和跳转地址。
 */
public class AdClickInfo {
    private String clickId;
    private String dstLink;

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getDstLink() {
        return dstLink;
    }

    public void setDstLink(String dstLink) {
        this.dstLink = dstLink;
    }
}
