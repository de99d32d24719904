package com.talsalin.browser.model;

import android.graphics.drawable.Drawable;

/**
 * An icon entry that can be selected. It is built either with a label's string resource or with a
 * label.
 */
public class SelectableIcon {
    private boolean selected;
    private int id = -1;
    private int labelRes = -1;
    private Drawable drawable;
    private String label;

    /**
     * The label stays null with this constructor.
     */
    public SelectableIcon(int id, int labelRes){
        this.id = id;
        this.labelRes = labelRes;
    }

    /**
     * The label resource stays -1 with this constructor.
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

    public int getLabelRes() {
        return labelRes;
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

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
