/*
 * Serializable tracking entry: an integer type and its URL list, created empty.
 */
package com.talsalin.browser.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Tracking implements Serializable {
    public int trackingType;
    public ArrayList<String> urls = new ArrayList<String>();
}
