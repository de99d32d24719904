/*
 * Holds shared constants: an interface name, a scheme prefix and path separator, the JSON keys
 * result, data, url and title, the int values 2 and 1, and two error message strings.
 */
package com.umeng.binding;

public class HtmlBridgeConstants {

    //JSInterface name
    public static final String JS_INTERFACE_NAME = "HtmlStatisticJSInterface";

    //scheme name
    public static final String SCHEME_PREFIX = "gn://";

    //scheme path separator
    public static final String PATH_SEPARATOR = "/";

    public static final int MODE_TWO = 2;

    public static final String KEY_RESULT = "result";
    public static final String KEY_DATA = "data";
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    public static final int STATUS_OK = 1;

    public static final String MSG_INVALID_PARAMS = "invalid parameters";
    public static final String MSG_GET_DATA_ERROR = "Get data exception";
}
