/*
 * Runs onFire once after a delay, and each schedule call cancels any earlier posted run and
 * restarts the wait, while flush runs a pending call immediately instead. The Handler is created
 * in the constructor, so runs are posted to the Looper of the thread that built the object.
 */
package com.lorlenix.download.core;

import android.os.Handler;

public abstract class DebouncedTask {

    private boolean pending;
    private Runnable task;
    private Handler handler;

    public DebouncedTask() {
        task = new Runnable() {
            @Override
            public void run() {
                pending = false;
                onFire();
            }
        };
        handler = new Handler();
    }

    protected abstract void onFire();

    public final void flush() {
        if (!isPending()) {
            return;
        }
        cancel();
        onFire();
    }

    public final void cancel() {
        pending = false;
        handler.removeCallbacks(task);
    }

    public boolean isPending() {
        return pending;
    }

    public void schedule(int delay) {
        cancel();
        pending = true;
        handler.postDelayed(task, delay);
    }

}
