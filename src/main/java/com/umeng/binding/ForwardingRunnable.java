package com.umeng.binding;

/**
 * Runs the task held by the handle's worker.
 */
class ForwardingRunnable implements Runnable {

    final TaskHandle host;

    ForwardingRunnable(TaskHandle host) {
        this.host = host;
    }

    /**
     * Reads the task through host when run, not when constructed.
     */
    @Override public void run() {
        host.worker.task.run();
    }
}
