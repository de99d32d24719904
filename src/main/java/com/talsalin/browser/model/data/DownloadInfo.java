/*
 * Mutable bean for one saved offline page. It holds its title, source URL, local file path, save
 * time, icon, extra JSON data and a display size string.
 */
package com.talsalin.browser.model.data;

import android.graphics.Bitmap;
import org.json.JSONObject;

/**
 * 离线网页，对应 tb_offline 的一行。
 */
public class DownloadInfo {
    private int id;
    private String title;
    private String url;
    /**
     * Path of the saved copy on the device, kept separate from url, which is where the page came
     * from.
     */
    private String localPath;
    private long saveTime;
    private Bitmap icon;
    /**
     * Free-form JSON kept as the object itself; no keys are read or required here.
     */
    private JSONObject extraInfo;
    /**
     * A String, so any formatting of the size is done before it is set.
     */
    private String fileSize;
    /**
     * Readable here but settable by no method of this class, so it stays 0 unless filled some
     * other way.
     */
    private int flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getFlag() {
        return flag;
    }
}
