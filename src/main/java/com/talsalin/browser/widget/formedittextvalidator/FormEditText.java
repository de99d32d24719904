/*
 * Provides an edit text that counts as valid only when it holds something other than whitespace;
 * validate clears a shown error on success, and setting one is left to callers through
 * Validator.showError.
 */
package com.talsalin.browser.widget.formedittextvalidator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带检查的输入框: 内容不能为空白; 错误显示在输入框上。
 */
public class FormEditText extends AppCompatEditText {

    protected final Validator validator = new Validator();

    public FormEditText(Context context) {
        super(context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isValid() {
        CharSequence text = getText();
        // Trimming means "   " fails while " a " passes.
        return text != null && !TextUtils.isEmpty(text.toString().trim());
    }

    /**
     * 检查内容; 通过时清除错误提示。
     */
    public boolean validate() {
        boolean valid = isValid();
        if (valid) {
            setError(null);
        }
        return valid;
    }

    /**
     * Declared as an inner class so showError can reach this view's setError.
     */
    public class Validator {
        public void showError(String message) {
            setError(message);
        }
    }
}
