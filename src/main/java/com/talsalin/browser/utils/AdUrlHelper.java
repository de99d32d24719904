/*
 * Picks the address an ad tap should open from an AdItem, preferring its first creative's first
 * click URL over the item's own URL; one shared, stateless instance.
 */
package com.talsalin.browser.utils;

import com.talsalin.browser.model.AdItem;
import com.talsalin.browser.model.Creative;

/**
 * 广告点击（下载）地址：第一个素材的第一个点击地址，没有时为广告自身的地址。
 */
public class AdUrlHelper {

    private static final AdUrlHelper INSTANCE = new AdUrlHelper();

    public static AdUrlHelper getInstance() {
        return INSTANCE;
    }

    public String getDownloadUrl(AdItem adItem) {
        // creatives and clickUrls must be non-null whenever their owner is present; only emptiness
        // is checked.
        if (adItem.adspace != null && !adItem.adspace.creatives.isEmpty()) {
            Creative creative = adItem.adspace.creatives.get(0);
            if (!creative.clickUrls.isEmpty()) {
                return creative.clickUrls.get(0);
            }
        }
        return adItem.getUrl();
    }
}
