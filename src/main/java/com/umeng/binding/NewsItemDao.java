/*
 * Maps Article objects to rows of the news list table and back. toContentValues flattens an
 * article, keeping the thumbnail count and only the first thumbnail URL. parseCursor rebuilds
 * articles from rows, giving each at most one thumbnail. queryChannel and saveChannel limit reads
 * and writes to one channel id through the base DAO's query, delete and insert helpers.
 */
package com.umeng.binding;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talsalin.browser.db.NewsContract;
import com.talsalin.browser.model.Article;
import com.talsalin.browser.model.Thumbnail;

import java.util.ArrayList;
import java.util.List;

/**
 * 各频道已显示的资讯列表，存于 ucnews.db 的 tb_news_list (cid = 频道, nid = 文章 id, ntype = 样式)。
 */
public class NewsItemDao extends BaseDao<Article> {

    public NewsItemDao(Context context) {
        super(context);
    }

    /** 频道的列表，按存入的顺序 */
    public List<Article> queryChannel(int channelId) {
        // The channel id is bound as a string argument rather than concatenated into the
        // selection.
        return query2(NewsContract.TABLE_NEWS_LIST, null, NewsContract.COLUMN_CID + " = ?",
                new String[]{String.valueOf(channelId)}, null, null, NewsContract.COLUMN_ID + " ASC", null);
    }

    /** replace 为 true 时先删去该频道原有的列表 */
    public void saveChannel(int channelId, List<Article> articles, boolean replace) {
        // With replace false, the new rows are added to those already stored for the channel.
        if (replace) {
            delete(NewsContract.TABLE_NEWS_LIST, NewsContract.COLUMN_CID + " = ?",
                    new String[]{String.valueOf(channelId)});
        }
        // Each article is inserted by its own call, with no transaction opened in this method.
        for (Article article : articles) {
            ContentValues values = toContentValues(article);
            // The channel id is not part of an Article, so it is added here rather than in
            // toContentValues.
            values.put(NewsContract.COLUMN_CID, channelId);
            insert(NewsContract.TABLE_NEWS_LIST, null, values);
        }
    }

    @Override
    public ContentValues toContentValues(Article item) {
        ContentValues values = new ContentValues();
        values.put(NewsContract.COLUMN_NID, item.getId());
        values.put(NewsContract.COLUMN_TITLE, item.getTitle());
        values.put(NewsContract.COLUMN_URL, item.getUrl());
        values.put(NewsContract.COLUMN_SOURCE, item.getSourceName());
        values.put(NewsContract.COLUMN_CTIME, item.getPublishTime());
        values.put(NewsContract.COLUMN_COMMENT, item.getCommentCnt());
        values.put(NewsContract.COLUMN_NTYPE, item.getStyleType());
        List<Thumbnail> thumbnails = item.getThumbnails();
        // A null thumbnail list counts as 0, so the article stores count 0 and no image column.
        int count = thumbnails == null ? 0 : thumbnails.size();
        values.put(NewsContract.COLUMN_IMGCOUNT, count);
        if (count > 0) {
            // Only the first URL is kept: an article with three thumbnails stores count 3 but
            // comes back from parseCursor with one.
            values.put(NewsContract.COLUMN_IMGS, thumbnails.get(0).getUrl());
        }
        return values;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Article> parseCursor(Cursor cursor) {
        List<Article> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Article article = new Article();
            // getColumnIndexOrThrow throws when a column is absent, so the cursor must contain
            // every column read here.
            article.setId(cursor.getString(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_NID)));
            article.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_TITLE)));
            article.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_URL)));
            article.setSourceName(cursor.getString(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_SOURCE)));
            article.setPublishTime(cursor.getLong(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_CTIME)));
            article.setCommentCnt(cursor.getInt(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_COMMENT)));
            article.setStyleType(cursor.getInt(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_NTYPE)));
            String image = cursor.getString(cursor.getColumnIndexOrThrow(NewsContract.COLUMN_IMGS));
            // Thumbnails are set only when an image URL is stored; the image count column is not
            // read back.
            if (image != null) {
                List<Thumbnail> thumbnails = new ArrayList<>();
                thumbnails.add(new Thumbnail().withUrl(image));
                article.setThumbnails(thumbnails);
            }
            list.add(article);
        }
        return list;
    }
}
