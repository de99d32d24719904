/*
 * Collects resource ids and listeners, then create builds a ConfirmDialog subclass that also shows
 * the message, check box and its label from the same content view. Zero means "not set" for title,
 * message and negative text, so those parts are skipped or hidden.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsalin.browser.R;

/**
 * 带复选框的确认框（dialog_textview 里的 check_box_confirm / check_box_text）。
 * 确定按钮的监听收到 onViewStateChanged(按钮, 复选框是否勾选)。
 */
public class CheckboxDialogBuilder {
    private final Context context;
    private int titleId;
    private int messageId;
    private int checkboxDescriptionId;
    private int negativeTextId;
    private ViewEventListener negativeListener;
    private int positiveTextId;
    private ViewEventListener positiveListener;

    public CheckboxDialogBuilder(Context context) {
        this.context = context;
    }

    public CheckboxDialogBuilder setTitle(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public CheckboxDialogBuilder setMessage(int messageId) {
        this.messageId = messageId;
        return this;
    }

    public CheckboxDialogBuilder setCheckboxDescription(int descriptionId) {
        this.checkboxDescriptionId = descriptionId;
        return this;
    }

    public CheckboxDialogBuilder setNegativeButton(int textId, ViewEventListener listener) {
        this.negativeTextId = textId;
        this.negativeListener = listener;
        return this;
    }

    public CheckboxDialogBuilder setPositiveButton(int textId, ViewEventListener listener) {
        this.positiveTextId = textId;
        this.positiveListener = listener;
        return this;
    }

    public BaseDialog create() {
        // The fields used below are assigned in CheckboxDialog.initData, so that must have run by
        // the time this constructor returns.
        final CheckboxDialog dialog = new CheckboxDialog(context);
        if (titleId != 0) {
            dialog.setTitle(titleId);
        }
        if (messageId != 0) {
            dialog.setMessageRes(messageId);
            dialog.messageView.setVisibility(View.VISIBLE);
        }
        dialog.checkBoxText.setText(checkboxDescriptionId);
        if (negativeTextId != 0) {
            dialog.setNegativeButton(negativeTextId, negativeListener);
        } else {
            // Without negative text the dialog shows only the positive button.
            dialog.hideNegativeButton();
        }
        // The caller's listener is wrapped, so a click reports the check box state at click time
        // through onViewStateChanged; the wrapper never calls the caller's onViewClick.
        dialog.setPositiveButton(positiveTextId, new ViewEventListener() {
            @Override
            public void onViewClick(View view) {
                if (positiveListener != null) {
                    // dialog is final so this anonymous listener can read its check box. A null
                    // positive listener makes the click do nothing here.
                    positiveListener.onViewStateChanged(view, dialog.checkBox.isChecked());
                }
            }
        });
        return dialog.build();
    }

    /**
     * Exposes the message, check box and label views so create can reach them, and turns the check
     * box pair visible.
     */
    private static class CheckboxDialog extends ConfirmDialog {
        TextView messageView;
        CheckBox checkBox;
        TextView checkBoxText;

        CheckboxDialog(Context context) {
            super(context);
        }

        @Override
        public void initData() {
            // super first, so ConfirmDialog's own setup is done before these views are adjusted.
            super.initData();
            messageView = (TextView) contentView.findViewById(R.id.message_confirm);
            // Starts hidden; create makes it visible only when a message id was set.
            messageView.setVisibility(View.GONE);
            checkBox = (CheckBox) contentView.findViewById(R.id.check_box_confirm);
            checkBoxText = (TextView) contentView.findViewById(R.id.check_box_text);
            checkBox.setVisibility(View.VISIBLE);
            checkBoxText.setVisibility(View.VISIBLE);
        }
    }
}
