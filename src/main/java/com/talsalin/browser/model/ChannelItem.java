/*
 * Serializable record of one channel: id, name, sort order, selected flag, group and category, all
 * kept as boxed Integers. toString prints only the id, name and selected values.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class ChannelItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after class changes, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * 栏目对应的ID
     */
    private Integer id;

    /**
     * 栏目对应的NAME
     */
    private String name;

    /**
     * 栏目的排序顺序 rank
     */
    private Integer order;

    /**
     * 栏目是否被选
     */
    private Integer selected;

    /**
     * 栏目分组
     */
    private Integer groupId;

    /**
     * 栏目类别
     */
    private Integer category;

    /**
     * Leaves every field null. Set the id and order before calling getId or getOrder, because they
     * unbox to int and throw NullPointerException on null.
     */
    public ChannelItem() {

    }

    /**
     * Autoboxes each int argument, so an instance built here has no null numeric field.
     */
    public ChannelItem(int id, String name, int order, int selected, int groupId, int category) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.selected = selected;
        this.groupId = groupId;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public Integer getCategory() {
        return category;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ChannelItem [id=" + id + ", name=" + name + ", selected=" + selected + "]";
    }


}
