/*
 * Parses the splash-ad response into AdData records through one shared singleton. parseData checks
 * the success flag, decrypts the data payload when encrypt is 1, stores the timestamp and the
 * state value, and returns the list array. parseList reads that stored state, clears saved splash
 * ads when it is 0, and then delegates to the base list parsing.
 */
package com.umeng.binding;

import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.LyAesBase64Codec;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdParser extends BaseJsonParser<AdData> {

    private static final String TAG = "SplashADParser";

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static SplashAdParser instance = new SplashAdParser();

    /**
     * Written by parseData and read by parseList, so the two must run in that order for the same
     * response; the shared instance keeps the value between calls.
     */
    private int state;

    public static SplashAdParser getInstance() {
        return instance;
    }

    private String parseStringArray(JSONObject jsonObj, String name)
            throws JSONException {
        // Joins the array's elements with commas; for example ["a","b"] gives "a,b", and a missing
        // key or an empty array gives null.
        if (jsonObj.has(name)) {
            JSONArray jsonArray = jsonObj.getJSONArray(name);
            if (jsonArray != null && jsonArray.length() > 0) {
                StringBuilder sb = new StringBuilder();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    sb.append(jsonArray.get(i));
                    if (i < length - 1) {
                        sb.append(",");
                    }
                }
                return sb.toString();
            }
        }
        return null;
    }

    @Override
    protected JSONArray parseData(String jsonString) throws JSONException {
        // Empty input, a false success flag or an empty list all yield null; a missing success,
        // timestamp, state or list key throws JSONException.
        if (TextUtils.isEmpty(jsonString)) return null;
        JSONObject jsonObject = new JSONObject(jsonString);
        boolean success = jsonObject.getBoolean("success");
        if (!success) return null;
        String dataJsonString = jsonObject.optString("data");
        if(1 == jsonObject.optInt("encrypt")){
            dataJsonString = LyAesBase64Codec.decrypt(dataJsonString);
        }
        LogUtils.verbose(TAG, "splashad dataJsonString = " + dataJsonString);
        jsonObject = new JSONObject(dataJsonString);
        // timestamp is the field inherited from the base parser, and it is set before the list is
        // checked.
        timestamp = jsonObject.getLong("timestamp");
        this.state = jsonObject.getInt("state");
        JSONArray array = jsonObject.getJSONArray("list");
        return array != null && array.length() > 0 ? array : null;

    }

    @Override
    protected List<AdData> parseList(JSONArray jsonArray) throws JSONException {
        // State 1, and any value other than 0, goes straight to the base parsing.
        if (state == 1) {
            return super.parseList(jsonArray);
        }
        // State 0: drop the stored splash ads and reset their settings
        if (state == 0) {
            // Empties the splash ad table, calls AdCacheUtils.deleteSplashAdOnExit, and resets the
            // closed flag to false and the display count to 0 before the list is parsed.
            DaoFactory.getInstance(MyApplication.requireInstance()).getSplashAdDao().deleteAll();
            AdCacheUtils.deleteSplashAdOnExit();
            AppSettings.setSplashAdClosed(false);
            AppSettings.setSplashDisplayTimes(0);
        }

        return super.parseList(jsonArray);
    }

    @Override
    public List<AdData> parseContent(String jsonString) throws JSONException {
        LogUtils.verbose(TAG, "content:" + jsonString);
        return super.parseContent(jsonString);
    }

    @Override
    public void saveTimestamp(long timestamp) {
        // Stored under the timestamp_splash_ad preference key.
        AppSettings.putLongPref("timestamp_splash_ad",
                timestamp);
    }

    @Override
    public AdData parseItem(String jsonString) throws JSONException {
        // Each JSON key that is present is copied to the setter beside it, and absent keys leave
        // the AdData defaults.
        AdData adData = new AdData();
        // Any exception ends parsing quietly and the partly filled AdData is still returned; for
        // example disPlayCounts "3" sets width 3, then fails on str[1] and skips every later key.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.has("id");
            adData.setTitle(jsonObject.optString("id"));
            if (jsonObject.has("name")) {
                adData.setAdCode(jsonObject.optString("name"));
            }
            if (jsonObject.has("image")) {
                adData.setImageUrl(jsonObject.optString("image"));
            }
            if (jsonObject.has("url")) {
                adData.setAdType(jsonObject.optString("url"));
            }
            if (jsonObject.has("statisticsUrl")) {
                adData.setDescription(jsonObject.optString("statisticsUrl"));
            }
            if (jsonObject.has("md5")) {
                adData.setTargetUrl(jsonObject.optString("md5"));
            }
            if (jsonObject.has("openType")) {
                adData.setShowType(jsonObject.optInt("openType"));
            }
            if (jsonObject.has("showAfterClick")) {
                adData.setDuration(jsonObject.optInt("showAfterClick"));
            }
            if (jsonObject.has("disPlayCounts")) {
                String displayCounts = jsonObject
                        .optString("disPlayCounts");
                // The literal text "null" counts as empty; "3,5" sets width 3 and height 5.
                if (!TextUtils.isEmpty(displayCounts)
                        && !"null".equals(displayCounts)) {
                    String[] str = displayCounts.split("\\,");
                    adData.setWidth(Integer.valueOf(str[0]));
                    adData.setHeight(Integer.valueOf(str[1]));
                }
            }
            if (jsonObject.has("dspname")) {
                adData.setDspName(jsonObject.optString("dspname"));
            }
            if (jsonObject.has("reportLinks")) {
                JSONObject reportLinkObj = jsonObject
                        .optJSONObject("reportLinks");
                // Each of show, click, download and install is stored as one comma-joined string
                // from parseStringArray.
                if (reportLinkObj.has("show")) {
                    adData.setShowReportUrl(parseStringArray(reportLinkObj,
                            "show"));
                }
                if (reportLinkObj.has("click")) {
                    adData.setClickReportUrl(parseStringArray(reportLinkObj,
                            "click"));
                }
                if (reportLinkObj.has("download")) {
                    adData.setDownloadReportUrl(parseStringArray(reportLinkObj,
                            "download"));
                }
                if (reportLinkObj.has("install")) {
                    adData.setInstallReportUrl(parseStringArray(reportLinkObj,
                            "install"));
                }
            }
        } catch (Exception e) {
        }

        return adData;
    }

}
