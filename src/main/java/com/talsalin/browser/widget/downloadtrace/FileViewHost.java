/*
 * Contract through which the navigation hub reaches its screen: view and item lookup, posting
 * work, clearing or adding list items, loading a sorted directory and starting intents.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface FileViewHost {
    Context getContext();
    View findViewById2(int id);

    FileItem getItem(int position);

    void postRunnable(Runnable runnable);

    void clearItems();
    void addItem(FileItem item);

    boolean loadFiles(String selection, FileSortHelper sort);

    void setSortHelper(FileSortHelper sortHelper);

    void startActivity(Intent intent);

}
