/*
 * Turns a byte count into a string in MB when it is over one megabyte, or in KB otherwise,
 * rounding up to two decimals.
 */
package com.talsalin.browser.utils;

import java.math.BigDecimal;

/**
 * <p/>
 * 字节转化为   KB or MB
 * <p/>
 */
public class FileSizeFormatter {
    /***
     * MB
     */
    public static final String MEGABYTE_UNIT = "MB";


    /***
     * KB
     */
    public static final String KILOBYTE_UNIT = "KB";

    public static final int KILOBYTE = 1024;

    public static String formatSize(long size) {

        BigDecimal source = new BigDecimal(size);

        BigDecimal div = new BigDecimal(KILOBYTE * KILOBYTE);

        float mega = source.divide(div, 2, BigDecimal.ROUND_UP).floatValue();

        String result;

        // For example, 1,572,864 bytes gives 1.5 and so "1.5MB". Exactly 1,048,576 bytes gives
        // 1.0, which is not > 1, so the result is "1024.0KB".
        if (mega > 1)
            result = mega + MEGABYTE_UNIT;
        else
            result = source.divide(new BigDecimal(KILOBYTE), 2, BigDecimal.ROUND_UP).floatValue() + KILOBYTE_UNIT;

        return result;
    }

}
