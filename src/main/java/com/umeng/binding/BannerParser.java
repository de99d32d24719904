/*
 * Turns a banner response string into BaseRecord items. parseJsonArray unwraps the envelope,
 * decrypts the data field when flagged, and records the timestamp and state. toItems then either
 * hands the list to the base parser or clears the stored banners, and parseItem builds one record
 * per entry. The single shared instance keeps state between these calls, so toItems acts on
 * whatever response parseJsonArray read last.
 */
package com.umeng.binding;

import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.BaseRecord;
import com.talsalin.browser.utils.AesBase64Codec;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for banner json data.
 */
public class BannerParser extends BaseJsonParser<BaseRecord> {

    private static final String TAG = "bannerparser";
    private static BannerParser INSTANCE = new BannerParser();
    /**
     * Set by parseJsonArray from the response's state field and read by toItems: 1 keeps the list,
     * 0 clears stored banners, and any other value yields null.
     */
    private int state;

    public static BannerParser getInstance() {
        return INSTANCE;
    }

    @Override
    protected JSONArray parseJsonArray(String jsonString) throws JSONException {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        boolean success = json.optBoolean("success");
        if (!success) {
            return null;
        }
        String dataJsonString = json.optString("data");
        int enType = json.optInt("encrypt");
        // Only an encrypt value of exactly 1 triggers decryption; a missing field reads as 0 and
        // the data is parsed as plain JSON.
        if (1 == enType) {
            dataJsonString = AesBase64Codec.decrypt(dataJsonString);
        }
        LogUtils.verbose(TAG, "banner dataJsonString:" + dataJsonString);
        JSONObject dataJson = new JSONObject(dataJsonString);
        // getLong and getInt throw JSONException when the field is missing, unlike the opt calls
        // above.
        timestamp = dataJson.getLong("timestamp");
        state = dataJson.getInt("state");
        JSONArray dataArray = dataJson.getJSONArray("list");

        // An empty list returns null just as a failed response does.
        if (dataArray != null && dataArray.length() > 0) {
            return dataArray;
        }
        return null;
    }

    @Override
    protected List<BaseRecord> toItems(JSONArray dataArray) throws JSONException {
        if (state == 1) {
            return super.toItems(dataArray);
        } else if (state == 0) {
            // state 0 means the stored banners are to be cleared
            DaoFactory daoFactory = DaoFactory.getInstance(MyApplication.getInstance());
            daoFactory.getBannerDao().clearAll();
        }
        return null;
    }

    @Override
    public List<BaseRecord> parseBanners(String dataJsonString)
            throws JSONException {
        return super.parseBanners(dataJsonString);
    }

    @Override
    public void saveTimestamp(long timestamp) {
        AppSettings.putLongPref("timestamp_banner", timestamp);
    }

    @Override
    public BaseRecord parseItem(String content) throws JSONException {
        BaseRecord record = new BaseRecord();
        try {
            JSONObject json = new JSONObject(content);
            // A missing id gives an empty string, so parseInt throws NumberFormatException; it is
            // caught below and the record comes back with url and image fields unset.
            record.setId(Integer.parseInt(json.optString("id")));
            record.setUrl(json.optString("url"));
            record.setStatisticsUrl(json.optString("statisticsUrl"));
            record.setImageUrl(json.optString("image"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return record;
    }

}
