package com.talsalin.browser.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 渠道号：读清单 meta-data "UMENG_CHANNEL"，没有时为 "default"。
 */
public class ChannelHelper {

    public static final String META_CHANNEL = "UMENG_CHANNEL";
    public static final String DEFAULT_CHANNEL = "default";

    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    Object v = meta.get(META_CHANNEL);
                    value = v == null ? null : String.valueOf(v);
                }
            } catch (Exception e) {
                LogUtils.warn("ChannelHelper", "no channel: " + e);
            }
            channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }

    /**
     * 渠道标识（与渠道号相同）
     */
    public static String getChannelId(Context context) {
        return getChannel(context);
    }
}
