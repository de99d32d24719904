package com.talsalin.browser.utils;

import com.talsalin.browser.netinterface.DeviceInfo;

/**
 * 设备标识的编码：MD5 的小写十六进制（DeviceInfo.md5）；空值得空串。
 */
public class ImeiEncoder {

    public static String encode(String imei) {
        return DeviceInfo.md5(imei);
    }
}
