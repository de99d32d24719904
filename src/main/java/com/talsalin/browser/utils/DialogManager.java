package com.talsalin.browser.utils;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记录网页弹出的对话框（JS 提示框、定位权限框），以便一次全部关闭。
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private final Set<Dialog> dialogs = new LinkedHashSet<>();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void trackDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public synchronized void untrackDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }

    public void dismissAll() {
        ArrayList<Dialog> showing;
        synchronized (this) {
            showing = new ArrayList<>(dialogs);
            dialogs.clear();
        }
        for (Dialog dialog : showing) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
