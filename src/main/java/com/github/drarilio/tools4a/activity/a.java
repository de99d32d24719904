/*
 * Static helpers that start activities from a Context, View or Fragment and report failure as
 * false instead of throwing. It also has reflective calls that switch an activity's window between
 * translucent and opaque, and a search up the parent-activity chain. The class-based starters
 * build an explicit Intent, add optional extras and end in f or h, which turn launch errors into a
 * false result. The a method only asks the package manager whether any activity resolves the
 * intent, without starting one.
 */
package com.github.drarilio.tools4a.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

/**
 * Activity 工具（Kotlin 扩展见 ktx/ActivityKt.kt）：安全地启动界面、半透明转换、查找父 Activity。
 */
public final class a {
    private a() {
    }

    /** 是否有界面能处理这个 intent。 */
    public static boolean a(Context context, Intent intent) {
        // A null result from resolveActivity means no installed activity matches the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** 把半透明窗口转回不透明（隐藏 API Activity.convertFromTranslucent）。 */
    public static boolean b(Activity activity) {
        try {
            // Looked up by name with no parameters. Any failure, from a missing method to an
            // exception thrown inside it, is caught and returned as false.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** 把窗口转成半透明（隐藏 API Activity.convertToTranslucent）。 */
    public static boolean c(Activity activity) {
        try {
            // Scans the declared methods because the parameter list can differ. The two-argument
            // form gets null for both arguments and the one-argument form gets a single null. The
            // first method with that name decides the outcome. The result is false when no such
            // method exists or the call throws.
            for (Method method : Activity.class.getDeclaredMethods()) {
                if ("convertToTranslucent".equals(method.getName())) {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 2) {
                        method.invoke(activity, null, null);
                    } else {
                        // The cast to Object makes varargs pass one null argument instead of a
                        // null argument array.
                        method.invoke(activity, (Object) null);
                    }
                    return true;
                }
            }
        } catch (Throwable t) {
            // fall through
        }
        return false;
    }

    /** 沿 getParent() 向上找第一个实现 clazz 的 Activity。 */
    public static <T> T d(Activity activity, Class<T> clazz) {
        // The search starts at the parent, so the activity itself is never returned even if it is
        // an instance of clazz. Returns null when no ancestor matches.
        Activity parent = activity.getParent();
        while (parent != null) {
            if (clazz.isInstance(parent)) {
                return clazz.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static boolean e(Activity activity) {
        return activity.isDestroyed();
    }

    /**
     * 启动界面；找不到界面或被拒绝时返回 false 而不抛异常。非 Activity 的 context 自动加 NEW_TASK。
     */
    public static boolean f(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Only these two exceptions become false. Any other runtime exception from
            // startActivity still propagates.
            return false;
        }
    }

    public static boolean g(View view, Intent intent) {
        return f(view.getContext(), intent);
    }

    public static boolean h(Fragment fragment, Intent intent) {
        // Also catches IllegalStateException, which Fragment.startActivity throws when the
        // fragment is not attached to a host.
        try {
            fragment.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException | IllegalStateException e) {
            return false;
        }
    }

    /**
     * Same as j with no extras.
     */
    public static boolean i(Context context, Class<? extends Activity> clazz) {
        return j(context, clazz, null);
    }

    public static boolean j(Context context, Class<? extends Activity> clazz, Bundle args) {
        // Builds an explicit intent from the caller's context. Extras are copied in only when args
        // is non-null.
        Intent intent = new Intent(context, clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        return f(context, intent);
    }

    /**
     * View variants use the view's context, so whether f adds NEW_TASK depends on what that
     * context is.
     */
    public static boolean k(View view, Class<? extends Activity> clazz) {
        return j(view.getContext(), clazz, null);
    }

    public static boolean l(View view, Class<? extends Activity> clazz, Bundle args) {
        return j(view.getContext(), clazz, args);
    }

    public static boolean m(Fragment fragment, Class<? extends Activity> clazz) {
        return n(fragment, clazz, null);
    }

    public static boolean n(Fragment fragment, Class<? extends Activity> clazz, Bundle args) {
        // The launch goes through h, so an unattached fragment or a missing target gives false
        // instead of an exception.
        Intent intent = new Intent(fragment.getContext(), clazz);
        if (args != null) {
            intent.putExtras(args);
        }
        return h(fragment, intent);
    }
}
