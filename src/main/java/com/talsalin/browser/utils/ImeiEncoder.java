package com.talsalin.browser.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 设备标识的编码：MD5 的小写十六进制；空值得空串。
 */
public class ImeiEncoder {

    public static String encode(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(imei.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
