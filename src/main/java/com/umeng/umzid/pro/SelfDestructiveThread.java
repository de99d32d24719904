/*
 * Runs tasks one at a time on a background HandlerThread that is created on demand and quits once
 * it has been idle for f milliseconds after its last task. Every post goes through e(), which
 * holds lock a while it creates the thread and handler if they are absent, cancels any pending
 * quit, and queues the task as a message. Callback e hands each task to d(), which runs it and
 * sets the delayed quit again. c() tears the thread down when that quit fires with no task queued.
 * f() delivers a result back on the caller's Looper thread, while g() blocks the caller until the
 * result arrives or the timeout passes.
 */
package com.umeng.umzid.pro;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.GuardedBy;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handler thread which automatically quits itself in idle.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class SelfDestructiveThread {
    // quits the thread unless a task is still queued
    private static final int j = 0;
    // runs the Runnable carried in the message
    private static final int i = 1;
    /**
     * Lock for b, c and d. The message callback and all public calls take it, so the thread and
     * handler are created and torn down together.
     */
    private final Object a = new Object();
    /**
     * Name given to every HandlerThread this object starts; the same name is reused after each
     * restart.
     */
    private final String h;
    /**
     * Priority passed to the HandlerThread constructor on every restart.
     */
    private final int g;
    /**
     * Idle delay in milliseconds that d() uses for the quit message; with 5000, the thread quits
     * about five seconds after the last task ends unless another task is posted first.
     */
    private final int f;

    /**
     * Null while no thread is running; c() clears it together with c, and e() sets both again.
     */
    @GuardedBy("mLock")
    private HandlerThread b;
    /**
     * Bound to b's Looper, so messages sent here run on that thread through callback e.
     */
    @GuardedBy("mLock")
    private Handler c;
    @GuardedBy("mLock")
    private int d;

    /**
     * Creates a handler thread which automatically quits itself in idle.
     *
     * @param threadName    the thread name of the handler thread
     * @param threadPriority   the thread priority of the handler thread
     * @param idleDelayMs  how long to wait before the handler thread quits in idle
     */
    public SelfDestructiveThread(String threadName, int threadPriority, int idleDelayMs) {
        this.h = threadName;
        this.g = threadPriority;
        this.f = idleDelayMs;
        // d counts how many threads have been started over this object's life. It never goes down
        // when a thread quits.
        this.d = 0;
    }

    /**
     * Runs on the handler thread. A message with any other what value is consumed and ignored.
     */
    private Handler.Callback e = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case j:
                    c();
                    return true;
                case i:
                    // The Runnable travels in msg.obj, where e() placed it through
                    // obtainMessage(i, r).
                    d((Runnable) msg.obj);
                    return true;
            }
            return true;
        }
    };

    private void e(Runnable r) {
        synchronized (a) {
            // The thread is created on first use and again after c() has quit it. Each start adds
            // one to d.
            if (b == null) {
                b = new HandlerThread(h, g);
                b.start();
                // getLooper blocks until the new thread has prepared its Looper, so the handler
                // can be bound right after start().
                c = new Handler(b.getLooper(), e);
                ++d;
            }
            // Cancelling a pending quit before queuing keeps the thread alive for this task. d()
            // arms the quit again after the task runs.
            c.removeMessages(j);
            // Tasks posted from several threads run one after another, in the order they were
            // queued, on the single handler thread.
            c.sendMessage(c.obtainMessage(i, r));
        }
    }

    @VisibleForTesting
    public int a() {
        synchronized (a) {
            // Read under the lock; for example, a post, an idle quit and another post leave this
            // at 2.
            return d;
        }
    }

    @VisibleForTesting
    public boolean b() {
        synchronized (a) {
            // True from the first post after a quit until the next idle quit.
            return b != null;
        }
    }

    void c() {
        synchronized (a) {
            // A task may be queued while the quit message is already being handled. In that case
            // the thread stays, and d() schedules a new quit after that task.
            if (c.hasMessages(i)) {
                return;
            }
            // quit() drops whatever is still queued, and the check above ensures no task message
            // is among it.
            b.quit();
            // Clearing both references makes the next e() start a fresh thread and handler.
            b = null;
            c = null;
        }
    }

    /**
     * The task runs outside the lock so other threads can post meanwhile. The quit is then set f
     * ms after the most recent task ends.
     */
    void d(Runnable r) {
        r.run();
        synchronized (a) {
            // Removing first keeps at most one quit pending, so the delay always counts from the
            // end of the latest task.
            c.removeMessages(j);
            c.sendMessageDelayed(c.obtainMessage(j), f);
        }
    }

    /**
     * The callback to get the async call result.
     *
     * @param <T>  the type of the result
     */
    public interface d<T> {
        /**
         * Invoked when the async call finished.
         *
         * @param result  the result data
         */
        void a(T result);
    }

    /**
     * Creates an async call and returns immediately.
     *
     * @param callable  the async task
     * @param callback  the callback to get the result
     * @param <T>  the result type
     */
    public <T> void f(final Callable<T> callable, final d<T> callback) {
        // This Handler binds to the calling thread's Looper. The caller therefore needs a Looper,
        // and the callback runs on that thread.
        final Handler callbackHandler = new Handler();
        // The wrapper runs on the handler thread: it calls the callable there, then hands the
        // result to callbackHandler for the caller's thread.
        e(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    // An exception from the callable is dropped. The callback then receives null.
                    result = callable.call();
                } catch (Exception ex) {
                }
                // Copied into a final local so the inner Runnable can capture it.
                final Object finalResult = result;
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //noinspection unchecked
                        callback.a((T) finalResult);
                    }
                });
            }
        });
    }

    /**
     * Creates a sync call and blocks the current thread until the result returns.
     *
     * @param callable  the task
     * @param timeoutMs  the blocking time before timeout
     * @param <T>  the result type
     * @return  the result
     */
    public <T> T g(final Callable<T> callable, int timeoutMs) throws InterruptedException {
        // A new lock, condition and flag are made for each call, so concurrent g() calls never
        // wake each other.
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final AtomicReference<T> result = new AtomicReference<>();
        // The waiter relies on pending rather than on the signal alone, which covers a task that
        // finishes before the wait begins.
        final AtomicBoolean pending = new AtomicBoolean(true);
        e(new Runnable() {
            @Override
            public void run() {
                try {
                    // A throwing callable leaves result null but still clears pending, so the
                    // caller gets null rather than a timeout.
                    result.set(callable.call());
                } catch (Exception ex) {
                }
                lock.lock();
                try {
                    pending.set(false);
                    condition.signal();
                } finally {
                    lock.unlock();
                }
            }
        });
        // The lock is taken before pending is checked. The task signals only under the same lock,
        // so a signal cannot slip in between the check and the wait.
        lock.lock();
        try {
            if (!pending.get()) {
                return result.get();
            }
            // For example, timeoutMs 500 gives 500000000 ns, and each awaitNanos call subtracts
            // the time it waited.
            long nanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
            do {
                try {
                    // awaitNanos returns the time left. Interrupts and spurious wakeups just loop
                    // back until pending clears or the time runs out.
                    nanos = condition.awaitNanos(nanos);
                } catch (InterruptedException ex) {
                }
                if (!pending.get()) {
                    return result.get();
                }
            } while (nanos > 0);
            // A timeout is reported as InterruptedException. The task still runs later, and its
            // result is not returned.
            throw new InterruptedException("timeout");
        } finally {
            // Runs on every exit path, including the timeout throw.
            lock.unlock();
        }
    }
}
