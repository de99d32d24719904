/*
 * Dialog that names a bookmark folder. initViews loads every bookmark from the database and builds
 * one click listener for both buttons. initData finds the title, edit field and buttons and
 * attaches that listener, so initViews must run before initData or the buttons get a null
 * listener. The positive button runs saveFolder, which checks the name against the loaded list,
 * saves the bean with its new title and notifies the FolderDialogHelper. setFolderName and
 * setTitle use views found in initData and throw if called before it.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.widget.ValidatorEditText;

import java.util.List;

public class NewFolderDialog extends BaseDialog {
    private ValidatorEditText folderEdit;
    private InputMethodManager inputMethodManager;
    private View.OnClickListener clickListener;
    private TextView titleText;
    private TextView positiveButton, negativeButton;
    private View divider;
    private BookMarkBean bookmark;
    private com.talsalin.browser.ui.FolderDialogHelper listener;
    /**
     * Snapshot taken in initViews. Folders saved after that point are not in it when names are
     * checked.
     */
    private List<BookMarkBean> bookmarks;

    public NewFolderDialog(Context context, BookMarkBean bean, com.talsalin.browser.ui.FolderDialogHelper listener) {
        super(context);
        bookmark = bean;
        this.listener = listener;
    }

    @Override
    public void initViews() {
        bookmarks = com.talsalin.browser.db.DaoFactory.getInstance(context).getBookmarkDao().queryAll();
        // Both buttons share one listener. The negative button dismisses the dialog; the positive
        // one leaves it open when the name was rejected.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.negative:
                        dialog.dismiss();
                        break;
                    case R.id.positive:
                        saveFolder(folderEdit, bookmark, bookmarks);
                        break;
                }
            }
        };
    }

    /**
     * An empty name returns early without saving. A name failing validate or isNameAvailable also
     * saves nothing and leaves the dialog open so the error stays visible.
     */
    private void saveFolder(ValidatorEditText editText, BookMarkBean bookmark, List<BookMarkBean> bookmarks) {
        String folderName = editText.getText().toString();
        com.talsalin.browser.utils.FolderValidator validator = new com.talsalin.browser.utils.FolderValidator(context);
        if (validator.isEmptyName(folderName)) {
            // An empty name closes the dialog just like the negative button.
            dialog.dismiss();
            return;
        } else if (validator.validate(editText, bookmark)) {
            if (validator.isNameAvailable(folderName, editText, bookmarks)) {
                // The title is set on the bean only after both checks pass.
                bookmark.setTitle(editText.getText().toString());
                validator.save(bookmark);
                // The helper is notified after the save, and the dialog closes last.
                listener.notifyFinished();
                dialog.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before the base dismissal runs.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void initData() {
        titleText = (TextView) contentView.findViewById(R.id.dialog_title);
        folderEdit = (ValidatorEditText) contentView.findViewById(R.id.new_folder_edit);
        negativeButton = (TextView) contentView.findViewById(R.id.negative);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        divider = contentView.findViewById(R.id.dialog_bottom_divider);
        // The bottom divider is always hidden in this dialog.
        divider.setVisibility(View.GONE);

        inputMethodManager = getInputMethodManager(context);

        negativeButton.setOnClickListener(clickListener);
        positiveButton.setOnClickListener(clickListener);
    }

    private InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard() {
        // Does nothing before initData has run or when the input method service is missing.
        if (inputMethodManager != null && folderEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(folderEdit.getWindowToken(), 0);
        }
    }

    public void setFolderName(String name) {
        folderEdit.setText(name);
        // Places the cursor after the new text so typing continues at the end.
        moveCursorToEnd(folderEdit);
    }

    public void showKeyboard() {
        if (folderEdit != null) {
            // The field is made focusable and given focus first, because showSoftInput only opens
            // the keyboard for a focused view.
            folderEdit.setFocusable(true);
            folderEdit.setFocusableInTouchMode(true);
            folderEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) folderEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(folderEdit, 0);
        }
    }

    @Override
    public void setTitle(int id) {
        // titleText is found in initData, so calling this earlier throws NullPointerException.
        titleText.setText(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edittext;
    }
}
