/*
 * Callbacks for a view's click, long click and menu click.
 */
package com.umeng.binding;

import android.view.View;

public interface ViewActionListener {
    void onItemClick(View view);

    void onItemLongClick(View view);

    void onItemMenuClick(View menuView);

}
