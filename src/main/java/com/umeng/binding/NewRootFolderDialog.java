/*
 * Opens the shared folder dialog prefilled with a fresh folder bean, so the user creates a new
 * top-level bookmark folder.
 */
package com.umeng.binding;

import android.content.Context;

import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.ui.FolderDialogHelper;

/**
 * 新建书签文件夹对话框: 以一个新的根目录文件夹打开 NewFolderDialog。
 */
public class NewRootFolderDialog extends NewFolderDialog {

    public NewRootFolderDialog(Context context, FolderDialogHelper listener) {
        // newFolder must be static because it runs before the superclass constructor, when no
        // instance members are usable yet.
        super(context, newFolder(), listener);
    }

    private static BookMarkBean newFolder() {
        BookMarkBean folder = new BookMarkBean();
        // type 1 为文件夹, 放在根目录 (parent 0)
        folder.setType(1);
        folder.setParentId(0);
        return folder;
    }
}
