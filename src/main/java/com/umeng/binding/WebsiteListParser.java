/*
 * Parses site entries from JSON into SiteInfo objects through one shared instance, and stores the
 * fetch timestamp in app settings.
 */
package com.umeng.binding;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.talsalin.browser.model.data.SiteInfo;
import com.talsalin.browser.utils.AppSettings;

public class WebsiteListParser extends BaseJsonParser<SiteInfo> {

	private static WebsiteListParser instance = new WebsiteListParser();
	public static WebsiteListParser getInstance(){
		return instance;
	}

    @Override
    public List<SiteInfo> parseList(String json) throws JSONException {
        return super.parseList(json);
    }

    @Override
	public SiteInfo parseItem(String json) throws JSONException {
		SiteInfo website = new SiteInfo();
		try {
			JSONObject obj = new JSONObject(json);
			// id and order both come from the string value of sort, so "3" gives 3 for each. A
			// missing sort reads as an empty string, which fails to parse; the catch then returns
			// the SiteInfo with none of these fields set. Malformed JSON still throws
			// JSONException.
			website.setId(Integer.parseInt(obj.optString("sort")));
			website.setOrder(Integer.parseInt(obj.optString("sort")));
			website.setName(obj.optString("name"));
			website.setUrl(obj.optString("url"));
			website.setIconUrl(obj.optString("icon"));
			website.setTextColor(obj.optString("textcolor"));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		
		return website;
	}

	@Override
	public void saveTimestamp(long timestamp) {
		// Stored under the key timestamp_website.
		AppSettings.putLongPref("timestamp_website", timestamp);
	}
}
