package com.umeng.binding;

import android.view.Menu;

import androidx.annotation.RestrictTo;

/**
 * SupportMenu defines some extra APIs on a {@link android.view.Menu}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface SupportMenu extends Menu {
    /**
     * Order values pack a category in the high 16 bits and a user order in the low 16, so
     * 0x00030005 is category 3, order 5.
     */
    int USER_MASK = 0x0000ffff;
    int USER_SHIFT = 0;

    int CATEGORY_MASK = 0xffff0000;
    int CATEGORY_SHIFT = 16;

    int FLAG_MASK = 0x0001100f;

    int FLAG_SHOW_ALL = 0x0004;

    /**
     * Sets the appearance of the divider lines seen between groups of items.
     *
     * @param enabled dividers are enabled when true
     */
    @Override
    void setGroupDividerEnabled(boolean enabled);
}
