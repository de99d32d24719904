/*
 * Turns an ad-server JSON response into an AdItem. The top-level object fills the ad slot's id and
 * format. Each element of the "creative" array becomes a Creative with its impression and click
 * URLs, events, tracking groups, mark text and native entries, and is appended to the slot's
 * creatives in array order. Every field is read with the org.json opt methods, so absent keys give
 * "" or 0 and absent arrays are skipped. getInstance hands out one shared parser, which keeps no
 * parsing state between calls.
 */
package com.umeng.binding;

import com.talsalin.browser.model.AdItem;
import com.talsalin.browser.model.Ad_native;
import com.talsalin.browser.model.Creative;
import com.talsalin.browser.model.Event;
import com.talsalin.browser.model.Tracking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItemParser {

    /**
     * Created lazily by getInstance; the private constructor means no other class can build a
     * second parser.
     */
    public static AdItemParser instance;

    private AdItemParser() {

    }

    public static AdItemParser getInstance() {
        if (null == instance) {
            instance = new AdItemParser();
        }
        return instance;
    }


    /**
     * Only the JSONObject constructor can throw JSONException here, for text that is not a JSON
     * object; every later read uses opt methods. Example:
     * {"aid":"s1","adformat":2,"creative":[{"cid":"c1","impression":["u1","u2"]}]} gives slotId
     * "s1" and slotType 2. It also gives one creative whose impressionUrls receive u1 and u2, with
     * nothing added to its click URLs, events or trackings.
     */
    public AdItem parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        AdItem adItem = new AdItem();
        // optString yields "" and optInt yields 0 when the key is absent, so a response missing
        // "aid" or "adformat" still parses.
        adItem.adspace.slotId = jsonObject.optString("aid");
        adItem.adspace.slotType = jsonObject.optInt("adformat");

        JSONArray creative_Array = jsonObject.optJSONArray("creative");
        // A missing creative array makes creative_Array null and this loop is
        // skipped.
        for (int i = 0; null != creative_Array && i < creative_Array.length(); i++) {
            Creative creative = new Creative();
            JSONObject creative_Object = creative_Array.optJSONObject(i);
            creative.creativeId = creative_Object.optString("cid");
            creative.type = creative_Object.optInt("index");

            // Each list-valued key is optional; a null array just leaves that collection of the
            // creative untouched.
            JSONArray impression_Array = creative_Object.optJSONArray("impression");
            if (null != impression_Array) {
                for (int j = 0; j < impression_Array.length(); j++) {
                    // optString turns non-string elements such as numbers into their text form.
                    String imp = impression_Array.optString(j);
                    creative.impressionUrls.add(imp);
                }
            }
            JSONArray click_Array = creative_Object.optJSONArray("click");
            if (null != click_Array) {
                for (int k = 0; k < click_Array.length(); k++) {
                    String cli = click_Array.optString(k);
                    creative.clickUrls.add(cli);
                }
            }


            JSONArray event_Array = creative_Object.optJSONArray("event");
            if (null != event_Array) {
                for (int e = 0; e < event_Array.length(); e++) {
                    Event event = new Event();
                    JSONObject onejsonObject = event_Array.optJSONObject(e);
                    // Each event object pairs an integer key with a single URL.
                    event.eventType = onejsonObject.optInt("event_key");
                    event.url = onejsonObject.optString("event_value");
                    creative.events.add(event);
                }
            }

            JSONArray tracking_Array = creative_Object.optJSONArray("tracking");
            if (null != tracking_Array) {
                for (int t = 0; t < tracking_Array.length(); t++) {
                    Tracking tracking = new Tracking();
                    JSONObject onejsonObject = tracking_Array.optJSONObject(t);
                    // A tracking entry carries an integer type and a list of URLs; it is still
                    // added when "tracking_value" is absent, just with no URLs.
                    tracking.trackingType = onejsonObject.optInt("tracking_key");
                    JSONArray tracking_value_Array = onejsonObject.optJSONArray("tracking_value");
                    if (null != tracking_value_Array) {
                        for (int k = 0; k < tracking_value_Array.length(); k++) {
                            String trackingvalue = tracking_value_Array.optString(k);
                            tracking.urls.add(trackingvalue);
                        }
                    }
                    creative.trackings.add(tracking);
                }
            }

            // The "admark" string is what ends up as the creative's title.
            creative.title = creative_Object.optString("admark");

            JSONArray native_Array = creative_Object.optJSONArray("ad_native");
            if (null != native_Array) {
                for (int nat = 0; nat < native_Array.length(); nat++) {
                    JSONObject onejsonObject = native_Array.optJSONObject(nat);
                    // Each native entry becomes one Ad_native, filled from the keys read below and
                    // appended to nativeAds in array order.
                    Ad_native native_ = new Ad_native();
                    native_.type = onejsonObject.optInt("index");
                    native_.height = onejsonObject.optInt("action_type");
                    native_.url = onejsonObject.optString("type");
                    native_.title = onejsonObject.optString("template_id");
                    native_.imageUrl = onejsonObject.optString("index_value");
                    native_.width = onejsonObject.optInt("required_field");
                    native_.clickUrl = onejsonObject.optString("required_value");

                    creative.nativeAds.add(native_);
                }


            }

            // A creative is added only after all of its sub-lists are filled, so the slot keeps
            // the response's order.
            adItem.adspace.creatives.add(creative);

        }


        return adItem;
    }

}
