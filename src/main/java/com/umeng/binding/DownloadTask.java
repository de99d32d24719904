/*
 * Describes one download: its source URL, display name and save path, plus an optional callback, a
 * finished flag and a lazily built JSON object of string extras. All state comes from the
 * constructor or the setters with no checks, and DownloadCallback reports success together with
 * the download library's DownloadInfo.
 */
package com.umeng.binding;

import com.lorlenix.download.core.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadTask implements DownloadItem {

    private String url;
    private String name;
    private String savePath;
    private JSONObject extras;
    private DownloadCallback callback;
    private boolean finished;

    public DownloadTask(String url, String name, String savePath) {
        this.url = url;
        this.name = name;
        this.savePath = savePath;
    }

    /**
     * Returns null until the first putExtra, and after that the same JSONObject that putExtra
     * writes to.
     */
    public JSONObject getExtras() {
        return extras;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadCallback getCallback() {
        return this.callback;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public void putExtra(String key, String value) {
        if (this.extras == null) {
            this.extras = new JSONObject();
        }

        // A JSONException is printed and that extra is not stored; the caller is not told.
        try {
            this.extras.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public interface DownloadCallback {

        void onResult(boolean success, DownloadInfo downloadInfo);

    }
}
