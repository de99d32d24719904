/*
 * Feed entry for one news story, kept in private fields behind getters and setters. Shared int and
 * String constants give meaning to its numeric type, style and load-status values. AdItem extends
 * it to add an ad slot. Nothing here validates values: any int can be stored as newsType, and the
 * constants are only labels for callers to compare against.
 */
package com.talsalin.browser.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsItem implements Serializable {

    /**
     * 浏览器新闻来源
     */
    public final static String SOURCE_QIDIAN = "qidian";
    public final static String SOURCE_KAIJIA = "kaijia";
    public final static String SOURCE_CHAMU = "chamu";

    /**
     * 信息流模板类型[0:text;1:single_image; 2:three_image; 3:video; 4:ad; 5:topic; 6:live;]
     */
    /*=============text; 纯文字新闻[0]==============*/
    public final static int TYPE_TEXT = 0;
    /*==========single_image; 单图新闻[1]==========*/
    public final static int TYPE_SINGLE_IMAGE = 1;
    /*=========three_image; 三图新闻[2]==========*/
    public final static int TYPE_THREE_IMAGE = 2;
    /*==========video; 视屏新闻[3]==========*/
    public final static int TYPE_VIDEO = 3;
    /*==========ad; 广告[4]==========*/
    public final static int TYPE_AD = 4;
    /*==========topic; 专题[5]===========*/
    public final static int TYPE_TOPIC = 5;
    /*==========live; live直播[6]===========*/
    public final static int TYPE_LIVE = 6;

    /**
     * 信息流的样式
     */
    public final static int STYLE_DEFAULT = 1;// 1. 默认定义
    public final static int STYLE_CHANNEL_ALL = 7;// 7. 频道全部信息流样式
    /**
     * Has the same value, 1, as STYLE_DEFAULT, so a stored style of 1 matches both constants.
     */
    public final static int STYLE_SINGLE = 1;// 1. 单图模板1
    /**
     * channelId, newsType, commentCount, imageCount and read default to 0, and newsId and pubTime
     * to 0L. title, url, cover and channelName start as null.
     */
    private int channelId;//频道的id
    private String channelName;
    private long newsId;//新闻的id
    private int newsType;//新闻类型
    private int commentCount;//评论数目
    private String title;
    private String cover;// 新闻封面
    /**
     * Starts as an empty list, but setImages may replace it, null included. imageCount is stored
     * separately and does not change when the list does.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private int imageCount;
    /**
     * 加载状态
     */
    public final static int STATUS_NONE = 0;
    /**
     * The status codes skip 1 to 3: NONE is 0, then LOADING is 4, FAILED 5, DONE 6 and CANCELLED
     * 7, so a status cannot serve as a dense index.
     */
    public final static int STATUS_LOADING = 4;
    public final static int STATUS_FAILED = 5;
    public final static int STATUS_DONE = 6;
    public final static int STATUS_CANCELLED = 7;
    private String url;
    private long pubTime;//发布时间
    /**
     * Stored as an int rather than a boolean; toString prints it under the isRead label.
     */
    private int read;
    /**
     * The default, 30, is one below MAX_EXPIRE_DAYS, 31.
     */
    public final static int DEFAULT_EXPIRE_DAYS = 30;
    public final static int MAX_EXPIRE_DAYS = 31; // 新闻过期天数

    public int getChannelId() {
        return channelId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getPubTime() {
        return pubTime;
    }


    public int getImageCount() {
        return imageCount;
    }

    /**
     * Returns the live list, so adding to it changes this item while imageCount stays the same.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public long getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getCover() {
        return cover;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getRead() {
        return read;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a one-line summary under the NewsFeed label. cover and channelName are left out, and
     * images prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "NewsFeed{" +
                "pubtime='" + "ctime='" + pubTime + '\'' +
                ", nid='" + newsId + '\'' +
                ", channel=" + channelId + '\'' +
                ", ntype=" + newsType + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", comment=" +commentCount + '\'' +
                ", imgs=" + images + '\'' +
                ", imgcount=" + imageCount + '\'' +
                ", isRead=" + read +
                '}';
    }


}
