/*
 * Parses hot site entries from JSON through one shared, eagerly created instance. It records the
 * last update time in app settings under timestamp_hotSite. parseList returns the base parser's
 * list unchanged, and parseHotSite maps one JSON object onto a SiteEntry.
 */
package com.umeng.binding;

import com.talsalin.browser.model.data.SiteEntry;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSiteCache extends BaseJsonParser<SiteEntry> {
    private static HotSiteCache INSTANCE = new HotSiteCache();

    public static HotSiteCache getInstance() {
        return INSTANCE;
    }

    @Override
    public List<SiteEntry> parseList(String json) throws JSONException {
        List<SiteEntry> list = super.parseList(json);
        return list;
    }

    @Override
    public void saveTimestamp(long timestamp) {
        com.talsalin.browser.utils.AppSettings.putLongPref("timestamp_hotSite", timestamp);
    }

    @Override
    public SiteEntry parseHotSite(String jsonStr) throws JSONException {
        SiteEntry entry = new SiteEntry();
        try {
            // A string that is not valid JSON throws JSONException out to the caller, since only
            // NumberFormatException is caught below.
            JSONObject json = new JSONObject(jsonStr);
            // id and sort are read as strings and then parsed. A missing or non-numeric value
            // throws NumberFormatException, which is caught, so the entry is returned with only
            // the fields set before that point. For example, a bad sort keeps dataId but leaves
            // name, url and the rest unset.
            entry.setDataId(Integer.parseInt(json.optString("id")));
            entry.setSort(Integer.parseInt(json.optString("sort")));
            entry.setName(json.optString("name"));
            entry.setUrl(json.optString("url"));
            entry.setIconUrl(json.optString("icon"));
            entry.setTextColor(json.optString("textcolor"));
            entry.setOpenType(json.optInt("openType"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return entry;
    }

}
