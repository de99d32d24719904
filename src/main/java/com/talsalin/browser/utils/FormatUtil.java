/*
 * Formats byte counts and clock times for display, checks strings for space-only content, and maps
 * a size to a result code through chooseResult.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

public class FormatUtil {
    /**判断非空字符串是否全为空格*/
    public static boolean isBlank(String value) {
        // Null and empty strings give false; only the space character is removed, so "  " gives
        // true but "\t" gives false.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return TextUtils.isEmpty(value.replace(" ", ""));
    }

    /**格式化大小*/
    public static String formatSize(int size){
        String result = ".0B";
        DecimalFormat format = new DecimalFormat(".0");
        // Below 1024 bytes, 0 gives "0.0B", 1000 to 1023 give "1K", and other values give the
        // count plus "B", so 500 gives "500B".
        if(size < 1024){
            if(size == 0){
                result ="0" + result;
            }else if(size >=1000){
                result = "1K";
            }else
                result = size + "B";
            return result;
        }else if(size <(1024*1024)){
            double tmp = (double)size / 1024d;
            // 2048 bytes gives "2.0K"; from 100 K to 1000 K only the whole part is kept, so 150 K
            // gives "150K"; above 1000 K the result is "1.0M".
            if(tmp < 100){
                result = format.format(tmp) + "K";
            }else if(tmp > 1000 ){
                result = "1.0M";
            }else
                result = (int)(tmp) + "K";
            return result;
        }else{
            // Megabytes keep one decimal: 1572864 bytes gives "1.5M".
            result = format.format((double)size/(1024*1024)) + UNIT_MB;
            return result;
        }
    }

    /**格式化时间*/
    public static String formatTime(Context context, long time){
        if(DateFormat.is24HourFormat(context)){
            return DateFormat.format("k:mm",time).toString();
        }else{
            // Tags such as "zh-CN" put the AM/PM marker before the time.
            if(!getLocaleTag().startsWith("zh"))
                return DateFormat.format("h:mm aa",time).toString();
            return DateFormat.format("aa h:mm",time).toString();
        }
    }

    /**获取Locale方法*/
    private static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
    }

    /**
     * True when the timestamp falls in the current calendar year of the default time zone.
     */
    public static boolean isSameYear(long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(timeMillis);
        Calendar targetDay = Calendar.getInstance();
        targetDay.setTimeInMillis(System.currentTimeMillis());
        return targetDay.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    public static final int NEGATIVE_RESULT = 63;
    public static final int SMALL_RESULT = 127;
    public static final int TEN_KB = 10240;
    public static final int ONE_KB = 1024;
    public static final int ONE_MB = 1048576;

    /**
     * A defaultResult of 1 is returned whatever the size; otherwise sizes of -1 or below give 63,
     * and sizes under 10240 give 127, so chooseResult(500, 5) returns 127.
     */
    public static int chooseResult(int size,int defaultResult){
        if(defaultResult == 1) return defaultResult;
        if(size <= -1)return NEGATIVE_RESULT;
        if(size < TEN_KB) return SMALL_RESULT;
        else return defaultResult;
    }

    public static final String UNIT_MB = "M";
}
