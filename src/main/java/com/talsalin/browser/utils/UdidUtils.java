/*
 * Reads the device's ANDROID_ID from secure settings; any exception during the read gives null
 * instead of propagating.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备的开放标识：ANDROID_ID，取不到时为空。
 */
public class UdidUtils {

    public static String getUdid(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
