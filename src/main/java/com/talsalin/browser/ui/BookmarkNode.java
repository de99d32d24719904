/*
 * Read-only view of one bookmark entry: its id, the id of its parent entry, a type code, URL,
 * title and icon bitmap.
 */
package com.talsalin.browser.ui;

import android.graphics.Bitmap;

/**
 * ================ 描述 ============================
 * <p>
 * BookmarkNode Interface
 * ==================================================
 */

public interface BookmarkNode {
    public int getId();

    public int getParent();

    public int getType();

    public String getUrl();

    public String getTitle();

    public Bitmap getIcon();
}
