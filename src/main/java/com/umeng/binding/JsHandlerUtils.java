/*
 * Packs an integer result code and a text value into a JSON string with keys result and data, and
 * logs the string before returning it.
 */
package com.umeng.binding;

import com.talsalin.browser.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsHandlerUtils {


    private static final String TAG = "JSHandlerUtils";

    public static String buildResultJson(int resultValue, String dataValue) {

        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("result", resultValue);
            // String.valueOf turns a null dataValue into the text null, so buildResultJson(0,
            // null) gives {"result":0,"data":"null"} and the key is always present.
            jsObj.put("data", String.valueOf(dataValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.verbose(TAG, "jsObj = " + jsObj.toString());
        return jsObj.toString();
    }
}
