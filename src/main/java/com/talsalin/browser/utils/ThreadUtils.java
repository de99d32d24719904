/*
 * Runs fire-and-forget tasks on one shared cached thread pool, which starts threads as needed and
 * reuses idle ones.
 */
package com.talsalin.browser.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，执行不需要结果的短任务（上报、统计）。
 */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
