/*
 * Checked exception that carries an int reason code and, optionally, the task it concerns,
 * attached afterwards with setDownloadInfo.
 */
package com.lorlenix.download.core;

/**
 * 下载失败的原因; reason 用作任务的状态原因值.
 */
public class DownloadException extends Exception {

    private final int reason;
    /**
     * Not final and null until setDownloadInfo is called, so getDownloadInfo can return null.
     */
    private DownloadInfo info;

    public DownloadException(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public DownloadException(int reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    public void setDownloadInfo(DownloadInfo info) {
        this.info = info;
    }

}
