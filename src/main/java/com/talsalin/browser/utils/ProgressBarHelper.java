/*
 * Moves a ProgressBar forward on a background thread while a page loads, with steps that speed up,
 * until it reaches 90, the page reports 90 or more, or pageState leaves STATE_RUNNING. Callers
 * update pageProgress and pageState through the setters and call start to begin a run.
 */
package com.talsalin.browser.utils;

import android.widget.ProgressBar;

import com.talsalin.browser.BrowserApp;

/**
 * 页面加载时自动推进进度条的辅助类
 */

public class ProgressBarHelper {

    private static final String LOG_TAG = "ProgressBarHelper";
    public static final int STATE_RUNNING = 0;
    public static final int STATE_IDLE = 1;

    private static final int INITIAL_PROGRESS = 0;
    private static final int MAX_TICKS = 30;
    private static final int MIN_SLEEP_MS = 10;

    private int progress = INITIAL_PROGRESS;
    private Thread autoThread;

    private void createThread() {
        autoThread = new Thread(
                () -> runProgressTask());
    }

    /**
     * 自动推进的进度上限
     */
    public static final int PROGRESS_COMPLETE = 90;

    private int pageProgress = 0;
    private int pageState = STATE_IDLE;


    private void runProgressTask() {
        int tick = MAX_TICKS;
        while (pageState == STATE_RUNNING) {
            // Sleeps 29, 28 … 10 ms, then 10 ms per step; reaching 90 takes 20 steps totalling 390
            // ms plus 70 steps at 10 ms, about 1.09 s.
            long sleepTime = --tick < MIN_SLEEP_MS ? MIN_SLEEP_MS : tick;
            try {
                Thread.sleep(sleepTime);

                LogUtils.warn(LOG_TAG, "runProgressTask is runing = mAutoThread = " + autoThread.hashCode());

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            progress++;
            ProgressBar progressBar = BrowserApp.getInstance().getProgressBar();
            if (progressBar == null) {
                // The browser screen, and its bar, went while this tick slept.
                break;
            }
            progressBar.setProgress(progress);
            if (progress != PROGRESS_COMPLETE && (pageProgress < PROGRESS_COMPLETE)) {


            } else {
                // progress is reset only here, so a run ended by a state change resumes from its
                // last value.
                progress = INITIAL_PROGRESS;
                break;
            }
        }

    }

    private void startProgress() {
        LogUtils.warn(LOG_TAG, "mCurrtPageState = " + pageState);
        // A run that finishes on its own leaves pageState at STATE_RUNNING, so either this reset
        // or setPageState(STATE_IDLE) is needed before another thread can start.
        if (pageProgress >= PROGRESS_COMPLETE) {
            pageState = STATE_IDLE;
        }
        if (pageState == STATE_IDLE) {
            pageState = STATE_RUNNING;
            createThread();
            autoThread.start();


        } else {
            return;
        }
    }

    public void start() {
        startProgress();
    }

    public void setPageState(int pageState) {
        this.pageState = pageState;
    }

    public void setPageProgress(int pageProgress) {
        this.pageProgress = pageProgress;
    }


}
