/*
 * Reads a system property by reflection on SystemProperties.get(key, default), passing an empty
 * default, so a missing property gives the same result as a reflection failure.
 */
package com.talsalin.browser.barlibrary;

import java.lang.reflect.Method;

/**
 * 读取 ROM 的系统属性（android.os.SystemProperties），用于区分厂商。
 */
public class ManufacturerUtils {

    /**
     * @return 属性值；读取失败时为空字符串
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
