/*
 * Holds shared string constants. The first group are configuration key names; the rest are the
 * string values used with them: "true" and "false" for flags, plus three environment names.
 */
package com.umeng.binding;

public class ConfigKeys {
    public static final String appKey = "APPKEY";
    public static final String environment = "ENVIRONMENT";
    public static final String authCode = "AuthCode";
    public static final String enableCookie = "EnableCookie";
    public static final String keepCustomCookie = "KeepCustomCookie";
    public static final String enableSchemeReplace = "EnableSchemeReplace";
    public static final String enableHttpDns = "EnableHttpDns";
    public static final String checkContentLength = "CheckContentLength";

    /**
     * Flag values are kept as strings, not booleans.
     */
    public static final String valueTrue = "true";
    public static final String valueFalse = "false";
    public static final String envOnline = "online";
    public static final String envPre = "pre";
    public static final String envTest = "test";
}
