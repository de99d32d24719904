/*
 * Plain serializable holder for one native ad entry's type, image, title, links and size.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class Ad_native implements Serializable {
    public int type;
    public String imageUrl;
    public String title;
    public String clickUrl;
    public int width;
    public int height;
    public String url;
}
