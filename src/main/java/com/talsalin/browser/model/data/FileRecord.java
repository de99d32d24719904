/*
 * Mutable bean for one recommended-URL entry. Its field names differ from their meanings, as the
 * class comment maps, and url sits beside them.
 */
package com.talsalin.browser.model.data;

/**
 * 推荐网址集合中的一条，对应 tb_recommend_urlset 的一行：name 为标题，mime 为显示地址，path 为最终地址，thumb 为图标地址。
 */
public class FileRecord {
    private int id;
    private String name;
    private String url;
    private String mime;
    /**
     * path holds the final address and mime the address shown, so code that opens the entry should
     * read path.
     */
    private String path;
    private String thumb;
    /**
     * Only a getter exists here, so state stays 0 unless it is filled some other way.
     */
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getState() {
        return state;
    }
}
