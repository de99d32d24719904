package com.talsalin.browser.ui;

import android.app.Activity;
import android.view.View;

/**
 * 编辑标题栏/底栏的基类: 记录选中数量 (state) 和选中项是否含文件夹 (editing)。
 */
public abstract class ActionBarController {
    protected final Activity activity;
    protected final View.OnClickListener clickListener;
    /** 选中的项数 */
    protected int state;
    /** 选中项中含有文件夹 */
    protected boolean editing;

    public ActionBarController(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public abstract void bindView(View rootView);

    public void setSelectedCount(int count) {
        this.state = count;
    }

    public void setContainsFolder(boolean containsFolder) {
        this.editing = containsFolder;
    }
}
