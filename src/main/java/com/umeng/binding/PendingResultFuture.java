/*
 * Future over a TaskHandle that supports cancellation only: cancel forwards to the task once and
 * records it, isCancelled reports that flag, and get, timed or untimed, and isDone throw a
 * RuntimeException.
 */
package com.umeng.binding;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class PendingResultFuture implements Future {
    private TaskHandle task;

    private boolean cancelled;

    public PendingResultFuture(TaskHandle task) {
        this.task = task;
    }


    public Response2 getResult() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    public Response2 getResultWithTimeout() throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The flag makes repeated calls forward to the task only once; mayInterruptIfRunning is
        // ignored.
        if (!cancelled) {
            task.cancel();
            cancelled = true;
        }
        // Returns true on every call, including repeats after the first cancel.
        return true;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return getResult();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
        throws InterruptedException, ExecutionException, TimeoutException {
        return getResultWithTimeout();
    }
}
