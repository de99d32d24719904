/*
 * Mutable bean for one saved search. It holds the search text, a time and a count that this class
 * can only read.
 */
package com.talsalin.browser.model.data;

/**
 * 搜索历史的一条记录，对应 tb_search_history 的一行。
 */
public class VisitRecord {
    private int id;
    private String title;
    /**
     * A long whose unit is fixed by the code that sets it.
     */
    private long time;
    /**
     * Only a getter exists here, so count stays 0 unless it is filled some other way.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }
}
