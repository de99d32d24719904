/*
 * Loads and stores the update record under one preference key and parses it with update type 6,
 * using "0" when nothing is stored. On save, a null record is ignored. A record already due is
 * moved forward with computeNextTime(1800000), which is 1800000 ms or 30 minutes, before it is
 * encoded and stored.
 */
package com.umeng.umzid.pro;

import android.text.TextUtils;

import com.umeng.binding.BaseUpdateConfig;
import com.umeng.binding.UpdateRecord;

/**
 * 每半小时更新策略（更新类型 6）
 */
public class HalfHourlyUpdateConfig extends BaseUpdateConfig {

    private static final String KEY = "key_update_every_half_hour";

    @Override
    public UpdateRecord getUpdateConfig() {
        String value = getValue(KEY);
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(0);
        }
        return parseRecord(value, 6);
    }

    @Override
    public void saveUpdateConfig(UpdateRecord record) {
        if (record == null) {
            return;
        }
        // 到期的任务推迟半小时
        if (record.getNextUpdateTime() <= System.currentTimeMillis()) {
            record.setNextUpdateTime(computeNextTime(1800000));
        }
        putValue(KEY, encodeRecord(record));
    }
}
