/*
 * Maps one article's JSON text onto an Article and its list of Thumbnail objects; parseContent
 * hands the whole content to JsonParser.parse, and parseItem handles a single item's text. One
 * shared instance is handed out by getInstance.
 */
package com.umeng.binding;

import com.talsalin.browser.model.Article;
import com.talsalin.browser.model.Thumbnail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表（NEWS_UCDATA）的文章解析；各字段的 JSON 名与 Article 的字段名相同。
 */
public class ArticleParser extends JsonParser<Article> {

    private static ArticleParser INSTANCE = new ArticleParser();

    public static ArticleParser getInstance() {
        return INSTANCE;
    }

    public List<Article> parseContent(String content) throws JSONException {
        return parse(content);
    }

    @Override
    public Article parseItem(String item) throws JSONException {
        // Text that is not a JSON object throws JSONException here; missing fields do not, since
        // the opt calls give "" for strings and 0 for numbers.
        JSONObject json = new JSONObject(item);
        Article article = new Article();
        article.setId(json.optString("id"));
        article.setTitle(json.optString("title"));
        article.setItemType(json.optInt("itemType"));
        article.setStyleType(json.optInt("styleType"));
        article.setGrabTime(json.optLong("grabTime"));
        article.setPublishTime(json.optLong("publishTime"));
        article.setUrl(json.optString("url"));
        article.setSourceName(json.optString("sourceName"));
        article.setSummary(json.optString("summary"));
        article.setCommentCnt(json.optInt("commentCnt"));
        article.setShareUrl(json.optString("shareUrl"));
        article.setRecoid(json.optString("recoid"));
        article.setOpenType(json.optInt("openType"));
        JSONArray thumbs = json.optJSONArray("thumbnails");
        // Without a thumbnails array the article's thumbnails stay unset; an empty array gives an
        // empty list.
        if (thumbs != null) {
            List<Thumbnail> list = new ArrayList<Thumbnail>();
            for (int i = 0; i < thumbs.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, which fails
                // the whole item.
                JSONObject t = thumbs.getJSONObject(i);
                list.add(new Thumbnail().withUrl(t.optString("url"))
                        .withWidth(t.optInt("width"))
                        .withHeight(t.optInt("height"))
                        .withType(t.optString("type")));
            }
            article.setThumbnails(list);
        }
        return article;
    }
}
