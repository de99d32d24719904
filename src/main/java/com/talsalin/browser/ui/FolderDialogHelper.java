/*
 * Opens the bookmark folder dialogs: one for adding a new root folder and one for editing an
 * existing folder. Each dialog receives this helper so it can call notifyFinished, which forwards
 * to whatever FinishListener was set. Each dialog's keyboard is requested 100 ms after show() on
 * the main looper, so the request comes after the dialog has been shown.
 */
package com.talsalin.browser.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.BookMarkBean;
import com.umeng.binding.NewFolderDialog;
import com.umeng.binding.NewRootFolderDialog;

public class FolderDialogHelper {
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    /**
     * Bound to the main looper so the delayed keyboard requests run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    private NewRootFolderDialog fileDialog;

    private NewFolderDialog folderDialog;

    private  FinishListener listener;


    private static  FolderDialogHelper instance;

    private FolderDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Every call builds a new helper and stores it in instance; the returned object is not shared
     * with earlier callers.
     */
    public static  FolderDialogHelper getInstance(Context context) {
        return instance = new  FolderDialogHelper(context);
    }

    public void notifyFinished() {
        // With no listener set, finishing is silently ignored.
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void setListener( FinishListener listener) {
        this.listener = listener;
    }

    public void showAddFileDialog() {
        fileDialog = new NewRootFolderDialog(context, this);
        fileDialog.setTitle(R.string.add_new_file);
        fileDialog.build().show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fileDialog.showKeyboard();
            }
        }, 100);
    }

    public void showEditFolderDialog(BookMarkBean bookMarkBean) {
        folderDialog = new NewFolderDialog(context, bookMarkBean, this);
        folderDialog.setTitle(R.string.bookmark_edite_folder);
        // The dialog opens pre-filled with the folder's current title.
        folderDialog.setFolderName(bookMarkBean.getTitle());
        folderDialog.build().show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                folderDialog.showKeyboard();
            }
        }, 100);
    }

    public interface  FinishListener {
        void onFinished();
    }

}
