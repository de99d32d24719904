/*
 * Subclasses give a layout id and may override initImmersionBar. onCreate fixes the order: status
 * bar height, then content view, then bar setup. Back goes first to the listeners registered on
 * this activity's BackPressHandler.
 */
package com.talsalin.browser.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talsalin.browser.barlibrary.ImmersionBar;
import com.talsalin.browser.utils.DisplayUtils;

/**
 * 所有界面的基类：设置 getLayoutId() 的布局、沉浸式状态栏，并提供状态栏高度和返回键分发。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 状态栏高度（像素），子类用它撑开顶部的状态栏占位 View。
     */
    protected int statusBarHeight;

    private final BackPressHandler backPressHandler = new BackPressHandler();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initImmersionBar, so subclass code run from either
        // already has the height.
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        setContentView(getLayoutId());
        // Runs after setContentView, so a status bar view id given to g1 can be found in the
        // layout.
        initImmersionBar();
    }

    /**
     * 默认透明状态栏，内容画到状态栏下面。
     */
    protected void initImmersionBar() {
        ImmersionBar.z(this).Y();
    }

    public BackPressHandler getBackPressHandler() {
        return backPressHandler;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no listener consumed the press.
        if (!backPressHandler.dispatch()) {
            super.onBackPressed();
        }
    }
}
