/*
 * Progress dialog built from the dialog_progress layout, whose text is set through setMessage on
 * its message view.
 */
package com.umeng.binding;

import android.content.Context;
import android.widget.TextView;

import com.umeng.umcrash.R;

public class LoadingDialog extends BaseDialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        messageView = (TextView) contentView.findViewById(R.id.message);
    }

    @Override
    public void initViews() {
    }

    public void setMessage(String message) {
        // messageView is null until initData has run, so call this only afterwards.
        messageView.setText(message);
    }

    @Override
    public int getLayoutId() {
        return com.talsalin.browser.R.layout.dialog_progress;
    }

}
