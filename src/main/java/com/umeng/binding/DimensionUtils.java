/*
 * Turns layout dimension resources and screen metrics into pixel sizes for the toolbar, the top
 * area and the scaled multi-tab card, reading all of them through the application's resources.
 */
package com.umeng.binding;

import android.util.Size;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.DisplayUtils2;

public class DimensionUtils {
    public static int getToolbarHeight() {
        return getDimensionPixels(R.dimen.toolbar_height);
    }

    public static float getToolbarHeightFloat() {
        return MyApplication.requireInstance().getResources().getDimension(R.dimen.toolbar_height);
    }

    public static float getTopAreaHeight() {
        return DisplayUtils2.getStatusBarHeight(MyApplication.requireInstance()) + MyApplication.requireInstance().getResources().getDimension(R.dimen.top_view_height);
    }

    /**
     * 缩放比率为整个屏幕和多页签中卡片图片所占区域的比率
     */
    public static float getScaleRatio() {
        // Screen width here comes from ScreenSizeHolder, while getScaledImageHeight reads it from
        // DisplayUtils2.
        final Size size = ScreenSizeHolder.screenSizeProvider.getSize();
        return getMultiTabImageWidth() / (float) size.getWidth();
    }


    public static int getScaledImageHeight() {
        int height = DisplayUtils2.getScreenHeight(MyApplication.requireInstance());
        int width = DisplayUtils2.getScreenWidth(MyApplication.requireInstance());
        // Scales the screen height by card width over screen width. A 360 px card on a 1080 x 2160
        // screen gives 360 / 1080 * 2160 = 720.
        return (int) ((getMultiTabImageWidth() / (float) width) * height);
    }

    /**
     * 多页签卡片中间区域高度：按比例缩放后的屏幕高度减去缩放后的顶部区域高度和底部工具栏高度
     */
    public static int getContentHeight() {
        // Example: with a ratio of 1/3 and a scaled height of 720, a 216 px status bar plus top
        // view becomes 72 and a 144 px toolbar becomes 48, so the content is 720 - 72 - 48 = 600.
        float scaleRatio = getScaleRatio();
        int topAreaHeight = (int) ((DisplayUtils2.getStatusBarHeight(MyApplication.requireInstance()) + MyApplication.requireInstance().getResources().getDimension(R.dimen.top_view_height)) * (scaleRatio));
        int toolbarHeight = (int) (MyApplication.requireInstance().getResources().getDimension(R.dimen.toolbar_height) * scaleRatio);
        int scaledImageHeight = getScaledImageHeight();
        // A zero scaled height, as from a zero screen height, returns 0 instead of subtracting the
        // scaled bars from zero.
        if (scaledImageHeight == 0) {
            System.out.println("errror");
            return 0;
        }
        return scaledImageHeight - topAreaHeight - toolbarHeight;
    }

    public static int getMultiTabImageWidth() {
        return getDimensionPixels(R.dimen.multi_tab_image_width);
    }

    /**
     * The float dimension is cast to int, so it is truncated rather than rounded: 47.8 px becomes
     * 47.
     */
    public static int getDimensionPixels(int id) {
        return (int) MyApplication.requireInstance().getResources().getDimension(id);
    }
}
