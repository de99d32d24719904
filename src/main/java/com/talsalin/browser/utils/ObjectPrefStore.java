/*
 * Stores whole objects in SharedPreferences by Java-serializing them and keeping the bytes as a
 * Base64 string. Each kind of object has its own private file: upgrade info, crash-recovery tab
 * and weather. saveSerializable and loadSerializable do the work; the typed save and load pairs
 * only fix the file name and key, so each load must use the same pair as its save. isMorning is a
 * separate clock check.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.WeatherBean;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.view.UnclosedPageInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

/**
 * 项目集中管理类 Object对象存取SP表
 */
public class ObjectPrefStore {

    public static final String DEGREE_SYMBOL = "°";

    private static final String CRASH_RECOVERY_PREFS = "crash_recovery_tab_xml";

    private static final String CRASH_TAB_KEY = "crash_tab";

    private static final String UPGRADE_PREFS = "upgrade_xml";
    private static final String APP_UP_ITEM_KEY = "appup_item";


    private static final String WEATHER_PREFS = "weather_xml";
    private static final String WEATHER_KEY = "weather";

    private static final String TAG = "UpgradePreferenceUtil";

    private static final int EVENING_HOUR = 18;

    /**
     * 判断当前时间是否早于18点
     *
     * @return 若早于18点, 则返回 true, 否则返回 false
     */
    public static boolean isMorning() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY runs 0–23 in the default time zone. So 17:59 gives true, 18:00 through 23:59
        // give false, and early hours such as 02:00 give true.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour < EVENING_HOUR;
    }

    public static AppUpItem loadAppUpItem() {
        // A stored object of another class throws ClassCastException at this cast, while null from
        // a missing or unreadable entry passes through.
        return (AppUpItem) loadSerializable(UPGRADE_PREFS, APP_UP_ITEM_KEY);
    }

    public static Object loadSerializable(String name, String key) {
        SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key gives "", which decodes to an empty array. The ObjectInputStream
        // constructor then fails on the empty stream, the exception is caught, and null is
        // returned.
        String permissions = sp.getString(key, "");
        Object serializable = null;
        byte[] base64 = Base64.decode(permissions.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            ObjectInputStream inputStream = new ObjectInputStream(bais);
            // Any failure while reading, such as a class that is not found or a changed
            // serialVersionUID, is caught and logged, leaving null.
            serializable = inputStream.readObject();
        } catch (Exception e) {
            LogUtils.verbose(TAG, "read " + name + " error = " + e);
        }
        LogUtils.verbose(TAG, "read " + name + " success!");
        return serializable;
    }

    public static UnclosedPageInfo loadCrashRecoveryTab() {
        return (UnclosedPageInfo) loadSerializable(CRASH_RECOVERY_PREFS, CRASH_TAB_KEY);
    }

    public static WeatherBean loadWeatherBean() {
        return (WeatherBean) loadSerializable(WEATHER_PREFS, WEATHER_KEY);
    }

    public static void saveAppUpItem(AppUpItem item) {
        saveSerializable(item, UPGRADE_PREFS, APP_UP_ITEM_KEY);
    }

    public static void saveSerializable(@Nullable Object serializable, String name, String key) {
        SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Passing null removes the key, so the next load returns null.
        if (null == serializable) {
            editor.remove(key);
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(serializable);
                // NO_WRAP gives a single line with no line breaks, which the DEFAULT decode in
                // loadSerializable accepts.
                editor.putString(key, new String(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)));
            } catch (IOException e) {
                LogUtils.info(TAG, "save " + name + " error = " + e);
            }
        }
        // apply runs even after an IOException. In that case the editor holds no change for the
        // key, so the value stored earlier stays.
        editor.apply();
        LogUtils.info(TAG, "save " + name + " success!");
    }


    public static void saveCrashRecoveryTab(@Nullable UnclosedPageInfo info) {
        saveSerializable(info, CRASH_RECOVERY_PREFS, CRASH_TAB_KEY);
    }

    public static void saveWeatherBean(WeatherBean bean) {
        saveSerializable(bean, WEATHER_PREFS, WEATHER_KEY);
    }
}
