/*
 * Base for scheduled-update settings. Subclasses implement loading and saving an UpdateRecord on
 * top of these string helpers. encodeRecord and parseRecord are inverses: time 1700000 with state
 * 2 encodes as "1700000,2" and parses back to the same pair.
 */
package com.umeng.binding;

import android.text.TextUtils;

import com.talsalin.browser.utils.AppSettings;

/**
 * 定时更新策略的基类：任务以 "下次更新时间,状态" 的文本存在设置里。
 */
public abstract class BaseUpdateConfig {

    public abstract UpdateRecord getUpdateConfig();

    public abstract void saveUpdateConfig(UpdateRecord record);

    /**
     * 到期时是否要启动 UpdateService
     */
    public boolean needStartService() {
        return true;
    }

    protected String getValue(String key) {
        return AppSettings.getSettingString(key);
    }

    protected void putValue(String key, Object value) {
        // Every value is stored as its String.valueOf text, so numbers must be parsed back when
        // read.
        AppSettings.setStringPref(key, String.valueOf(value));
    }

    protected long computeNextTime(int intervalMillis) {
        // An int interval reaches at most about 24.8 days; the addition is done in long, so adding
        // it to the current time does not overflow.
        return System.currentTimeMillis() + intervalMillis;
    }

    protected String encodeRecord(UpdateRecord record) {
        return record.getNextUpdateTime() + "," + record.getState();
    }

    /**
     * 解析 encodeRecord 的文本；只有时间时状态为 0
     */
    protected UpdateRecord parseRecord(String value, int updateType) {
        long time = 0;
        int state = 0;
        if (!TextUtils.isEmpty(value)) {
            // Fields after the second comma are ignored, e.g. "500,2,9" gives time 500 and state
            // 2.
            String[] parts = value.split(",");
            try {
                time = Long.parseLong(parts[0].trim());
                if (parts.length > 1) {
                    state = Integer.parseInt(parts[1].trim());
                }
            } catch (NumberFormatException e) {
                // Any parse failure resets time to 0, even when the time itself parsed: "500,x"
                // gives time 0, state 0.
                time = 0;
            }
        }
        return new UpdateRecord(updateType, state, time);
    }
}
