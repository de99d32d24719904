/*
 * Wraps a FutureTask in a Worker. cancel passes true, so a task that is already running has its
 * thread interrupted, and one that has not started never runs.
 */
package com.umeng.binding;

import java.util.concurrent.FutureTask;

/**
 * 一个可取消的后台任务：worker 持有要执行的 task，cancel() 取消它。
 */
class TaskHandle {

    final Worker worker;

    TaskHandle(FutureTask<?> task) {
        this.worker = new Worker(task);
    }

    void cancel() {
        worker.task.cancel(true);
    }

    static final class Worker {
        final FutureTask<?> task;

        Worker(FutureTask<?> task) {
            this.task = task;
        }
    }
}
