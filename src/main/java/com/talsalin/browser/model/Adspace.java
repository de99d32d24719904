/*
 * Serializable ad slot holding an id, an integer type and its list of creatives.
 */
package com.talsalin.browser.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Adspace implements Serializable {
    public ArrayList<Creative> creatives = new ArrayList<Creative>();
    public String slotId;
    public int slotType;
}
