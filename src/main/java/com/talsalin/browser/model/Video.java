/*
 * Serializable video record built by chained with-methods, each setting one field and returning
 * this instance. url and videoId start empty, and length and viewCnt start at 0.
 */
package com.talsalin.browser.model;

import java.io.Serializable;

public class Video implements Serializable {
    private String url = "";
    private String videoId = "";
    private long length;
    /**
     * Each video starts with its own empty Thumbnail, so getPoster is not null unless
     * withPoster(null) is called; withPoster keeps the reference it is passed.
     */
    private Thumbnail poster = new Thumbnail();
    private int viewCnt;


    public long getLength() {
        return length;
    }

    public Thumbnail getPoster() {
        return poster;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getViewCnt() {
        return viewCnt;
    }


    public Video withLength(long length) {
        this.length = length;
        return this;
    }

    public Video withPoster(Thumbnail poster) {
        this.poster = poster;
        return this;
    }

    public Video withUrl(String url) {
        this.url = url;
        return this;
    }

    public Video withVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }


    public Video withViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
        return this;
    }

    /**
     * The poster prints through Thumbnail's own toString, nested inside the brackets.
     */
    @Override
    public String toString() {
        return "Video [url=" + url + ", videoId=" + videoId + ", length="
                + length + ", poster=" + poster + ", viewCnt=" + viewCnt + "]";
    }
}
