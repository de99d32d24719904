/*
 * Builds a one-line text prompt whose OK button closes the dialog only when
 * OnInputListener.onInput returns true. Calls must go build, then show on the returned dialog,
 * then prepare, since prepare uses editText and dialog from build and the OK button that exists
 * only after show.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 输入一行文本的对话框; 确定时由 OnInputListener 决定是否关闭.
 */
public class InputDialog {

    public interface OnInputListener {
        /** @return true 时关闭对话框 */
        boolean onInput(String text);
    }

    private final Activity activity;
    private final String title;
    private final String message;
    private final String defaultText;
    private final OnInputListener listener;
    private EditText editText;
    private AlertDialog dialog;

    public InputDialog(Activity activity, String title, String message, String defaultText, OnInputListener listener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.defaultText = defaultText;
        this.listener = listener;
    }

    public AlertDialog build() {
        editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(defaultText);
        // OK gets a null listener here so there is a button to take over later; with the stock
        // handler it would close the dialog on every press.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Asks for the keyboard to appear when the window gets focus, so typing can begin at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * 在 show 之后调用: 选中默认文本, 并让确定按钮只在输入被接受时关闭对话框
     */
    public void prepare() {
        editText.selectAll();
        editText.requestFocus();
        // Setting this listener replaces the dialog's own dismissing click, so a false from
        // onInput keeps the dialog open with the typed text intact.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.onInput(editText.getText().toString())) {
                    dialog.dismiss();
                }
            }
        });
    }

}
