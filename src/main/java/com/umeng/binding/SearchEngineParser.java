/*
 * Parses the search engine list from JSON into RankedItem objects and, before returning it,
 * compares the new list with the engines already stored through SearchEngineDao. If any are stored
 * and the count differs or an incoming entry has no equal stored entry, the selected engine
 * setting is reset to 0 and the stored entries are deleted; the parsed list is returned either
 * way. A single shared instance is created when the class loads.
 */
package com.umeng.binding;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.SearchEngineDao;
import com.talsalin.browser.model.data.RankedItem;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEngineParser extends BaseJsonParser<RankedItem> {
    private static final String TAG = "SearchEngineParse";
    private static SearchEngineParser INSTANCE = new SearchEngineParser();

    public static SearchEngineParser getInstance() {
        return INSTANCE;
    }

    @Override
    public List<RankedItem> parseList(String content) throws JSONException {
        LogUtils.verbose(TAG, "content:" + content);
        // Empty content, an unsuccessful response or an empty list all yield null rather than an
        // empty list.
        // Stores the timestamp in the inherited field; the full list is still parsed afterwards by
        // super.parseList from the raw content.
        JSONArray array = parseData(content);
        if (array != null) {
            // An empty or null stored list skips the comparison entirely, so first-time data never
            // resets the selection.
            List<RankedItem> savedItems = SearchEngineDao.getInstance(MyApplication.getAppContext()).queryAll();
            if (savedItems != null && savedItems.size() > 0) {
                int length = array.length();
                // a changed engine list resets the selection and the stored entries
                if (savedItems.size() != length) {
                    AppSettings.setIntPref("setting_search_engine", 0);
                    SearchEngineDao.getInstance(MyApplication.getAppContext()).deleteAll();
                    return super.parseList(content);
                }
                // Example: stored A,B and incoming B,A match, since order is ignored; stored A,B
                // and incoming A,C reset at C.
                for (int i = 0; i < length; i++) {
                    String itemJson = array.getString(i);
                    int matched = 0;
                    for (RankedItem savedItem : savedItems) {
                        // Equality is decided by RankedItem.equals on freshly parsed items.
                        if (parseItem(itemJson).equals(savedItem)) {
                            matched = 1;
                        }
                    }
                    if (matched == 0) {
                        AppSettings.setIntPref("setting_search_engine", 0);
                        SearchEngineDao.getInstance(MyApplication.getAppContext()).deleteAll();
                        return super.parseList(content);
                    }
                }
            }
            return super.parseList(content);
        }
        return null;
    }

    @Override
    public void saveTimestamp(long timestamp) {
        AppSettings.putLongPref("timestamp_search_engine", timestamp);
    }

    @Override
    public RankedItem parseItem(String itemJson) throws JSONException {
        // Missing keys take the optInt and optString defaults instead of throwing, so a sparse
        // object still yields an item; iconUrl is stored through setTitle and type through
        // setPosition.
        JSONObject jsonObject = new JSONObject(itemJson);
        RankedItem rankedItem = new RankedItem();
        rankedItem.setId(jsonObject.optInt("id"));
        rankedItem.setName(jsonObject.optString("name"));
        rankedItem.setUrl(jsonObject.optString("url"));
        rankedItem.setTitle(jsonObject.optString("iconUrl"));
        rankedItem.setPosition(jsonObject.optInt("type"));
        rankedItem.setOrder(jsonObject.optInt("sort"));
        return rankedItem;
    }
}
