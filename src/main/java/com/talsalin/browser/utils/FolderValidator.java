package com.talsalin.browser.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.ui.ActionBarDispatcher;
import com.talsalin.browser.widget.ValidatorEditText;

import java.util.List;

/**
 * 书签文件夹名称的检查与保存 (NewFolderDialog)。
 */
public class FolderValidator {
    private final Context context;

    public FolderValidator(Context context) {
        this.context = context;
    }

    public boolean isEmptyName(String name) {
        if (TextUtils.isEmpty(name) || FormatUtil.isBlank(name)) {
            ToastUtils.showToast(context, R.string.please_input_file_name);
            return true;
        }
        return false;
    }

    /**
     * 输入框自身的检查 (非空, 无表情符号)。
     */
    public boolean validate(ValidatorEditText editText, BookMarkBean folder) {
        return editText.validate();
    }

    /**
     * 名称没有被另一个文件夹使用。
     */
    public boolean isNameAvailable(String name, ValidatorEditText editText, List<BookMarkBean> bookmarks) {
        for (BookMarkBean bean : bookmarks) {
            if (bean.getType() == 1 && name.equals(bean.getTitle())) {
                ToastUtils.showToast(context, R.string.fail_to_create_folder);
                return false;
            }
        }
        return true;
    }

    /**
     * 新文件夹 (id 0) 插入, 已有的更新; 然后通知书签列表刷新。
     */
    public void save(BookMarkBean folder) {
        if (folder.getId() == 0) {
            DaoFactory.getInstance(context).getBookmarkDao().insert(folder);
        } else {
            DaoFactory.getInstance(context).getBookmarkDao().update(folder);
        }
        ActionBarDispatcher.getInstance().onAction();
    }
}
