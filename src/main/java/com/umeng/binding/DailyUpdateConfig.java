/*
 * Reads and writes one update record stored under the key_update_every_day entry, moving a saved
 * record's next-update time forward when it is not in the future; saveUpdateConfigNow writes the
 * record unchanged.
 */
package com.umeng.binding;

import android.content.Context;
import android.text.TextUtils;

/**
 * 每日更新策略
 */
public class DailyUpdateConfig extends BaseUpdateConfig {
    public DailyUpdateConfig(Context context) {
    }

    @Override
    public UpdateRecord getUpdateConfig() {
        String value = getValue("key_update_every_day");
        // A missing or empty stored value is parsed as the string 0.
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(0);
        }
        return parseRecord(value, 4);
    }

    @Override
    public void saveUpdateConfig(UpdateRecord record) {
        if (record == null) {
            return;
        }
        if (record.getNextUpdateTime() <= System.currentTimeMillis()) {
            // 3 hours
            record.setNextUpdateTime(computeNextTime(10800000));
        }
        putValue("key_update_every_day", encodeRecord(record));
    }

    public void saveUpdateConfigNow(UpdateRecord record) {
        putValue("key_update_every_day", encodeRecord(record));
    }
}
