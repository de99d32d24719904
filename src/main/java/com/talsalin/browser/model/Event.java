/*
 * Serializable pair of an integer event type and the URL tied to it.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class Event implements Serializable {
    public int eventType;
    public String url;
}
