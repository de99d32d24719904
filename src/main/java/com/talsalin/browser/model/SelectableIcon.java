package com.talsalin.browser.model;

import android.graphics.drawable.Drawable;

/**
 * An icon entry that can be selected. It is built either with an index or with a label.
 */
public class SelectableIcon {
    private boolean selected;
    private int id = -1;
    private int index = -1;
    private Drawable drawable;
    private String label;

    /**
     * The label stays null with this constructor.
     */
    public SelectableIcon(int id, int index){
        this.id = id;
        this.index = index;
    }

    /**
     * The index stays -1 with this constructor.
     */
    public SelectableIcon(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel(){
        return label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
