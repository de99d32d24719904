/*
 * Turns a JSON suggestion payload into SuggestItem objects through one shared instance. It logs
 * the raw content before the base parser runs, and the base parser passes each element to
 * parseItem, which keeps only the name and url fields. The timestamp hook stores its value under
 * its own preference key.
 */
package com.umeng.binding;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.talsalin.browser.model.SuggestItem;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

public class AssociateWordsParser2 extends BaseJsonParser<SuggestItem> {
    private static final String TAG = "AssociateWordsParser";
    private static AssociateWordsParser2 instance;

    private AssociateWordsParser2() {
    }

    /**
     * Lazily creates the instance on the first call; every later call returns that same object.
     */
    public static AssociateWordsParser2 getInstance() {
        if (instance == null) {
            instance = new AssociateWordsParser2();
        }
        return instance;
    }

    @Override
    public List<SuggestItem> parseList(String jsonContent) throws JSONException {
        LogUtils.info(TAG, "content:" + jsonContent);
        return super.parseList(jsonContent);
    }

    @Override
    public void saveTimestamp(long timestamp) {
        AppSettings.putLongPref("timestamp_associate_word", timestamp);
    }

    @Override
    public SuggestItem parseItem(String json) throws JSONException {
        // Throws JSONException if the element is not a JSON object, while optString turns a
        // missing name or url into an empty string instead of failing.
        JSONObject js = new JSONObject(json);
        SuggestItem item = new SuggestItem();
        item.setName(js.optString("name"));
        item.setUrl(js.optString("url"));
        return item;
    }

}
