/*
 * Turns a response envelope into a typed list. parseJsonArray checks success, decrypts data when
 * flagged, records the timestamp and extracts the list. toItems then turns each array entry into
 * an item through parseItem and drops the nulls. The timestamp field carries the value from
 * parseJsonArray to saveTimestamp within one parseList call.
 */
package com.umeng.binding;

import android.text.TextUtils;

import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.LyAesBase64Codec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主接口响应的解析基类。响应为 {"success":bool, "encrypt":0|1, "data":"..."}，
 * encrypt 为 1 时 data 是密文；data 解开后为 {"timestamp":long, "list":[...]}。
 * 解析成功后以 saveTimestamp 保存时间戳。各入口（parse、parseContent、parseBanners）都走 parseList。
 */
public abstract class BaseJsonParser<T> {

    private static final String TAG = "BaseJsonParser";

    protected long timestamp;

    public List<T> parseList(String content) throws JSONException {
        JSONArray array = parseData(content);
        if (array == null) {
            return null;
        }
        List<T> list = parseList(array);
        // Reached only when the list was non-empty, so an empty or failed response never calls
        // saveTimestamp.
        saveTimestamp(timestamp);
        return list;
    }

    public List<T> parse(String content) throws JSONException {
        return parseList(content);
    }

    public List<T> parseContent(String content) throws JSONException {
        return parseList(content);
    }

    public List<T> parseBanners(String content) throws JSONException {
        return parseList(content);
    }

    /**
     * 取出 data 中的 list；响应失败或列表为空时返回 null
     */
    protected JSONArray parseData(String content) throws JSONException {
        return parseJsonArray(content);
    }

    protected JSONArray parseJsonArray(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject json = new JSONObject(content);
        // A missing success key reads as false, so the whole response is treated as failed and
        // null is returned.
        if (!json.optBoolean("success")) {
            return null;
        }
        String data = json.optString("data");
        // A missing encrypt key or any value other than 1 leaves data as plain JSON text.
        if (1 == json.optInt("encrypt")) {
            data = LyAesBase64Codec.decrypt(data);
        }
        LogUtils.verbose(TAG, "dataJsonString:" + data);
        JSONObject dataJson = new JSONObject(data);
        // Stored before the list check, so a response with an empty list still overwrites
        // timestamp even though saveTimestamp is not called for it.
        timestamp = dataJson.optLong("timestamp");
        JSONArray array = dataJson.optJSONArray("list");
        // Both a missing list and an empty [] give null, which parseList passes straight back to
        // its caller.
        return array != null && array.length() > 0 ? array : null;
    }

    protected List<T> parseList(JSONArray array) throws JSONException {
        return toItems(array);
    }

    protected List<T> toItems(JSONArray array) throws JSONException {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // Entries are read with getString, so object entries arrive as their JSON text and
            // parseItem must parse them again; with three entries of which one gives null, the
            // result holds two items.
            T item = parseItem(array.getString(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public T parseItem(String item) throws JSONException {
        return parseHotSite(item);
    }

    public T parseHotSite(String item) throws JSONException {
        // The default returns null, so unless a subclass overrides this or parseItem, every entry
        // is dropped and parseList returns an empty list, not null.
        return null;
    }

    /**
     * Empty here; it runs once per successful parseList, with the timestamp read from that same
     * response.
     */
    public void saveTimestamp(long timestamp) {
    }

    /**
     * Only timestamp is cleared, and clear and prepare do exactly the same.
     */
    public void reset() {
        timestamp = 0;
    }

    public void clear() {
        reset();
    }

    public void prepare() {
        reset();
    }
}
