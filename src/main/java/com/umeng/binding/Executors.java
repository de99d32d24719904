/*
 * Supplies two shared Executor instances, one that posts each Runnable to the Android main looper
 * and one that runs it at once on the calling thread. A helper also stops an ExecutorService and
 * blocks until it ends.
 */
package com.umeng.binding;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class Executors {
    private static final Executor MAIN_THREAD_EXECUTOR =
            new Executor() {
                private final Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void execute(@NonNull Runnable command) {
                    // The command runs later on the main thread, never inside execute itself.
                    handler.post(command);
                }
            };

    private static final Executor DIRECT_EXECUTOR =
            new Executor() {
                @Override
                public void execute(@NonNull Runnable command) {
                    // Runs synchronously, so any exception reaches the caller of execute.
                    command.run();
                }
            };

    private Executors() {
    }

    public static Executor directExecutor() {
        return DIRECT_EXECUTOR;
    }

    public static Executor mainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    @VisibleForTesting
    public static void shutdownAndAwaitTermination(ExecutorService pool) {
        // Pending tasks are dropped at once and running ones interrupted; the call waits up to
        // about 10 seconds in total before throwing.
        pool.shutdownNow();
        try {
            if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
                pool.shutdownNow(); // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Failed to shutdown");
                }
            }
        } catch (InterruptedException ie) {
            // The interrupt flag is restored so code up the stack still sees the interruption.
            pool.shutdownNow();
            Thread.currentThread().interrupt();
            throw new RuntimeException(ie);
        }
    }
}
