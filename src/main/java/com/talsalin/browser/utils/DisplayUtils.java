package com.talsalin.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏尺寸与颜色。
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * @return 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
