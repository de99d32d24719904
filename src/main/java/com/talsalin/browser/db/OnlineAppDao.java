/*
 * Lazily created singleton with no state and no operations; getInstance ignores its Context and
 * returns the same object every time.
 */
package com.talsalin.browser.db;

import android.content.Context;

/**
 * tb_online_app（BrowserContract.ONLINE_APP_URI）的数据访问。应用里没有读写这张表的地方（搜索记录的
 * 删除走 SearchHistoryDao），所以只有 DaoFactory 取它时用的 getInstance。
 */
public class OnlineAppDao {
    private static OnlineAppDao instance;

    private OnlineAppDao() {
    }

    public static OnlineAppDao getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineAppDao();
        }
        return instance;
    }
}
