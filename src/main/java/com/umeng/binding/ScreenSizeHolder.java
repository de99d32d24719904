/*
 * Static holder of a replaceable screen size source: the field is public and non-final so it can
 * be swapped, and the default recomputes the size from the application context on every getSize
 * call.
 */
package com.umeng.binding;

import android.content.Context;
import android.util.Size;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.utils.DisplayUtils2;

/**
 * 屏幕尺寸（像素）的提供者。
 */
public final class ScreenSizeHolder {

    public interface ScreenSizeProvider {
        Size getSize();
    }

    /** Reads the current screen width and height from the application's display metrics. */
    public static ScreenSizeProvider screenSizeProvider = new ScreenSizeProvider() {
        @Override
        public Size getSize() {
            Context context = MyApplication.requireInstance();
            return new Size(DisplayUtils2.getScreenWidth(context), DisplayUtils2.getScreenHeight(context));
        }
    };

    private ScreenSizeHolder() {
    }
}
