/*
 * Sends a GET built from the params, pulls one timestamp out of the response and stores it under
 * timestamp_switch.
 */
package com.umeng.binding;

import android.text.TextUtils;

import com.android.volley.Request;
import com.talsalin.browser.netinterface.RequestParams;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LyAesBase64Codec;

import org.json.JSONObject;

/**
 * 开关（SWITCH）请求：只记下响应里的时间戳（timestamp_switch），下次请求带上。
 */
public class SwitchRequest extends BaseRequest<Long> {

    public SwitchRequest(RequestParams params) {
        super(Request.Method.GET, params.buildUrl(), DEFAULT_ERROR_LISTENER);
    }

    @Override
    protected Long parseResponse(String response) {
        // Returns null when success is false, when data is empty after optional decryption, or
        // when any step throws. Otherwise optLong yields the timestamp, or 0 if the key is absent.
        try {
            JSONObject json = new JSONObject(response);
            if (!json.optBoolean("success")) {
                return null;
            }
            String data = json.optString("data");
            // Only an encrypt value of exactly 1 triggers decryption. A value of 0 or a missing
            // key leaves data as plain text.
            if (1 == json.optInt("encrypt")) {
                data = LyAesBase64Codec.decrypt(data);
            }
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            return new JSONObject(data).optLong("timestamp");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void handleResult(Long timestamp) {
        AppSettings.putLongPref("timestamp_switch", timestamp);
    }
}
