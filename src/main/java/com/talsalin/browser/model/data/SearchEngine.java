/*
 * Mutable pair of a display name and an int value for one selectable search engine.
 */
package com.talsalin.browser.model.data;

/**
 * 设置页可选的搜索引擎。
 */
public class SearchEngine {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
