/*
 * Builds the user-agent string for the type key stored in preferences: selectUserAgent picks a
 * base string for the key and buildSuffix appends a suffix, the pcKey type getting the
 * localeSuffix form and every other type the brand form. getDeviceSuffix builds a separate marker
 * string that getUserAgent does not include.
 */
package com.talsalin.browser.multitab;

import android.os.Build;

import com.talsalin.browser.utils.PreferenceUtil;
import com.umeng.binding.ng;

public class UserAgent {

    private static final String gnbrSuffix = " GNBR/";
    private static final String idSuffix = " Id/";
    private static final String rvSuffix = " RV/";

    private static final String gioneeSuffix = " GIONEE-";
    private static final String localeSuffix = " zh-cn; ";

    private static final String defaultKey = "ua_default";
    private static final String iphoneKey = "ua_iphone";
    private static final String pcKey = "ua_pc";

    private static final String chromeKey = "ua_chrome";

    /**
     * The two %s slots are filled by buildDefaultUserAgent.
     */
    private static final String androidMobileUaTemplate = "Mozilla/5.0 (Linux; U; Android %s; zh-cn; Build/%s ) AppleWebKit/534.30 (KHTML,like Gecko) Version/4.0 Chrome/50.0.0.0 Mobile Safari/534.30";

    private static final String iphoneUserAgent =  "Mozilla/5.0 (iphone; U; CPU iPhone OS 4_3_5 like Mac OS X; zh-cn) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8J2 Safari/6533.18.5";

    /**
     * The two %s slots take Build.VERSION.RELEASE and Build.ID in buildChromeUserAgent.
     */
    private static final String chromeAndroidUaTemplate = "Mozilla/5.0 (Linux; U; Android %s; zh-cn; Build/%s ) AppleWebKit/534.31 (KHTML, like Gecko) Chrome/17.0.558.0 Mobile Safari/534.31";

    private static final String pcUserAgent = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.117 Safari/537.36";

    public static String getUserAgent(){
        String uaType = PreferenceUtil.getUaType();
        String standardUa = selectUserAgent(uaType);
        String deviceSuffix = buildSuffix(uaType);
        return standardUa + deviceSuffix;
    }

    /**
     * The iphoneKey and pcKey types use fixed strings, chromeKey is formatted from the template,
     * and defaultKey or any unknown key gets the default builder; a null type makes the String
     * switch throw NullPointerException.
     */
    private static String selectUserAgent(String type) {
        String userAgent;
        switch (type) {
            case iphoneKey:
                userAgent = iphoneUserAgent;
                break;
            case pcKey:
                userAgent = pcUserAgent;
                break;
            case chromeKey:
                userAgent = buildChromeUserAgent();
                break;
            case defaultKey:
            default:
                userAgent = buildDefaultUserAgent();
                break;
        }

        return userAgent;
    }

    private static String buildGioneeUserAgent(){
        StringBuilder builder = new StringBuilder();
        builder.append("GIONEE-");
        builder.append(ng.K());
        builder.append("_TD/V1 Linux/3.18.19 Android/");
        builder.append(ng.Q());
        builder.append(" Release/1.4.2017 Browser/AppleWebKit537.36 Chrome/44.0.2403.119 Mobile Safari/537.36 System/Android ").append(ng.Q());
        return builder.toString();
    }

    private static String buildChromeUserAgent(){
        String version = Build.VERSION.RELEASE;
        return String.format(chromeAndroidUaTemplate, version, Build.ID);
    }

    /**
     * pcKey yields localeSuffix + ng.K() + "/" + ng.t(); any other type, including unknown keys,
     * yields the same shape led by gioneeSuffix.
     */
    private static String  buildSuffix(String type){
        StringBuilder builder = new StringBuilder();
        if(pcKey.equals(type)){
            builder.append(buildPcSuffix());
        }else {
            builder.append(buildBrandSuffix());
        }
        return builder.toString();
    }

    private static String buildPcSuffix() {
        return localeSuffix + ng.K() + "/" + ng.t();
    }

    /**
     * Joins ng.m() and the encoded IMEI from preferences after the " GNBR/" and " Id/" markers.
     */
    public static String getDeviceSuffix(){
        StringBuilder builder = new StringBuilder();
        builder.append(gnbrSuffix)
                .append(ng.m())
                .append(idSuffix)
                .append(PreferenceUtil.getEncodedImei());
        return builder.toString();
    }

    private static String buildBrandSuffix(){
        return gioneeSuffix + ng.K() + "/" + ng.t();
    }

    public static String buildDefaultUserAgent(){
        return String.format(androidMobileUaTemplate, ng.Q(), ng.o());
    }
}
