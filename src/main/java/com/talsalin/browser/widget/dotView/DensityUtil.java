/*
 * Multiplies dp by the display density and rounds by adding 0.5 before truncating: 3 dp at density
 * 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.talsalin.browser.widget.dotView;

import android.content.Context;

/**
 * dp 与像素换算。
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
