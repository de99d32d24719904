/*
 * Keeps an ordered list of the application's live activities, fed by one set of lifecycle
 * callbacks registered in init, and passes each activity creation on to the callbacks added with
 * J. Activities are appended on creation, moved to the end on resume and removed on destruction,
 * so the last element is the most recently resumed or created activity still alive. s reads that
 * element and getActivities copies the whole list. Every access to the list locks on the list
 * itself, and nothing is tracked until init has run.
 */
package com.github.drarilio.activity.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录存活的 Activity：s() 取最上层的一个，J(c) 注册 Activity 创建回调。
 * 需在 Application.onCreate 中调用 init(Application)。
 */
public final class ActivityMonitor {
    /**
     * Bottom-to-top order: index 0 is the oldest survivor and the last index is the most recently
     * resumed or created activity.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Copy-on-write, so J can add a callback while onActivityCreated is iterating, without a
     * ConcurrentModificationException.
     */
    private static final List<c> createCallbacks = new CopyOnWriteArrayList<>();
    private static Application application;

    private ActivityMonitor() {
    }

    /**
     * Repeating the call with the same Application returns early, so its callbacks are registered
     * only once. A different Application clears the list and registers another set of callbacks.
     */
    public static synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        synchronized (activities) {
            activities.clear();
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                boolean isAppLaunch;
                synchronized (activities) {
                    // The check and the add share one lock, so two creations cannot both see an
                    // empty list. The flag is true only for the first activity after the list
                    // became empty.
                    isAppLaunch = activities.isEmpty();
                    activities.add(activity);
                }
                // Callbacks run outside the lock and after the add, so a callback can call s or
                // getActivities and already sees the new activity as the top one.
                for (c callback : createCallbacks) {
                    callback.a(activity, savedInstanceState, isAppLaunch);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the top one.
                synchronized (activities) {
                    // Only activities that are already tracked are moved, so one created before
                    // init is never added here. Example: [A, B, C] with A resuming becomes [B, C,
                    // A].
                    if (activities.remove(activity)) {
                        activities.add(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    // Removing an activity that is not tracked leaves the list unchanged.
                    activities.remove(activity);
                }
            }
        });
    }

    /**
     * 注册 Activity 创建回调。
     */
    public static void J(c callback) {
        createCallbacks.add(callback);
    }

    /**
     * @return 最上层的存活 Activity，没有时为 null
     */
    public static Activity s() {
        synchronized (activities) {
            // Returns null rather than throwing when nothing is alive, including before init.
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * @return 所有存活的 Activity，自底向上
     */
    public static List<Activity> getActivities() {
        synchronized (activities) {
            // Returns a snapshot, so callers can iterate it, for example to finish each activity,
            // while destruction callbacks change the real list.
            return new ArrayList<>(activities);
        }
    }
}
