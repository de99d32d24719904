/*
 * Turns JSON text into ServerConfig objects and keeps a single shared parser reached through
 * getInstance. parseItem reads one object and copies appIcon, size, status, appName, pkgName and
 * updatedAt onto ServerConfig setters, turning a numeric byte count into a readable size.
 * parseList logs the raw text before handing it to the base class. saveTimestamp writes a
 * timestamp under a fixed preference key.
 */
package com.umeng.binding;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.talsalin.browser.model.ServerConfig;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

public class AssociateWordsParser extends BaseJsonParser<ServerConfig> {

	private static final String TAG = "AssociateWordsParser";
	private static AssociateWordsParser instance;
	/**
	 * Groups thousands with commas and keeps at most one decimal digit, so 1.5 stays "1.5" and 2.0
	 * prints as "2".
	 */
	private DecimalFormat sizeFormat = new DecimalFormat("#,##0.#");

	private AssociateWordsParser() {
	}

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static AssociateWordsParser getInstance() {
		if (instance == null) {
			instance = new AssociateWordsParser();
		}
		return instance;
	}

	@Override
	public List<ServerConfig> parseList(String content) throws JSONException {
		LogUtils.info(TAG, "content:" + content);
		return super.parseList(content);
	}

	@Override
	public void saveTimestamp(long timestamp) {
		AppSettings.putLongPref("timestamp_associate_app", timestamp);
	}

	@Override
	public ServerConfig parseItem(String content) throws JSONException {
		JSONObject object = new JSONObject(content);
		ServerConfig config = new ServerConfig();
		config.setToken(object.optString("appIcon"));
		String size = object.optString("size");
		// An absent or "0" size ends up as an empty string.
		if (size == null || "0".equals(size)) {
			if (size == null || (size != null && "0".equals(size))) {
				size = "";
			}
		} else {
			// Turn the byte count into a readable size with a unit suffix
			try {
				long length = Long.parseLong(size);
				String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
				// Picks the power of 1024 that fits. For 1536, log10(1536)/log10(1024) ≈ 1.06
				// truncates to 1, giving 1536/1024 = 1.5 and "1.5KB". Text that is not a number,
				// or a count of at least 1024^5, throws; the catch below then leaves size as the
				// raw string.
				int digitGroups = (int) (Math.log10(length) / Math.log10(1024));
				size = sizeFormat.format(length / Math.pow(1024, digitGroups)) + units[digitGroups];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		config.setRegion(size);
		config.setTimeout(object.optInt("status"));
		config.setPath(object.optString("appName"));
		config.setHost(object.optString("pkgName"));
		config.setExpireTime(object.optLong("updatedAt"));
		return config;
	}
}
