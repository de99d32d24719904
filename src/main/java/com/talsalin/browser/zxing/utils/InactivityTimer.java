/*
 * Finishes the activity after five minutes without onActivity calls, using a main-looper Handler
 * and one Runnable. Every reschedule removes the pending run first, and onPause and shutdown only
 * cancel, so start must be called again to resume.
 */
package com.talsalin.browser.zxing.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间（5 分钟）没有扫码结果时关闭扫码界面。
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** 重新开始计时 */
    public void start() {
        onActivity();
    }

    /** 有动作时重新计时 */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
