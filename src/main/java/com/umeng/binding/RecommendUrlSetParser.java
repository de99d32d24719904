/*
 * Parses a list of recommended links from JSON into FileRecord objects. The base parser handles
 * the list and parseItem builds each element, and the sync timestamp is kept in app preferences.
 */
package com.umeng.binding;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.talsalin.browser.model.data.FileRecord;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

public class RecommendUrlSetParser extends BaseJsonParser<FileRecord> {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static RecommendUrlSetParser INSTANCE = new RecommendUrlSetParser();

    private static final String TAG = "RecommendUrlSetParser";

    public static RecommendUrlSetParser getInstance() {
        return INSTANCE;
    }

    @Override
    public List<FileRecord> parseContent(String content) throws JSONException {
        LogUtils.verbose(TAG, "content:" + content);
        return super.parseContent(content);
    }

    @Override
    public void saveTimestamp(long timestamp) {
        AppSettings.putLongPref("timestamp_recommond_url_set", timestamp);
    }

    @Override
    public FileRecord parseItem(String json) throws JSONException {
        // optString returns an empty string for absent keys, so missing fields become empty values
        // rather than errors; only invalid JSON throws.
        JSONObject jsonObject = new JSONObject(json);
        FileRecord record = new FileRecord();
        record.setName(jsonObject.optString("name"));
        record.setUrl(jsonObject.optString("realUrl"));
        record.setThumb(jsonObject.optString("iconUrl"));
        // The source keys are stored as they stand: showUrl goes into the mime slot and finalUrl
        // into the path slot.
        record.setMime(jsonObject.optString("showUrl"));
        record.setPath(jsonObject.optString("finalUrl"));
        return record;
    }

}
