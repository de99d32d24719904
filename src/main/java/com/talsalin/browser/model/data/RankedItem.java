/*
 * Mutable bean for one search-engine row, sortable by its order field. Several fields carry
 * meanings unrelated to their names, as the class comment maps.
 */
package com.talsalin.browser.model.data;

/**
 * 搜索引擎，对应 tb_search_engine 的一行：name 为名称，title 为图标地址，position 为类型，order 为排序。
 */
public class RankedItem implements Comparable<RankedItem> {
    private int id;
    private String name;
    private String url;
    private String title;
    private int position;
    private int order;
    /**
     * Only a getter exists, so score stays 0 unless filled some other way.
     */
    private int score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getScore() {
        return score;
    }

    /**
     * 按 order（服务端的 sort）升序
     */
    @Override
    public int compareTo(RankedItem other) {
        // Integer.compare avoids the overflow that order - other.order would hit. For example,
        // order -2000000000 against 2000000000 still gives a negative result. Orders 1, 3 and 2
        // sort as 1, 2, 3. Equal orders compare as 0 even though equals is not overridden, so a
        // stable sort keeps such items in their input order.
        return Integer.compare(order, other.order);
    }
}
