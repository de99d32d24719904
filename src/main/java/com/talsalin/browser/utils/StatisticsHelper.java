package com.talsalin.browser.utils;

import android.content.Context;

/**
 * 统计事件上报入口。统计 SDK 不在本工程内，事件只写入日志。
 */
public final class StatisticsHelper {

    private static final String TAG = "Statistics";

    private StatisticsHelper() {
    }

    public static void initialize(Context context) {
        LogUtils.verbose(TAG, "initialize " + context.getPackageName());
    }

    public static void onEvent(String eventId) {
        LogUtils.verbose(TAG, eventId);
    }

    public static void onEvent(String eventId, String label) {
        LogUtils.verbose(TAG, eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(eventId);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        onEvent(eventId, label);
    }

    public static void onAppEvent(String eventId) {
        onEvent(eventId);
    }

    public static void onAppEventWithLabel(String eventId, String label) {
        onEvent(eventId, label);
    }
}
