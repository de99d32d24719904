/*
 * FormEditText whose errors all go through the inherited validator. Each constructor loads the
 * error messages from string resources. Nothing is checked until setupValidation is called. From
 * then on, the text is capped at 60 characters by an input filter, and each change reports empty
 * or blank text, flags inserted text that matches emojiPattern, or else runs the inherited
 * validate().
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.FormatUtil;
import com.talsalin.browser.widget.formedittextvalidator.FormEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorEditText extends FormEditText {

    /**
     * containsEmoji uses find(), so a single match anywhere in the inserted text is enough.
     */
    Pattern emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE |
                    Pattern.CASE_INSENSITIVE);

    private static final int MAX_LENGTH = 60;
    private String invalidCharMessage;
    private String emptyMessage;
    private Context context;
    private MaxLengthFilter lengthFilter;

    private void initMessages(Context context) {
        this.context = context;
        invalidCharMessage = this.context.getString(R.string.error_invalid_character);
        emptyMessage = this.context.getString(R.string.please_input_file_name);
    }

    public ValidatorEditText(Context context) {
        super(context);
        initMessages(context);
    }

    public ValidatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMessages(context);
    }

    public ValidatorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMessages(context);
    }

    private boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        Matcher emoji = emojiPattern.matcher(source);
        return emoji.find();
    }

    private class MaxLengthFilter implements InputFilter {

        private int maxLength;
        private String prompt;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
            prompt = context.getString(R.string.filename_maximum_prompt);
        }

        @Override
        public CharSequence filter(CharSequence source, int sstart, int send, Spanned dest, int dstart, int dend) {
            // avail is the room left once the replaced range is removed. With 58 characters and a
            // 5-character paste at the end, avail is 2, so only the first 2 characters are kept
            // and the length prompt is shown. A null return keeps the input as typed.
            int avail = maxLength - (dest.length() - (dend - dstart));
            if (avail <= 0) {
                validator.showError(prompt);
                return "";
            } else if (avail >= send - sstart) {
                return null;
            } else {
                int ci = sstart + avail;
                char last = source.charAt(ci - 1);
                // If the cut would split a surrogate pair, its high half is dropped too. When that
                // leaves nothing, the whole insertion is refused.
                if (Character.isHighSurrogate(last) && --ci == sstart) {
                    validator.showError(prompt);
                    return "";
                }
                validator.showError(prompt);
                return source.subSequence(sstart, ci);
            }
        }
    }

    private void installLengthFilter() {
        lengthFilter = new MaxLengthFilter(MAX_LENGTH);
        // setFilters replaces any filters set earlier, including ones from XML attributes.
        setFilters(new InputFilter[]{lengthFilter});
    }

    /**
     * Returns the length prompt, or null before setupValidation has installed the filter.
     */
    public String getMaxNumHint() {
        if (lengthFilter != null) {
            return lengthFilter.prompt;
        }
        return null;
    }

    public void setupValidation() {

        installLengthFilter();

        addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text, or text that FormatUtil.isBlank reports as blank, shows the empty
                // message and skips the other checks.
                if (s == null || s.length() == 0 || FormatUtil.isBlank(s.toString())) {
                    validator.showError(emptyMessage);
                    return;
                }

                // Only the newly inserted range start..start+count is scanned, so the emoji error
                // appears when such text is added, and a later edit elsewhere runs validate()
                // again.
                if (!TextUtils.isEmpty(s) && containsEmoji(s.subSequence(start, start + count).toString())) {
                    showError(invalidCharMessage);
                } else {
                    validate();
                }
            }

        });
    }

    public void moveCursorToEnd() {
        // Puts the cursor after the last character.
        Selection.setSelection(getText(), getText().length());
    }

    public void showError(String msg) {
        validator.showError(msg);
    }
}
