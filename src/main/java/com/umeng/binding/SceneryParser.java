/*
 * Parses card entries into AdCard objects through a shared singleton, reusing the base parser's
 * content handling and storing its timestamp under its own preference key. parseItem maps each
 * object's fields and joins its report-link arrays into comma-separated strings.
 */
package com.umeng.binding;

import com.talsalin.browser.model.data.AdCard;
import com.talsalin.browser.utils.AppSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneryParser extends BaseJsonParser<AdCard> {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SceneryParser instance = new SceneryParser();

    public static SceneryParser getInstance() {
        return instance;
    }

    // Joins the array stored under the key into a comma-separated string, or null if absent or empty.
    private String joinJsonArray(JSONObject obj, String arr) {
        if (obj.has(arr)) {
            try {
                JSONArray jsonArray = obj.getJSONArray(arr);
                if (jsonArray != null && jsonArray.length() > 0) {
                    // For ["a","b","c"] the loop yields "a,b,c": a comma follows every element
                    // except the last.
                    StringBuilder sb = new StringBuilder();
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        sb.append(jsonArray.get(i));
                        if (i < size - 1) {
                            sb.append(",");
                        }
                    }
                    return sb.toString();
                }
            } catch (JSONException e) {
            }
        }
        // Also reached when the array is empty or when getJSONArray throws, for example because
        // the value is not an array.
        return null;
    }

    @Override
    public List<AdCard> parseContent(String content) throws JSONException {
        return super.parseContent(content);
    }

    @Override
    public void saveTimestamp(long value) {
        AppSettings.putLongPref("timestamp_scenery", value);
    }

    @Override
    public AdCard parseItem(String jsonObjStr) throws JSONException {
        AdCard card = new AdCard();
        try {
            // Invalid JSON throws JSONException out of this method; only NumberFormatException is
            // caught, and the card is returned with whatever fields were already set.
            JSONObject jsonObj = new JSONObject(jsonObjStr);
            // The opt getters fall back to 0 for missing ints and an empty string for missing
            // strings, so absent fields do not throw.
            card.setId(jsonObj.optInt("id"));
            card.setSort(jsonObj.optInt("sort"));
            card.setTitle(jsonObj.optString("title"));
            card.setUrl(jsonObj.optString("url"));
            card.setIconUrl(jsonObj.optString("iconUrl"));
            card.setTextColor(jsonObj.optString("textcolor"));
            card.setTheme(jsonObj.optInt("theme"));
            card.setOpenType(jsonObj.optInt("openType"));

            // show and click are both optional; a present but empty array is stored as null,
            // because joinJsonArray returns null for it.
            if (jsonObj.has("reportLinks")) {
                JSONObject linkObj = jsonObj.optJSONObject("reportLinks");
                if (linkObj.has("show")) {
                    card.setShowReportLinks(joinJsonArray(linkObj, "show"));
                }
                if (linkObj.has("click")) {
                    card.setClickReportLinks(joinJsonArray(linkObj, "click"));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return card;
    }
}
