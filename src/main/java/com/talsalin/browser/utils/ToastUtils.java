/*
 * Helpers for short toasts and resource lookups. Resource getters use the application context, so
 * they work without an activity, while toasts and the default icon use the context passed in.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;

/**
 * 提示与资源读取工具
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return MyApplication.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApplication.getAppContext(), resId);
    }

    public static int getDimen(int resId) {
        return MyApplication.getAppContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 网站没有图标时使用的默认图标
     */
    public static Drawable getDefaultIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.favorite_icon_default);
    }

    public static boolean isSdCardAvailable() {
        // True only for the mounted state; a read-only mounted card reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
