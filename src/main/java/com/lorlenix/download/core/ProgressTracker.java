/*
 * Feeds byte counts from a running download into its DownloadInfo, keeping progress and a speed
 * measured roughly once per second, and forwards numbered events to a ProgressListener. After
 * stop, the speed is zeroed, one last event is sent, and all later events and errors are dropped.
 */
package com.lorlenix.download.core;

import android.os.SystemClock;

public class ProgressTracker {

    private DownloadInfo    info;
    private boolean       stopped = false;
    private ProgressListener   listener;
    private long          windowStartTime = -1;
    private long          bytesInWindow = 0;

    public ProgressTracker(DownloadInfo info, ProgressListener listener) {
        this.info = info;
        this.listener = listener;
    }

    /**
     * 计算缓冲区的速度
     * @param len 读取的数据段
     */
	private void updateSpeed(int len) {
        long now = SystemClock.elapsedRealtime();

        if (-1 == windowStartTime) {
            // 开始新的统计周期, 初始化时间和字节数
            windowStartTime = now;
            bytesInWindow = 0;
        }
        // Bytes pile up until more than 1000 ms have passed, and then speed is bytes per second
        // over that window: 300000 bytes over 1500 ms gives 200000. The window then resets, and
        // the next call starts a fresh count.
        long tecTime = now - windowStartTime;
        if (tecTime > 1000) {
            // 大于1秒就计算一次
            bytesInWindow += len;
            info.speed = (int) (bytesInWindow * 1000.0 / tecTime);
            
            windowStartTime = -1;
        } else {
            bytesInWindow += len;
        }
    }

    private void clearSpeed() {
        info.speed = 0;
        notifyListener(10003);
    }

    private void notifyListener(int eventCode) {
        if (stopped) {
            return;
        }
        listener.onEvent(eventCode, info);
    }

    /* 下载中的进度还是需要更新的 */
    public void addProgress(int bytesAdded) {
        updateSpeed(bytesAdded);
        info.progress += bytesAdded;
        notifyListener(10003);
    }

    public void stop() {
        // clearSpeed runs before stopped is set, so its final event still reaches the listener.
        clearSpeed();
        stopped = true;
        listener = null;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public void onError(DownloadException e) {
        if (stopped) {
            return;
        }
        e.setDownloadInfo(info);
        listener.onEvent(10005, e);
    }

    public void notifyStarted() {
        notifyListener(10004);
    }

    public void notifyPaused() {
        notifyListener(10006);
    }

    public void notifyFinished() {
        notifyListener(10007);
    }

    public void setTotal(int total) {
        info.total = total;
        notifyListener(10002);
    }

}
