/*
 * Mutable layout settings for one cell: grid size in columns and rows, margins, padding, spacing,
 * a caption, a source string, and visible and enabled flags. All of them are read and written
 * through plain accessors that do no checks.
 */
package com.talsalin.browser.model;

/**
 * No constructor sets any value, so a new instance has zero sizes and margins, a null caption and
 * source, and is neither visible nor enabled until the setters run.
 */
public class CellLayout {
    private int position;
    private String caption;
    private String source;
    private int columns;
    private int rows;
    private int marginTop;
    private int marginLeft;
    private int padding;
    private int spacing;
    private boolean visible;
    private boolean enabled;

    public int getColumns() {
        return columns;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public String getCaption() {
        return caption;
    }

    public int getPosition() {
        return position;
    }

    public int getRows() {
        return rows;
    }

    public int getPadding() {
        return padding;
    }

    public String getSource() {
        return source;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getSpacing() {
        return spacing;
    }

    /**
     * Returns the stored flag as it is; it stays false unless setEnabled(true) was called.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * Setters accept any int, zero and negative values included, without checking.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
