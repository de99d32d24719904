/*
 * Turns one JSON news-feed entry into a NewsItem, in one of two ways. An ad entry is delegated to
 * a separate ad parser, while an ordinary article is read field by field. A single shared instance
 * is exposed. parse logs the raw text at debug level and then hands it to the base class.
 */
package com.umeng.binding;

import android.util.Log;

import com.talsalin.browser.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsItemJsonParser extends JsonParser<NewsItem> {

    private static final String TAG = "NewsItemJsonParserUtils";

    /**
     * Created eagerly when the class loads, so every caller shares this one parser.
     */
    private static NewsItemJsonParser INSTANCE = new NewsItemJsonParser();

    public static NewsItemJsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public List<NewsItem> parse(String data) throws JSONException {
        // Logs the whole payload on every call, whatever its size.
        Log.d(TAG, "content:" + data);
        return super.parse(data);
    }

    @Override
    public NewsItem parseItem(String itemStr) throws JSONException {
        JSONObject json = new JSONObject(itemStr);
        // Read before the branch because both ad items and articles get the news type. optInt
        // yields 0 if the key is absent.
        int newsType = json.optInt("ntype");
        JSONObject adJson = json.optJSONObject("ad_fmobi");
        NewsItem newsItem;
        // The presence of an ad_fmobi object alone decides the ad path, and none of the article
        // fields are read in that case.
        if(adJson != null){
            // Only the first adspace entry is used. A missing or empty adspace array
            // throws JSONException.
            JSONArray jsonArray = adJson.getJSONArray("adspace");
            // The first array entry is read as a string and parsed again by the ad parser. Apart
            // from the news type set next, all fields of the item come from that parser.
            newsItem = AdItemParser.getInstance().parse(jsonArray.getString(0));
            newsItem.setNewsType(newsType);
        }else{
            // The opt getters below never throw for missing keys. Absent numbers become 0 and
            // absent text becomes an empty string.
            newsItem = new NewsItem();
            newsItem.setChannelId(json.optInt("cid"));
            newsItem.setNewsType(newsType);
            newsItem.setNewsId(json.optInt("nid"));
            newsItem.setTitle(json.optString("title"));
            newsItem.setUrl(json.optString("url"));
            newsItem.setChannelName(json.optString("source"));
            newsItem.setPubTime(json.optLong("ctime"));
            newsItem.setImageCount(json.optInt("imgcount"));
            // The provider value is what ends up as the item's cover.
            newsItem.setCover(json.optString("provider"));
            JSONArray imagesArray = json.optJSONArray("imgs");
            // If imgs is absent, the images are left unset. If it is present but empty, an empty
            // list is set.
            if (null != imagesArray) {
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < imagesArray.length(); i++) {
                    images.add(imagesArray.getString(i));
                }
                newsItem.setImages(images);
            }
        }

        return  newsItem;
    }


    @Override
    public void onUpdateTime(long updateTime) {

    }

}
