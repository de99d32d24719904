/*
 * Keeps a list f of pending update records, at most one from each of three policies, and decides
 * when each one runs. Connectivity, time-tick, time-change and alarm broadcasts reach receiver a,
 * which calls s(). On connectivity, s() schedules records in state 0; on the other broadcasts it
 * runs records whose time has passed. It then reloads f from the policies and sets a single alarm
 * for the earliest record. Scheduling a record may start UpdateService and marks it 1, while a due
 * record found offline is saved as 0 for the next connectivity event. q() and r() register and
 * unregister the receiver, and h() supplies the single instance.
 */
package com.umeng.umzid.pro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.talsalin.browser.ui.UpdateService;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.umeng.binding.BaseUpdateConfig;
import com.umeng.binding.DailyUpdateConfig;
import com.umeng.binding.UpdateRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton that collects update tasks from three policies. It runs them when they are due or when
 * the network returns, then sets an alarm for the next one.
 */
public class UpdateScheduler {
    /**
     * 单例
     */
    private static UpdateScheduler i;

    /**
     * 立即同步数据: 网络状态变化
     */
    private static final int g = 1;

    /**
     * 立即同步数据: 到达指定时间或系统时间变化
     */
    private static final int h = 2;

    /**
     * Each policy supplies at most one record and saves it again after its state changes; j() maps
     * update types 4, 5 and 6 to a, b and c.
     */
    private DailyUpdateConfig a;
    private HourlyUpdateConfig b;
    private HalfHourlyUpdateConfig c;
    /**
     * 待更新列表
     */
    private List<UpdateRecord> f = new ArrayList<>();

    /**
     * Obtained once in n(); o() sets the next alarm with it.
     */
    private AlarmManager d;

    private UpdateScheduler(Context context) {
        // n() must run first, because i() reads tasks from the policies it creates.
        n(context);
        i(context);
    }

    private void b(BaseUpdateConfig policy) {
        UpdateRecord task = policy.getUpdateConfig();
        // A policy with no task adds nothing, so f can hold fewer than three entries.
        if (task != null) {
            this.f.add(task);
        }
    }

    /**
     * 安排任务
     *
     * @param context Context
     * @param task UpdateRecord
     */
    private void c(Context context, UpdateRecord task) {
        if (task == null) { return; }

        // Both come from the same update type: type 5 gives the half-hour action and policy b,
        // while type 7 gives "" and no policy, so f() returns at once.
        String action = g(task.getUpdateType());
        BaseUpdateConfig policy = j(task.getUpdateType());
        f(context, policy, task, action);
    }

    /**
     * 有网络时安排任务，否则把任务存回
     *
     * @param context Context
     * @param task UpdateRecord
     */
    private void d(Context context, UpdateRecord task) {
        // Only m() calls this, for due records; offline, the record is saved as state 0, and the
        // next connectivity broadcast picks it up through e().
        if (NetworkUtils.getInstance().isNetworkAvailable(context)) {
            c(context, task);
        } else {
            t(task);
        }
    }

    /**
     * 安排待定任务
     *
     * @param context Context
     * @param task UpdateRecord
     */
    private void e(Context context, UpdateRecord task) {
        // On a connectivity event, only tasks in state 0 are scheduled. t() sets that state when a
        // task is put back while offline.
        if (task.getState() == 0) {
            c(context, task);
        }
    }

    private void f(Context context, BaseUpdateConfig policy, UpdateRecord task,
                           String action) {
        // An update type outside 4 to 6 has no policy, so nothing is started or saved.
        if (policy == null) return;

        if (policy.needStartService()) {
            // A policy that needs the service also needs a non-empty action. Otherwise the task is
            // neither marked nor saved.
            if (TextUtils.isEmpty(action)) return;

            // When the policy needs no service, this is skipped, but the record is still marked 1
            // and saved below.
            p(context, action);
        }

        // State 1 marks the task as scheduled, and t() resets it to 0. saveUpdateConfig stores the change.
        task.setState(1);
        policy.saveUpdateConfig(task);
    }

    /**
     * 获取单例
     *
     * @param context Context
     * @return UpdateScheduler
     */
    public static UpdateScheduler h(Context context) {
        // Not synchronized. Once the instance exists, later calls ignore their context.
        if (i == null) {
            i = new UpdateScheduler(context);
        }
        return i;
    }

    private void i(Context aContext) {
        // Cleared first so repeated reloads never add the same records twice.
        this.f.clear();

        b(a);
        b(b);
        b(c);
    }

    private BaseUpdateConfig j(int updateType) {
        BaseUpdateConfig policy = null;
        // Update types 4, 5 and 6 select a, b and c. Any other type has no policy.
        if (4 == updateType) {
            policy = this.a;
        } else if (5 == updateType) {
            policy = this.b;
        } else if (6 == updateType) {
            policy = this.c;
        }
        return policy;
    }

    private long k() {
        // Current wall-clock time in milliseconds, which m() compares with each record's next
        // update time.
        Time today = new Time();
        today.setToNow();
        return today.toMillis(false);
    }

    /**
     * 获取下次触发时间
     *
     * @return -1 表示无效，否则返回时间
     */
    private long l() {
        // Sorted by UpdateRecord's natural order, so the first task's next update time becomes the next alarm time.
        if (this.f.isEmpty()) {
            return -1;
        }
        Collections.sort(this.f);
        UpdateRecord top = this.f.get(0);
        if (top == null) {
            return -1;
        } else {
            return top.getNextUpdateTime();
        }
    }

    private void m(Context aContext, UpdateRecord task) {
        long nowTime = k();
        // A task is due when its time is at or before now.
        if (task.getNextUpdateTime() <= nowTime) {
            // For example, with the clock at 10:00, a record due at 09:30 runs now, and one due at
            // 10:30 waits for a later tick or the alarm.
            this.d(aContext, task);
        }
    }

    private void n(Context aContext) {
        // Only the daily policy takes the context; each instance creates its three policies once.
        a = new DailyUpdateConfig(aContext);
        b = new HourlyUpdateConfig();
        c = new HalfHourlyUpdateConfig();

        d = (AlarmManager) aContext.getSystemService(Context.ALARM_SERVICE);
    }

    private void o(Context aContext, long nextTime) {
        if (-1 == nextTime) return;

        // The action and request code are the same every time. AlarmManager treats the
        // PendingIntent as equal, so the new alarm replaces the previous one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(aContext, 0,
                new Intent("lybrowser.action.get_data_on_fixed_time"), PendingIntent.FLAG_IMMUTABLE);

        LogUtils.verbose("Policy_trace", String.valueOf(nextTime));
        try {
            // RTC does not wake the device, so the alarm fires on the next wake-up after nextTime.
            d.set(AlarmManager.RTC, nextTime, pendingIntent);
        } catch (Exception ex) {
            // A failure to set the alarm is only logged, and s() carries on normally.
            LogUtils.debug("PolicyMgr", ex.getMessage());
        }
    }

    /**
     * 启动 UpdateService
     *
     * @param context
     * @param action
     */
    private void p(Context context, String action) {
        // 启动服务
        Intent starter = new Intent();
        starter.setAction(action);
        // setClass makes the intent explicit, so it reaches UpdateService only, and the action
        // from g() goes with it.
        starter.setClass(context, UpdateService.class);
        context.startService(starter);
    }

    private void s(Context context, int event) {
        // 处理到期或待定的任务，然后重新加载任务并设置下次闹钟
        for (int i = 0, count = this.f.size(); i < count; ++i) {
            // f is not reloaded until after the loop, so the count read at the start stays valid
            // throughout.
            UpdateRecord task = this.f.get(i);
            if (g == event) {
                this.e(context, task);
            } else {
                this.m(context, task);
            }
        }

        LogUtils.verbose("Policy_trace", "trriger reset event = " + event);
        // Reloading after processing makes the alarm use the records as the policies now return
        // them.
        this.i(context);
        // When f is empty, l() gives -1 and o() sets nothing, so any earlier alarm stays in place.
        o(context, l());
    }

    private void t(UpdateRecord task) {
        task.setState(0);
        BaseUpdateConfig policy = j(task.getUpdateType());

        if (policy == null) return;

        policy.saveUpdateConfig(task);
    }

    public void q(Context context) {
        // Registration is idempotent. r() unregisters the receiver and clears e so it can be
        // registered again.
        if (this.e == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            // o() 设置的闹钟以此广播到达
            filter.addAction("lybrowser.action.get_data_on_fixed_time");

            this.e = new a();
            // Registered with no handler, so onReceive runs on the main thread.
            context.registerReceiver(this.e, filter);
        }
    }

    /**
     * 注销
     *
     * @param context Context
     */
    public void r(Context context) {
        if (this.e != null) {
            context.unregisterReceiver(this.e);
            this.e = null;
        }
    }
    /**
     * Null while unregistered; q() and r() use it as the registration flag.
     */
    private a e;

    /**
     * An inner class, so it can call s() on the enclosing instance and use its constant g.
     */
    class a extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // 网络可用时处理待定任务
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkUtils currentNetwork = NetworkUtils.getInstance();
                // Connectivity broadcasts also arrive when the network is lost, so only an
                // available network triggers processing.
                if (currentNetwork.isNetworkAvailable(context)) {
                    s(context, g);
                }
            } else if ("lybrowser.action.get_data_on_fixed_time".equals(action) ||
                    Intent.ACTION_TIME_CHANGED.equals(action) ||
                    Intent.ACTION_TIME_TICK.equals(action)) {
                // TIME_TICK arrives every minute, so due tasks are also checked once a minute
                // while the receiver is registered.
                s(context, h);
            }
        }
    }

    private String g(int updateType) {
        // 4 maps to the three-hour action, and 5 and 6 to the half-hour one. Anything else gives
        // "", which f() treats as nothing to start.
        String action = "lybrowser.action.update_half_hour";
        if (4 == updateType) {
            action = "lybrowser.action.update_three_hours";
        } else if (5 != updateType && 6 != updateType) {
            action = "";
        }
        return action;
    }
}
