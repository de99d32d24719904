package com.talsalin.browser.utils;

import java.util.Calendar;

/**
 * 时间点（毫秒），用于按今天/本周/本月划分历史记录。一周从星期一开始。
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** 今天 0 点。 */
    public static long getDayStart() {
        return startOfDay(Calendar.getInstance()).getTimeInMillis();
    }

    /** 本周一 0 点。 */
    public static long getWeekStart() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTimeInMillis();
    }

    /** 本月 1 日 0 点。 */
    public static long getMonthStart() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
