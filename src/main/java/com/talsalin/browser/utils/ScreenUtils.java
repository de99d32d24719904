package com.talsalin.browser.utils;

import android.content.Context;
import android.content.res.Resources;

import com.talsalin.browser.MyApplication;

/**
 * 以应用 Context 取屏幕参数（像素）。
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Context context() {
        return MyApplication.getAppContext();
    }

    public static float getDensity() {
        return context().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return DisplayUtils2.getScreenWidth(context());
    }

    public static int getScreenHeight() {
        return DisplayUtils2.getScreenHeight(context());
    }

    public static int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight(context());
    }

    /**
     * @return 导航栏的尺寸（像素），没有导航栏时为 0
     */
    public static int getNavigationBarWidth() {
        Resources resources = context().getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
