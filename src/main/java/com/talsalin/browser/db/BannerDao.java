/*
 * Lazily created single access point to the home-page banner table. Its only write of its own
 * clears every row through the inherited deleteByUri, and every save is classed as an insert.
 */
package com.talsalin.browser.db;

import android.content.Context;

import com.talsalin.browser.model.data.BaseRecord;

/**
 * 首页横幅（tb_banner）。
 */
public class BannerDao extends BaseDao<BaseRecord> {
    private static BannerDao instance;

    private BannerDao(Context context) {
        super(context);
    }

    public static BannerDao getInstance(Context context) {
        if (instance == null) {
            instance = new BannerDao(context);
        }
        return instance;
    }

    public boolean clearAll() {
        return deleteByUri(BrowserContract.BANNER_URI);
    }

    @Override
    public int getSaveAction(BaseRecord item) {
        // Returns ACTION_INSERT whatever the record holds, so no banner save is ever classed as an
        // update.
        return ACTION_INSERT;
    }
}
