/*
 * Mutable, serializable record of one feed article: its identity, text, timing, media lists,
 * counters, ad tracking data and an open type. Values come in through setters or the public fields
 * and go out through getters, with no validation and no copying, so any list or map handed in or
 * returned is shared with the caller. Most fields start as empty strings, empty lists or an empty
 * map, so reads avoid null, but a few start as null or 0. toString renders nearly all fields;
 * landingUrl is the one it leaves out.
 */
package com.talsalin.browser.model;

import com.talsalin.browser.utils.SerializableJSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Article implements Serializable {
    /**
     * Defaults: every string field except landingUrl starts as an empty string. tags, category,
     * thumbnails, images and videos start as empty ArrayLists, and adContent as an empty HashMap.
     * bottomLeftMark, the three URL arrays and landingUrl start as null, and the numeric fields
     * start at 0.
     */
    public String id = "";
    public String title = "";
    public int itemType = 0;
    public int styleType = 0;
    public long grabTime;
    public long publishTime;
    public String url = "";
    public String sourceName = "";
    public String originSourceName = "";
    public String summary = "";
    public List<String> tags = new ArrayList<String>();
    public List<String> category = new ArrayList<String>();
    public String content = "";
    /**
     * This count is stored apart from content, and setContent does not update it, so callers must
     * set both to keep them in step.
     */
    public int contentLength = 0;
    public List<Thumbnail> thumbnails = new ArrayList<Thumbnail>();
    public BottomLeftMark bottomLeftMark;
    public List<ImageInfo> images = new ArrayList<ImageInfo>();
    public int commentCnt = 0;
    public List<Video> videos = new ArrayList<Video>();
    public String shareUrl = "";
    public String cmtUrl = "";
    public String showImpressionUrl = "";
    public int likeCnt;
    public int supportCnt;
    public int opposeCnt;
    public Map<String, String> adContent = new HashMap<String, String>();

    public SerializableJSONArray adClickUrlArray;    //广告点击地址
    public SerializableJSONArray adShowUrlArray;   //广告曝光地址
    /**
     * This field and the two arrays above have no accessors in this class; code reaches them
     * through the public fields.
     */
    public SerializableJSONArray flClickUrlArray;
    /**
     * Unlike the other strings, this field has no initialiser, so getLandingUrl returns null until
     * setLandingUrl runs.
     */
    public String landingUrl;
    public String recoid = "";
    /**
     * Declared as Object although it starts as a HashMap<String,String>. setExtra accepts any
     * object, so a reader must check the type before casting.
     */
    public Object extra = new HashMap<String,String>();
    public int openType;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Getters return the stored reference itself. The lists from getVideos, getImages, getTags,
     * getCategory and getThumbnails are live, so adding to them changes this article.
     */
    public List<Video> getVideos() {
        return this.videos;
    }

    /**
     * Keeps the passed map itself rather than a copy, and accepts null, which getAdContent then
     * returns.
     */
    public void setAdContent(Map<String, String> map) {
        adContent = map;
    }

    public void setLandingUrl(String url) {
        landingUrl = url;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * Like the other list setters, this replaces the whole list reference; passing null makes
     * getCategory return null.
     */
    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setCmtUrl(String cmtUrl) {
        this.cmtUrl = cmtUrl;
    }

    /**
     * The counter setters accept any int, negative values included.
     */
    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only stores the number; nothing checks it against content.length() or rejects negative
     * values.
     */
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * Stores the value unchanged and applies no unit or range, so a stored 0 cannot be told apart
     * from a value that was never set.
     */
    public void setGrabTime(long grabTime) {
        this.grabTime = grabTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public void setOpenType(int openType){
        this.openType = openType;
    }

    public void setOpposeCnt(int opposeCnt) {
        this.opposeCnt = opposeCnt;
    }

    public void setOriginSourceName(String originSourceName) {
        this.originSourceName = originSourceName;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setRecoid(String recoid) {
        this.recoid = recoid;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowImpressionUrl(String showImpressionUrl) {
        this.showImpressionUrl = showImpressionUrl;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Map<String,String> getAdContent() {
        return adContent;
    }

    public void setSupportCnt(int supportCnt) {
        this.supportCnt = supportCnt;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public Object getExtra() {
        return extra;
    }
    public List<String> getCategory() {
        return category;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCmtUrl() {
        return cmtUrl;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getCommentCnt() {
        return commentCnt;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
    public String getContent() {
        return content;
    }

    public int getContentLength() {
        return contentLength;
    }

    public long getGrabTime() {
        return grabTime;
    }
    public String getId() {
        return id;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public int getItemType() {
        return itemType;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public int getOpenType() {
        return openType;
    }

    public int getOpposeCnt() {
        return opposeCnt;
    }

    public String getOriginSourceName() {
        return originSourceName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getRecoid() {
        return recoid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowImpressionUrl() {
        return showImpressionUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getSummary() {
        return summary;
    }
    public int getSupportCnt() {
        return supportCnt;
    }


    public List<String> getTags() {
        return tags;
    }

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    /**
     * Quotes string fields, prints lists and maps through their own toString, and prints null
     * values as null. content appears in full, so the output grows with the article, and
     * landingUrl is not included.
     */
    @Override
    public String toString() {
        return "Article{" +
                "recoid='" + recoid + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", itemType="+ itemType +
                ", styleType="+ styleType +
                ", grabTime="+ grabTime +
                ", publishTime="+ publishTime +
                ", url='"+ url + '\'' +
                ", sourceName='"+ sourceName + '\'' +
                ", originSourceName='"+ originSourceName + '\'' +
                ", summary='"+ summary + '\'' +
                ", tags=" + tags +
                ", category=" + category +
                ", content='" + content + '\'' +
                ", contentLength=" + contentLength +
                ", thumbnails=" + thumbnails +
                ", bottomleftmark=" + bottomLeftMark +
                ", images=" + images +
                ", commentCnt=" + commentCnt +
                ", videos=" + videos +
                ", shareUrl='" + shareUrl + '\'' +
                ", cmtUrl='" + cmtUrl + '\'' +
                ", showImpressionUrl='" + showImpressionUrl + '\'' +
                ", likeCnt=" + likeCnt +
                ", supportCnt=" + supportCnt +
                ", opposeCnt=" + opposeCnt +
                ", adContent=" + adContent +
                ", ad_content_click_ad_url_array=" + adClickUrlArray +
                ", ad_content_show_ad_url_array=" + adShowUrlArray +
                ", fl_article_content_click_url_array=" + flClickUrlArray +
                ", BottomLeftMark=" + extra +
                ", openType=" + openType +
                '}';
    }
}
