/*
 * Reads and writes browser settings stored in AppSettings under fixed keys: the user-agent type,
 * the clear-data switches, the font size and the search engine index. Getters turn stored values
 * into type codes, resource ids or strings, and several of them fall back to a default when a
 * value is unset or out of range. The search engine name and icon getters query the engine list on
 * every call and reset the stored index to 0 when it no longer fits that list. setSearchEngine
 * ends by calling the tab manager's refresh(0).
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.model.data.SearchEngine;
import com.talsalin.browser.model.data.UserAgentItem;
import com.umeng.binding.ng;

import java.util.ArrayList;
import java.util.List;

public class ClearDataStore {
    /**
     * The Android template has four %s slots and the Windows and iPhone ones have three; each
     * builder fills the last slot with UA_PREFIX plus ng.m().
     */
    private static final String UA_ANDROID_TEMPLATE = "Mozilla/5.0 (Linux; Android %s; zh-cn;%s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/46.0.2490.76 Mobile Safari/537.36 %s";
    private static final String UA_WINDOWS_TEMPLATE = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; zh-cn) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/73.0.3683.103 Safari/537.36 %s/%s /%s";
    private static final String UA_IPHONE_TEMPLATE = "Mozilla/5.0 (iPhone; CPU iPhone OS 10_3 like Mac OS X; zh-cn) AppleWebKit/602.1.50 (KHTML, like Gecko) Version/4.0 CriOS/56.0.2924.75 Mobile/14E5239e Safari/602.1 %s/%s %s";
    /**
     * These are the type codes stored under "setting_browser_ua"; getUaType accepts only 0 to 2,
     * so adding a type means changing that bound and both user-agent builders.
     */
    public static final int UA_TYPE_ANDROID = 0;
    public static final int UA_TYPE_IPHONE = 1;
    public static final int UA_TYPE_WINDOWS = 2;
    public static final String UA_PREFIX = "Talsalin/TalsalinBrowser/";

    /**
     * getUaType already limits the value to 0..2, so the default label is reached only for type 0.
     */
    public static int getUaNameResId() {
        int result;
        switch (getUaType()) {
            case UA_TYPE_IPHONE:
                result = R.string.browser_ua_iphone;
                break;
            case UA_TYPE_WINDOWS:
                result = R.string.browser_ua_windows;
                break;
            case UA_TYPE_ANDROID:
            default:
                result = R.string.browser_ua_android;
                break;
        }
        return result;
    }

    /**
     * Builds the picker choices in Android, iPhone, Windows order, taking each type code from an
     * integer resource; getUaType later reads the stored code against the UA_TYPE constants.
     */
    public static List<UserAgentItem> getUaItems(Context context) {
        List<UserAgentItem> entries = new ArrayList<>();
        UserAgentItem entry = new UserAgentItem();
        entry.setName(context.getResources().getString(R.string.browser_ua_android_default));
        entry.setType(context.getResources().getInteger(R.integer.browser_ua_android_type));
        entries.add(entry);

        UserAgentItem entry2 = new UserAgentItem();
        entry2.setName(context.getResources().getString(R.string.browser_ua_iphone));
        entry2.setType(context.getResources().getInteger(R.integer.browser_ua_iphone_type));
        entries.add(entry2);

        UserAgentItem entry3 = new UserAgentItem();
        entry3.setName(context.getResources().getString(R.string.browser_ua_windows));
        entry3.setType(context.getResources().getInteger(R.integer.browser_ua_windows_type));
        entries.add(entry3);
        return entries;
    }


    /**
     * An unset setting reads as 0; a stored value outside 0..2, such as 5 or -1, is read as
     * Android (0), and the stored setting is not rewritten.
     */
    public static int getUaType() {
        int type = AppSettings.getIntDefaultZero("setting_browser_ua");
        if (type < 0 || type >= 3) {
            type = 0;
        }
        return type;
    }

    /**
     * Each switch reads as true until it is set; position i here is index i in setClearDataEnabled
     * (0 input, 1 history, 2 cache, 3 cookies, 4 form data).
     */
    public static boolean[] getClearDataSelections() {
        return new boolean[]{
                AppSettings.getSettingBoolean("key_clear_data_input", true),//输入内容
                AppSettings.getSettingBoolean("key_clear_data_history", true),//历史记录
                AppSettings.getSettingBoolean("key_clear_data_cache", true),//缓存
                AppSettings.getSettingBoolean("key_clear_data_cookies", true),//cookies
                AppSettings.getSettingBoolean("key_clear_data_form", true)//表单数据
        };
    }

    public static String[] getClearDataTypeNames(Context context) {
        return context.getResources().getStringArray(R.array.clear_data_types);
    }


    /**
     * Gives the label for the type from getFontSizeType: 0 is big, 2 is small, and 1 or any other
     * value is normal.
     */
    public static int getFontSizeNameResId() {
        int typeRes;
        switch (getFontSizeType()) {
            case 0:
                typeRes = R.string.font_size_big_type;
                break;
            case 2:
                typeRes = R.string.font_size_small_type;
                break;
            case 1:
            default:
                typeRes = R.string.font_size_normal_type;
                break;
        }
        return typeRes;
    }

    /**
     * Reuses SearchEngine as a name and value holder; the values come from integer resources,
     * while getFontSizeType and setFontSizeType use the fixed percentages 125, 100 and 75.
     */
    public static List<SearchEngine> getFontSizeItems(Context context) {
        List<SearchEngine> engineItems = new ArrayList<>();
        SearchEngine engineItem = new SearchEngine();
        engineItem.setName(context.getResources().getString(R.string.font_size_big_type));
        engineItem.setValue(context.getResources().getInteger(R.integer.font_size_big_value));
        engineItems.add(engineItem);

        SearchEngine engineItem2 = new SearchEngine();
        engineItem2.setName(context.getResources().getString(R.string.font_size_normal_type));
        engineItem2.setValue(context.getResources().getInteger(R.integer.font_size_normal_value));
        engineItems.add(engineItem2);

        SearchEngine engineItem3 = new SearchEngine();
        engineItem3.setName(context.getResources().getString(R.string.font_size_small_type));
        engineItem3.setValue(context.getResources().getInteger(R.integer.font_size_small_value));
        engineItems.add(engineItem3);
        return engineItems;
    }


    /**
     * A stored 75 gives type 2 and 125 gives type 0; anything else, including 100 and the unset
     * default 0, gives type 1.
     */
    public static int getFontSizeType() {
        int fontSize = AppSettings.getIntDefaultZero("setting_font_size");
        int type;
        switch (fontSize) {
            case 75:
                type = 2;
                break;
            case 125:
                type = 0;
                break;
            case 100:
            default:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Returns the selected engine's title, which loadSearchEngineIcon uses as an image URL. A
     * stored index past the end, such as 4 with three engines, is rewritten to 0 and the first
     * engine is used; with no engines the index is also reset and null is returned.
     */
    public static String getSearchEngineIconUrl() {
        int engineIndex = AppSettings.getIntDefaultZero("setting_search_engine");
        List<RankedItem> engines = getSearchEngines();
        int len = engines.size();
        LogUtils.verbose("search_engine_trace", "getSearchEngineIconUrl - size = " + len);
        if (len > 0 && engineIndex < len) {
            return engines.get(engineIndex).getTitle();
        } else if (len > 0) {
            AppSettings.setIntPref("setting_search_engine", 0);
            return engines.get(0).getTitle();
        }
        AppSettings.setIntPref("setting_search_engine", 0);
        return null;
    }

    /**
     * Runs a DAO query on every call, so callers always see the current list.
     */
    public static List<RankedItem> getSearchEngines(){
        return DaoFactory.getInstance(MyApplication.requireInstance())
                .getSearchEngineDao().queryAll();
    }

    /**
     * Returns the raw stored index, which is neither checked against the engine list nor reset.
     */
    public static int getSearchEngineIndex() {
        return AppSettings.getIntDefaultZero("setting_search_engine");
    }

    /**
     * Applies the same index check as getSearchEngineIconUrl but returns the engine's name; an
     * empty list resets the index and returns a fixed built-in name.
     */
    public static String getCurrentSearchEngineName() {
        int engineIndex = AppSettings.getIntDefaultZero("setting_search_engine");
        List<RankedItem> engines = getSearchEngines();
        int len = engines.size();
        String currentEngineName = null;
        if (len > 0 && engineIndex < len) {
            currentEngineName = engines.get(engineIndex).getName();
        } else if (len > 0) {
            AppSettings.setIntPref("setting_search_engine", 0);
            currentEngineName = engines.get(0).getName();
        } else {
            AppSettings.setIntPref("setting_search_engine", 0);
            currentEngineName = "百度";
        }
        return currentEngineName;
    }


    /**
     * Checks the index passed in rather than the stored one, yet still resets the stored index to
     * 0 when that index is past the end or the list is empty.
     */
    public static String getSearchEngineNameAt(int index) {
        String name;
        List<RankedItem> engines = getSearchEngines();
        int len = engines.size();
        if (len > 0 && index < len) {
            name = engines.get(index).getName();
        } else if (len > 0) {
            AppSettings.setIntPref("setting_search_engine", 0);
            name = engines.get(0).getName();
        } else {
            AppSettings.setIntPref("setting_search_engine", 0);
            name = "百度";
        }
        return name;
    }

    /**
     * 获取浏览器的 UserAgent
     */
    public static String getUserAgent() {
        // Type 2 selects Windows, 1 selects iPhone and anything else selects Android; only the
        // Android template has the extra slot, which ng.o() fills.
        int type = getUaType();
        if (type == 2) {
            return String.format(
                    UA_WINDOWS_TEMPLATE,
                    ng.Q(),
                    ng.K(),
                    UA_PREFIX + ng.m());
        } else if (type == 1) {
            return String.format(
                    UA_IPHONE_TEMPLATE,
                    ng.Q(),
                    ng.K(),
                    UA_PREFIX + ng.m());
        } else {
            return String.format(
                    UA_ANDROID_TEMPLATE,
                    ng.Q(),
                    ng.K(),
                    ng.o(),
                    UA_PREFIX + ng.m());
        }
    }

    /**
     * Builds the same string as getUserAgent for each type, so a template change affects both.
     */
    public static String getUserAgentString() {
        int type = getUaType();
        if (type == 2) {
            return String.format(UA_WINDOWS_TEMPLATE,
                    ng.Q(),
                    ng.K(),
                    UA_PREFIX + ng.m());
        } else if (type == 1) {
            return String.format(UA_IPHONE_TEMPLATE,
                    ng.Q(),
                    ng.K(),
                    UA_PREFIX + ng.m());
        } else {
            return String.format(UA_ANDROID_TEMPLATE,
                    ng.Q(),
                    ng.K(),
                    ng.o(),
                    UA_PREFIX + ng.m());
        }
    }


    public static void setUaType(int type) {
        AppSettings.setIntPref("setting_browser_ua", type);
    }

    /**
     * Indexes outside 0..4 change nothing.
     */
    public static void setClearDataEnabled(int index, boolean enabled) {
        switch (index) {
            case 0://输入内容
                AppSettings.setBooleanPref("key_clear_data_input", enabled);
                break;
            case 1://历史记录
                AppSettings.setBooleanPref("key_clear_data_history", enabled);
                break;
            case 2://缓存
                AppSettings.setBooleanPref("key_clear_data_cache", enabled);
                break;
            case 3://cookies
                AppSettings.setBooleanPref("key_clear_data_cookies", enabled);
                break;
            case 4://表单数据
                AppSettings.setBooleanPref("key_clear_data_form", enabled);
                break;
        }
    }

    /**
     * This is the inverse of getFontSizeType: type 0 stores 125 and 2 stores 75, while 1 or any
     * other value, such as 7, stores 100.
     */
    public static void setFontSizeType(int type) {
        int fontSize;
        switch (type) {
            case 0:
                fontSize = 125;
                break;
            case 2:
                fontSize = 75;
                break;
            case 1:
            default:
                fontSize = 100;
                break;
        }
        AppSettings.setIntPref("setting_font_size", fontSize);
    }

    /**
     * The label lookup runs before the index is written; any reset to 0 it makes is then
     * overwritten by the next line. refresh(0) runs after the new index is stored.
     */
    public static void setSearchEngine(int index) {
        StatisticsHelper.onAppEventWithLabel("settings_searchengine_change", ClearDataStore.getSearchEngineNameAt(index));
        AppSettings.setIntPref("setting_search_engine", index);
        BrowserApp.getInstance().getTabManager().refresh(0);
    }


    public static void refreshCurrentTab() {
        BrowserApp.getInstance().getTabManager().refresh(0);
    }

    /**
     * With no engines stored there is no URL, so the view is left unchanged.
     */
    public static void loadSearchEngineIcon(Context context, ImageView view) {
        String iconUrl = ClearDataStore.getSearchEngineIconUrl();
        LogUtils.verbose("search_engine_trace", "updateSearchEngineIcon - iconUrl = " + iconUrl);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(context, iconUrl, view);
        }
    }
}
