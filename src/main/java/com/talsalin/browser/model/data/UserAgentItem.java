/*
 * Mutable pair of a display name and an int type for one selectable user agent.
 */
package com.talsalin.browser.model.data;

/**
 * 设置页可选的 UA。
 */
public class UserAgentItem {
    private String name;
    private int type;

    public String getName() { return name; }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
