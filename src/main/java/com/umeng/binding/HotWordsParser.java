/*
 * Turns hot search word JSON into LinkInfo entries through one shared parser instance. parse logs
 * the raw content and then hands list handling to BaseJsonParser, which calls parseItem for each
 * element. Each item maps "keyword" to the name and "url" to the URL. saveTimestamp stores a
 * timestamp under the hot-words preference key.
 */
package com.umeng.binding;

import com.talsalin.browser.model.data.LinkInfo;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotWordsParser extends BaseJsonParser<LinkInfo> {
    private static final String TAG = "HotWordsParser";
    private static HotWordsParser instance;

    private HotWordsParser() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static HotWordsParser getInstance() {
        if (instance == null) {
            instance = new HotWordsParser();
        }
        return instance;
    }

    @Override
    public List<LinkInfo> parse(String content) throws JSONException {
        LogUtils.info(TAG, "content:" + content);
        return super.parse(content);
    }

    @Override
    public void saveTimestamp(long timestamp) {
        AppSettings.putLongPref("timestamp_search_hot_words", timestamp);
    }

    @Override
    public LinkInfo parseItem(String item) throws JSONException {
        JSONObject jsonObject = new JSONObject(item);
        LinkInfo linkInfo = new LinkInfo();
        // optString yields empty strings for missing keys, so an item without them still becomes a
        // LinkInfo instead of throwing.
        linkInfo.setName(jsonObject.optString("keyword"));
        linkInfo.setUrl(jsonObject.optString("url"));
        return linkInfo;
    }
}
