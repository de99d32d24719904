/*
 * Dialog shown for a web page's JavaScript prompt, with a title, message, text field, and negative
 * and positive buttons. initViews builds one shared click listener and initData looks up the views
 * and attaches it, so initViews must run first. The setters dereference the looked-up views and
 * only work after initData. A negative click cancels the prompt result and a positive click
 * confirms it with the trimmed input, each after calling the matching listener.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class JsPromptDialog extends BaseDialog {
    private TextView dialogTitle;
    private TextView jsPromptMessage;
    private EditText promptEdit;
    private TextView negativeButton;
    private TextView positiveButton;

    private View.OnClickListener clickListener;

    /**
     * May be null, in which case both branches skip answering the page but the dialog is still
     * dismissed.
     */
    private JsPromptResult promptResult;

    public JsPromptDialog(Context context, JsPromptResult promptResult) {
        super(context);
        this.promptResult = promptResult;
    }

    @Override
    public void initViews() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                case R.id.negative:
                    if (firstButton != null)
                        firstButton.onViewClick(view);
                    if (promptResult != null) {
                        promptResult.cancel();
                    }
                    break;
                case R.id.positive:
                    if (thirdButton != null)
                        thirdButton.onViewClick(view);
                    if (promptResult != null && promptEdit != null) {
                        // Trimmed, so input "  abc " is confirmed as "abc".
                        String input = promptEdit.getText().toString().trim();
                        promptResult.confirm(input);
                    }
                    break;
                }
                // Runs after either branch; only the two buttons carry this listener, so every
                // click dismisses the dialog.
                dialog.dismiss();
            }
        };
    }

    @Override
    public void initData() {
        dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        jsPromptMessage = (TextView) contentView.findViewById(R.id.js_prompt_message);
        promptEdit = (EditText) contentView.findViewById(R.id.js_prompt_edit);
        negativeButton = (TextView) contentView.findViewById(R.id.negative);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        negativeButton.setOnClickListener(clickListener);
        positiveButton.setOnClickListener(clickListener);
    }

    public void focusInput() {
        promptEdit.setFocusable(true);
        promptEdit.setFocusableInTouchMode(true);
        promptEdit.requestFocus();
    }

    public void setInputText(String text) {
        promptEdit.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jsprompt;
    }

    public void setMessage(int resId) {
        jsPromptMessage.setText(resId);
    }

    public void setMessage(String msg) {
        jsPromptMessage.setText(msg);
    }

    public void setNegativeButton(int resId, ViewEventListener listener) {
        this.negativeButton.setText(resId);
        // Stored in the inherited firstButton field, which the negative branch calls before
        // cancelling.
        this.firstButton = listener;
    }

    public void setPositiveButton(int resId, ViewEventListener listener) {
        this.positiveButton.setText(resId);
        this.thirdButton = listener;
    }

    @Override
    public void setTitle(int titleId) {
        this.dialogTitle.setText(titleId);
    }

    public void setTitleText(String title) {
        this.dialogTitle.setText(title);
    }

}
