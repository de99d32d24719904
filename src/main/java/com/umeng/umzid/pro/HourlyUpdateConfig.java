/*
 * Loads and stores the update record under one preference key and parses it with update type 5,
 * using "0" when nothing is stored. On save, a null record is ignored. A record already due is
 * moved forward with computeNextTime(3600000), which is 3600000 ms or one hour, before it is
 * encoded and stored.
 */
package com.umeng.umzid.pro;

import android.text.TextUtils;

import com.umeng.binding.BaseUpdateConfig;
import com.umeng.binding.UpdateRecord;

/**
 * 每小时更新策略（更新类型 5）
 */
public class HourlyUpdateConfig extends BaseUpdateConfig {

    private static final String KEY = "key_update_every_one_hour";

    @Override
    public UpdateRecord getUpdateConfig() {
        String value = getValue(KEY);
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(0);
        }
        return parseRecord(value, 5);
    }

    @Override
    public void saveUpdateConfig(UpdateRecord record) {
        if (record == null) {
            return;
        }
        // 到期的任务推迟一小时
        if (record.getNextUpdateTime() <= System.currentTimeMillis()) {
            record.setNextUpdateTime(computeNextTime(3600000));
        }
        putValue(KEY, encodeRecord(record));
    }
}
