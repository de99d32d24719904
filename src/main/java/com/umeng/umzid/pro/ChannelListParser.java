/*
 * Turns channel JSON into ChannelItem objects through the BaseJsonParser flow, with parseItem
 * mapping one object's fields. A single instance, created when the class loads, is the one h()
 * always returns.
 */
package com.umeng.umzid.pro;

import android.util.Log;

import com.talsalin.browser.model.ChannelItem;
import com.talsalin.browser.utils.AppSettings;
import com.umeng.binding.BaseJsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses channel list entries. One shared instance is exposed through h().
 */
public class ChannelListParser extends BaseJsonParser<ChannelItem> {
    private static final String d = "ChannelJsonParserUtils";

    /**
     * Built eagerly and never reassigned in this class, so h() needs no locking.
     */
    private static ChannelListParser e = new ChannelListParser();

    public static ChannelListParser h() {
        return e;
    }

    @Override
    public List<ChannelItem> parseList(String contentString) throws JSONException {
        // Logs the whole response at debug level under the tag in d before the base class parses
        // it.
        Log.d(d, "content:" + contentString);
        return super.parseList(contentString);
    }

    @Override
    public void saveTimestamp(long timestamp) {
        // Stores the channel list timestamp under "timestamp_channel_list".
        AppSettings.putLongPref("timestamp_channel_list", timestamp);
    }

    @Override
    public ChannelItem parseItem(String content) throws JSONException {
        JSONObject channelObject = new JSONObject(content);
        ChannelItem item = new ChannelItem();
        // "tid" fills both the id and the category. Missing fields default to 0 or an empty string
        // through opt*.
        item.setId(channelObject.optInt("tid"));
        item.setName(channelObject.optString("name"));
        item.setOrder(channelObject.optInt("sort"));
        // The int from isselect is passed to setSelected unchanged, with no mapping to a boolean.
        item.setSelected(channelObject.optInt("isselect"));
        // The group id comes from "istop".
        item.setGroupId(channelObject.optInt("istop"));
        item.setCategory(channelObject.optInt("tid"));
        return item;
    }
}
