/*
 * Serializable ad creative: id, title, type, priority, a banner and native ads, plus impression,
 * click, event and tracking lists, all created empty.
 */
package com.talsalin.browser.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Creative implements Serializable {
    public ArrayList<Ad_native> nativeAds = new ArrayList<Ad_native>();
    public String creativeId;
    public String title;
    public int type;        //广告类型
    /**
     * Starts at -1 rather than 0.
     */
    public int priority = -1;
    public Banner banner = new Banner();
    public ArrayList<String> impressionUrls = new ArrayList<String>();
    public ArrayList<String> clickUrls = new ArrayList<String>();
    public ArrayList<Event> events = new ArrayList<Event>();
    public ArrayList<Tracking> trackings = new ArrayList<Tracking>();
}
