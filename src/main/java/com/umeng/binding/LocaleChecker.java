/*
 * Eagerly created singleton with two checks on Android Configuration locales: whether two
 * configurations carry equal locales, and whether one has the Chinese language code.
 */
package com.umeng.binding;

import android.content.res.Configuration;

import java.util.Locale;

public class LocaleChecker {
    private static final String CHINESE_LANGUAGE = "zh";
    private static LocaleChecker INSTANCE = new LocaleChecker();
    private static final boolean DEBUG = true;

    private LocaleChecker() {

    }

    public static LocaleChecker getInstance() {
        return INSTANCE;
    }


    /**
     * Any null configuration or null locale counts as not the same, so it returns false.
     */
    public boolean isSameLocale(Configuration newConfig, Configuration oldConfig) {
        if (newConfig == null || oldConfig == null || newConfig.locale == null
                || oldConfig.locale == null) {
            return false;
        }
        if (oldConfig.locale.equals(newConfig.locale)) {
            return true;
        }
        return false;
    }

    public boolean isChineseLocale(Configuration newConfig) {
        // A missing configuration or locale is treated as Chinese and returns true.
        if (newConfig == null || newConfig.locale == null) {
            return true;
        }
        // Only the language part is compared, so zh_CN and zh_TW both match.
        if (CHINESE_LANGUAGE.equals(newConfig.locale.getLanguage())) {
            return true;
        }
        return false;
    }

}
