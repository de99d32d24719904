/*
 * Collects status bar and keyboard options through chained setters on a fresh instance, and
 * nothing touches the window until Y() applies them all at once. Y() makes the status bar
 * transparent with content drawn behind it. It optionally darkens the icons, colors the navigation
 * bar and sizes a placeholder view to the status bar. When keyboard handling is on, it also sets
 * the soft input mode and reports keyboard height changes to a g listener. hindBarWith and
 * showBarWith toggle fullscreen without an instance.
 */
package com.talsalin.browser.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.talsalin.browser.utils.DisplayUtils;

/**
 * 沉浸式状态栏。链式设置后调用 Y()（init）生效：
 * z = with，l0 = navigationBarColor，g1 = statusBarView，e1 = statusBarDarkFont，
 * g0 = keyboardEnable，j0 = keyboardMode，F0 = setOnKeyboardListener，Y = init。
 */
public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private int navigationBarColorRes;
    private int statusBarViewId;
    private boolean statusBarDarkFont;
    private boolean keyboardEnable;
    /**
     * Used when g0(true) is set without j0, so the window resizes around the keyboard.
     */
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private g keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar z(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar l0(int navigationBarColorRes) {
        this.navigationBarColorRes = navigationBarColorRes;
        return this;
    }

    public ImmersionBar g1(int statusBarViewId) {
        this.statusBarViewId = statusBarViewId;
        return this;
    }

    public ImmersionBar e1(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    public ImmersionBar g0(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar j0(int softInputMode) {
        this.keyboardMode = softInputMode;
        return this;
    }

    public ImmersionBar F0(g listener) {
        this.keyboardListener = listener;
        return this;
    }

    public void Y() {
        // Translucent status must be cleared and system bar backgrounds enabled, otherwise
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Layout-fullscreen draws the content under the status bar, which is why the placeholder
        // view below is given the status bar height.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // Zero means no resource was given, since the field defaults to 0; the navigation bar is
        // then left as it is.
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        // Zero again means unset, and a missing view is skipped. The view must already have layout
        // params, so this needs setContentView to have run.
        if (statusBarViewId != 0) {
            View statusBarView = activity.findViewById(statusBarViewId);
            if (statusBarView != null) {
                ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                params.height = DisplayUtils.getStatusBarHeight(activity);
                statusBarView.setLayoutParams(params);
            }
        }
        // Both the soft input mode and the keyboard watcher depend on g0(true); a listener set
        // with F0 alone is never called.
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
            if (keyboardListener != null) {
                watchKeyboard(keyboardListener);
            }
        }
    }

    private void watchKeyboard(final g listener) {
        final View content = window.getDecorView().findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, even when the keyboard is hidden
            // and the height is 0.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                // Root height minus the bottom of the visible frame. For example, root 2000 and
                // visible bottom 1200 give 800, which is at least 400, so a(true, 800) is called.
                // A visible bottom of 1900 gives 100, below 400, so a(false, 0) is called.
                int keyboardHeight = content.getRootView().getHeight() - visible.bottom;
                // Below a fifth of the screen it is the navigation bar, not the keyboard.
                if (keyboardHeight < content.getRootView().getHeight() / 5) {
                    keyboardHeight = 0;
                }
                // Only changes are reported, so repeated layouts with the keyboard still open make
                // no further calls.
                if (keyboardHeight != lastHeight) {
                    lastHeight = keyboardHeight;
                    listener.a(keyboardHeight > 0, keyboardHeight);
                }
            }
        });
    }

    /**
     * 隐藏状态栏（全屏），由 ArticleDetailFragment 反射调用。
     */
    public static void hindBarWith(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 重新显示状态栏，与 hindBarWith 成对使用。
     */
    public static void showBarWith(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
