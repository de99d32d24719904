/*
 * Serializable holder for a banner's width, height, image address and link.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class Banner implements Serializable {
    public int width;
    public int height;
    public String imageUrl;
    public String link;
}
