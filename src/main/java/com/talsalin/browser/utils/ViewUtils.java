/*
 * Small stateless helpers over display metrics, the configuration, the input method service and
 * the process list; each reads from the context it is given or from the application context.
 */
package com.talsalin.browser.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talsalin.browser.MyApplication;

/**
 * 视图与进程相关工具
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static String getDensity(Context context) {
        // The float density as text, so 2.0f gives "2.0".
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    public static int getOrientation() {
        return MyApplication.getAppContext().getResources().getConfiguration().orientation;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was shown; a missing service is ignored.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 当前进程是否为主进程（进程名与包名相同）
     */
    public static boolean isMainProcess(Context context) {
        String processName = null;
        // API 28 and up report the process name directly; older versions scan the running
        // processes for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // When no name is found the process counts as main; a name such as "<package>:remote" is
        // not equal to the package and counts as not main.
        return processName == null || context.getPackageName().equals(processName);
    }
}
