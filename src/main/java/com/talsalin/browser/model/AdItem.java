/*
 * Extends a news item with an ad slot, created empty for each instance.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class AdItem extends NewsItem implements Serializable {
    public Adspace adspace = new Adspace();
}
