/*
 * Runs downloads as a singleton. Actions are marshalled to the main thread, where task status in
 * DownloadManager2 and the workers and stopping maps change. Each DownloadWorker runs on a cached
 * thread pool and reports through WorkerListener, which posts back to the main thread. schedule
 * alone starts waiting tasks; it reruns after init, on connectivity broadcasts, on manager code 1,
 * and when a worker ends or a task is paused or deleted. A stopped worker blocks restarting its id
 * until its thread reports an end.
 */
package com.umeng.binding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.lorlenix.download.core.DebouncedTask;
import com.lorlenix.download.core.DownloadCallback;
import com.lorlenix.download.core.DownloadException;
import com.lorlenix.download.core.DownloadInfo;
import com.lorlenix.download.core.DownloadManager2;
import com.lorlenix.download.core.DownloadWorker;
import com.lorlenix.download.core.ProgressListener;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载引擎: 任务状态由 DownloadManager2 保存, 每个运行中的任务由一个 DownloadWorker 下载.
 * 状态值同 android.app.DownloadManager: 1 等待, 2 下载中, 4 暂停, 8 完成, 16 失败.
 * 任务状态的改变都在主线程进行, 回调 {@link DownloadEngineListener} 也在主线程.
 */
public class DownloadEngine {

    /** 等待网络, 同 DownloadManager.PAUSED_WAITING_FOR_NETWORK */
    public static final int REASON_WAITING_FOR_NETWORK = 2;
    /** 等待WLAN, 同 DownloadManager.PAUSED_QUEUED_FOR_WIFI */
    public static final int REASON_QUEUED_FOR_WIFI = 3;

    /** 进度回调的最小间隔(毫秒) */
    private static final int PROGRESS_INTERVAL = 500;

    /**
     * 引擎配置
     */
    public static class a {
        /**
         * Static and shared by every engine; schedule reads it, so lowering it only blocks new
         * starts and never stops workers already running.
         */
        private static int maxRunning = 3;

        /** 设置同时下载的最大任务数 */
        public static void c(int max) {
            // Takes effect the next time schedule runs; nothing here calls schedule, so a higher
            // limit starts nothing until another event triggers it.
            maxRunning = max;
        }
    }

    private static DownloadEngine instance;

    private Context context;
    private DownloadManager2 manager;
    private Handler mainHandler;
    private ExecutorService executor;
    private DebouncedTask progressRefresh;
    /**
     * True while a progress Runnable is queued for the main thread, so a burst of progress events
     * from worker threads posts one Runnable instead of one per event.
     */
    private final AtomicBoolean progressPosted = new AtomicBoolean(false);
    /** 正在下载的任务 */
    private final Map<Integer, DownloadWorker> workers = new HashMap<Integer, DownloadWorker>();
    /** 已要求停止、线程尚未结束的任务; 结束前不重新开始, 以免两个线程写同一个临时文件 */
    private final Map<Integer, DownloadWorker> stopping = new HashMap<Integer, DownloadWorker>();
    /**
     * Copy-on-write lets the callback loops iterate while a listener is added or removed, e.g. a
     * listener removing itself inside its own callback.
     */
    private final List<DownloadEngineListener> listeners = new CopyOnWriteArrayList<DownloadEngineListener>();

    /**
     * Synchronized so threads calling it at once get the same instance; the instance is not usable
     * until j has run, since runOnMain and the actions need mainHandler and manager.
     */
    public static synchronized DownloadEngine h() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    /**
     * 初始化, 在主线程调用一次
     */
    public void j(Context context) {
        // manager doubles as the initialised flag here and in schedule, so a second call returns
        // before creating another pool or receiver.
        if (manager != null) {
            return;
        }
        // Application context, because the engine is held in a static field for the life of the
        // process.
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // The pool creates threads as needed; the concurrency limit comes from schedule, not from
        // the pool.
        executor = Executors.newCachedThreadPool();
        progressRefresh = new DebouncedTask() {
            @Override
            protected void onFire() {
                dispatchProgress();
            }
        };
        // Created with managerCallback, so status reports from the manager reach schedule and the
        // listeners.
        manager = new DownloadManager2(this.context, managerCallback);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                schedule();
            }
        }, filter);
        // Posted, so callbacks registered right after init (DownloadHelper) see the first starts.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                schedule();
            }
        });
    }

    /**
     * 添加并开始一个下载任务
     */
    public void enqueue(final DownloadTaskRequest request) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                DownloadInfo task = manager.addTask(request);
                if (task != null) {
                    // Workers are created only in schedule, so this call does not itself launch a
                    // download thread.
                    manager.startTask(task);
                }
            }
        });
    }

    /** 根据URL获取任务 */
    public DownloadInfo g(String url) {
        // Unlike the actions below, this is not marshalled to the main thread and reads the
        // manager on the caller's thread.
        return manager.getTaskByUrl(url);
    }

    /** 删除任务记录, 保留已下载的文件 */
    public void a(int id) {
        b(id, false);
    }

    /**
     * 删除任务
     * @param deleteFile 是否同时删除下载的文件
     */
    public void b(final int id, final boolean deleteFile) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                DownloadInfo task = manager.getTaskById(id);
                if (task == null) {
                    return;
                }
                // The worker is stopped before the record is deleted; it waits in stopping until
                // its end event arrives.
                stopWorker(id);
                manager.deleteTask(task);
                if (deleteFile) {
                    // File.delete's result is ignored, so a file that cannot be deleted stays on
                    // disk without notice.
                    new File(task.getLocalPath()).delete();
                }
                // Deleting a running task frees a slot, so the next waiting task can start.
                schedule();
            }
        });
    }

    /**
     * 从头重新下载任务
     */
    public void n(final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                DownloadInfo task = manager.getTaskById(id);
                if (task == null) {
                    return;
                }
                stopWorker(id);
                // Dropping the temp file drops the partial data, so the restart begins from the
                // start, unlike q, which keeps it.
                new File(task.getTempPath()).delete();
                // Marked waiting with no reason; schedule will not start it while its old worker
                // is still in stopping.
                manager.setStatus(task, 1, DownloadInfo.NONE);
                manager.restartTask(task);
            }
        });
    }

    /**
     * 暂停任务
     * @param reason 暂停原因
     */
    public void l(final int id, final int reason) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                DownloadInfo task = manager.getTaskById(id);
                // A finished task (8) cannot be paused, and an unknown id is ignored.
                if (task == null || task.getStatus() == 8) {
                    return;
                }
                stopWorker(id);
                // Status 4 keeps the caller's reason, e.g. REASON_QUEUED_FOR_WIFI. schedule skips
                // status 4, so the task stays paused until q or n.
                manager.setStatus(task, 4, reason);
                // Stopping a worker frees a slot, so another waiting task may start.
                schedule();
            }
        });
    }

    /**
     * 继续下载任务, 从已下载的位置续传
     */
    public void q(final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                DownloadInfo task = manager.getTaskById(id);
                // Completed tasks are left alone; paused or failed tasks (4 or 16) go back to
                // waiting.
                if (task == null || task.getStatus() == 8) {
                    return;
                }
                // Unlike n, the temp file is kept here.
                manager.setStatus(task, 1, DownloadInfo.NONE);
                manager.startTask(task);
            }
        });
    }

    /** 设置任务是否允许使用移动网络 */
    public void p(DownloadInfo task, boolean allow) {
        // Not marshalled to the main thread and does not call schedule, so a task waiting for WLAN
        // starts only at the next schedule run.
        manager.setAllowMobileNet(task, allow);
    }

    /** 添加回调 */
    public void o(DownloadEngineListener listener) {
        // The contains check makes adding the same listener twice a no-op.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 移除回调 */
    public void r(DownloadEngineListener listener) {
        listeners.remove(listener);
    }

    //------------------------------------------------------------------------

    private final DownloadCallback managerCallback = new DownloadCallback() {
        @Override
        public void onStatusChanged(DownloadInfo task, int code) {
            // Listeners get a one-element list here, while progress callback a gets every running
            // task.
            List<DownloadInfo> tasks = Collections.singletonList(task);
            switch (code) {
                case 1:
                    // Code 1 reruns schedule, so a task set to waiting by n or q can start without
                    // another trigger.
                    schedule();
                    break;
                case 2:
                    for (DownloadEngineListener listener : listeners) {
                        // c for code 2 and b for code 4; other codes, such as 8 or 16, reach no
                        // listener here.
                        listener.c(tasks);
                    }
                    break;
                case 4:
                    for (DownloadEngineListener listener : listeners) {
                        listener.b(tasks);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDestroy() {
            // Drops every callback when the manager reports that it is destroyed.
            listeners.clear();
        }
    };

    /**
     * 在网络和并发数允许时, 开始等待中的任务
     */
    private void schedule() {
        if (manager == null) {
            return;
        }
        for (DownloadInfo task : manager.getUnfinishedTasks()) {
            // Only waiting tasks (status 1) are considered; running, paused, finished or failed
            // ones are skipped.
            if (task.getStatus() != 1) {
                continue;
            }
            int id = task.getId();
            // Skip tasks that already have a worker or whose stopped worker has not ended yet.
            if (workers.containsKey(id) || stopping.containsKey(id)) {
                continue;
            }
            if (workers.size() >= a.maxRunning) {
                // break rather than continue, because once the limit is reached no later task can
                // start. With maxRunning 3 and three workers, a fourth waiting task stays at
                // status 1 until a worker ends.
                break;
            }
            int waitReason = getWaitReason(task);
            if (waitReason != DownloadInfo.NONE) {
                // The task stays at status 1 but records why it waits. continue lets a later task
                // that allows mobile data start meanwhile, and the next connectivity broadcast
                // reruns this loop.
                manager.setStatus(task, 1, waitReason);
                continue;
            }
            startWorker(task);
        }
    }

    /**
     * 任务需要等待网络时返回等待原因, 否则返回 NONE.
     * 开启"仅WLAN下载"(key_wlan_auto_download)时, 移动网络下只开始允许使用移动网络的任务.
     */
    private int getWaitReason(DownloadInfo task) {
        // Read once per task, so a network change during the loop only affects tasks checked after
        // it.
        int type = NetworkUtils.getInstance().getNetworkType(context);
        if (type == NetworkUtils.TYPE_NONE) {
            return REASON_WAITING_FOR_NETWORK;
        }
        // Example: on mobile data with key_wlan_auto_download on, a task without mobile permission
        // waits with reason 3 while one with permission starts; with the setting off, both start.
        if (type != NetworkUtils.TYPE_WIFI && !task.isAllowMobileNet()
                && AppSettings.getSettingBoolean(AppSettings.WLAN_AUTO_DOWNLOAD_KEY, false)) {
            return REASON_QUEUED_FOR_WIFI;
        }
        return DownloadInfo.NONE;
    }

    private void startWorker(DownloadInfo task) {
        // Status 2 is set before the worker is queued, so dispatchProgress counts the task as
        // running from this moment.
        manager.setStatus(task, 2, DownloadInfo.NONE);
        WorkerListener listener = new WorkerListener(task.getId());
        DownloadWorker worker = new DownloadWorker(task, listener);
        // Listener and worker each need the other, so the reference is set after construction;
        // onWorkerEnded compares against it.
        listener.worker = worker;
        workers.put(task.getId(), worker);
        executor.execute(worker);
    }

    private void stopWorker(int id) {
        DownloadWorker worker = workers.remove(id);
        if (worker != null) {
            worker.stop();
            // The worker no longer counts against maxRunning but still blocks a restart of this id
            // until onWorkerEnded removes it. If an earlier worker for this id is still here, it
            // is replaced, and its end event then matches neither map.
            stopping.put(id, worker);
        }
    }

    private void dispatchProgress() {
        // Rebuilt from the manager each time, so listeners see every current status-2 task, not
        // just the one that reported progress.
        List<DownloadInfo> running = new ArrayList<DownloadInfo>();
        for (DownloadInfo task : manager.getUnfinishedTasks()) {
            if (task.getStatus() == 2) {
                running.add(task);
            }
        }
        // No callback when nothing is downloading, e.g. when the last worker ended before the
        // debounced tick fired.
        if (running.isEmpty()) {
            return;
        }
        for (DownloadEngineListener listener : listeners) {
            listener.a(running);
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the action runs inline; from other threads it is posted, so the
        // public method returns before it takes effect.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 接收一个 DownloadWorker 的事件 (工作线程), 转到主线程更新任务
     */
    private class WorkerListener implements ProgressListener {
        private final int id;
        /**
         * Set in startWorker before the worker is executed.
         */
        private DownloadWorker worker;

        WorkerListener(int id) {
            this.id = id;
        }

        @Override
        public void onEvent(final int eventCode, DownloadInfo info) {
            switch (eventCode) {
                case 10002:
                case 10003:
                    // Only the first progress event since the last post queues a Runnable; later
                    // ones are dropped until it runs. While progressRefresh is pending it is not
                    // re-armed, so a burst of events leads to one dispatchProgress, 500 ms after
                    // the first of them.
                    if (progressPosted.compareAndSet(false, true)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before arming the refresh, so an event arriving after
                                // this point posts again.
                                progressPosted.set(false);
                                if (!progressRefresh.isPending()) {
                                    progressRefresh.schedule(PROGRESS_INTERVAL);
                                }
                            }
                        });
                    }
                    break;
                case 10006:
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When this worker is current, only its workers entry is removed; the
                            // task status is left as is and schedule is not rerun here.
                            onWorkerEnded();
                        }
                    });
                    break;
                case 10007:
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean current = onWorkerEnded();
                            DownloadInfo task = manager.getTaskById(id);
                            // A current worker marks the task complete. A stopped worker completes
                            // it only if the task is paused (4), so a download that finished while
                            // being paused still ends as 8. Deleted tasks, and tasks set to 1 by
                            // n, are left alone.
                            if (task != null && (current || task.getStatus() == 4)) {
                                manager.setStatus(task, 8, DownloadInfo.NONE);
                            }
                            // Completion frees a slot, so the next waiting task can start.
                            schedule();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEvent(int eventCode, final DownloadException error) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean current = onWorkerEnded();
                    DownloadInfo task = manager.getTaskById(id);
                    // Only the current worker's error changes status; an error from a stopped
                    // worker, e.g. after pause or delete, leaves the status that action set.
                    if (current && task != null) {
                        // With no network the failure becomes waiting (status 1, reason 2), so the
                        // next connectivity broadcast retries it; otherwise the task fails with 16
                        // and the exception's reason.
                        if (NetworkUtils.getInstance().getNetworkType(context) == NetworkUtils.TYPE_NONE) {
                            manager.setStatus(task, 1, REASON_WAITING_FOR_NETWORK);
                        } else {
                            manager.setStatus(task, 16, error.getReason());
                        }
                    }
                    schedule();
                }
            });
        }

        /**
         * 工作线程结束时调用
         * @return 这个工作线程是否仍是任务当前的下载线程(未被停止)
         */
        private boolean onWorkerEnded() {
            // Compared by identity: the entry counts only if it is this very worker, since a later
            // start may have put a new worker under the same id.
            if (workers.get(id) == worker) {
                workers.remove(id);
                return true;
            }
            if (stopping.get(id) == worker) {
                stopping.remove(id);
                // Clearing stopping may unblock a waiting task with this id, e.g. one restarted by
                // n, so schedule runs again.
                schedule();
            }
            // Also false when the worker is in neither map, e.g. after a second stopWorker
            // replaced it in stopping.
            return false;
        }
    }

}
