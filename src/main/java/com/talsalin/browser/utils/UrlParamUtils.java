/*
 * Builds a query string by joining percent-encoded key=value pairs with '&' in the map's iteration
 * order.
 */
package com.talsalin.browser.utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把参数表编码为 k1=v1&k2=v2，键和值按给定字符集做百分号编码。
 */
public class UrlParamUtils {

    public static String encode(Map<String, String> params, String charset) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder turns spaces into '+', so with UTF-8 {"q": "a b"} gives "q=a+b".
            sb.append(URLEncoder.encode(entry.getKey(), charset));
            sb.append('=');
            String value = entry.getValue();
            // A null value is encoded as empty, so {"a": null} gives "a=".
            sb.append(URLEncoder.encode(value == null ? "" : value, charset));
        }
        return sb.toString();
    }
}
