/*
 * Turns a news API response into a list of items. parse checks the success flags, decrypts and
 * unwraps the data field, and reports any timestamp through onUpdateTime. It then passes each
 * array element, as a string, to the subclass's parseItem. Subclasses implement parseItem and may
 * override onUpdateTime and reset, which do nothing here.
 */
package com.umeng.binding;

import android.text.TextUtils;

import com.talsalin.browser.utils.AesBase64Codec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻接口响应的解析基类。成功是 "success":true 或 "message":"Success"；
 * encrypt 为 1 时 data 是密文；data 为 {"timestamp":long, "list":[...]} 或直接是数组。
 */
public abstract class JsonParser<T> {

    public List<T> parse(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject json = new JSONObject(content);
        // Either flag is enough; a body with neither yields null rather than an empty list.
        if (!json.optBoolean("success") && !"Success".equals(json.optString("message"))) {
            return null;
        }
        Object data = json.opt("data");
        // Only a string data field with encrypt equal to 1 is decrypted; the result then goes
        // through the type checks below, so decrypted text is parsed as JSON.
        if (data instanceof String && 1 == json.optInt("encrypt")) {
            data = AesBase64Codec.decrypt((String) data);
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            // The first character decides the type: a leading [ gives an array, and anything else
            // is parsed as an object, throwing JSONException if it is not one.
            data = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
        }
        JSONArray array;
        if (data instanceof JSONObject) {
            JSONObject dataJson = (JSONObject) data;
            if (dataJson.has("timestamp")) {
                onUpdateTime(dataJson.optLong("timestamp"));
            }
            // A missing or non-array list yields null here and an empty list below.
            array = dataJson.optJSONArray("list");
        } else if (data instanceof JSONArray) {
            array = (JSONArray) data;
        } else {
            // A missing data field, or a number or boolean in it, yields null.
            return null;
        }
        List<T> list = new ArrayList<T>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // An object element is passed as its JSON text; elements for which parseItem returns
            // null are dropped.
            T item = parseItem(array.getString(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public abstract T parseItem(String item) throws JSONException;

    public void onUpdateTime(long updateTime) {
    }

    public void reset() {
    }
}
