/*
 * Callbacks the bookmark and history panels use to reach their host activity. They cover the entry
 * source, selection and edit-mode changes, and opening a URL in the current tab or a node in the
 * background.
 */
package com.talsalin.browser.controller;

import com.talsalin.browser.ui.BookmarkNode;
import com.talsalin.browser.ui.FavoritesActivity;
import com.talsalin.browser.view.adapter.MultiCheckedRecord;

/**
 * 书签/历史面板回调宿主 Activity 的接口 (FavoritesActivity, BookMarkChildActivity)。
 */
public interface BookMarkActionListener {

    /** 进入书签界面的来源, null 为普通进入 */
    FavoritesActivity.EnterType getEnterType();

    /** 勾选状态变化 (全选/部分/无) */
    void onCheckedStateChanged(MultiCheckedRecord.MultiCheckedState state);

    /** 选择变化后刷新标题栏和底栏按钮 */
    void onSelectionChanged();

    /** 进入多选编辑模式 */
    void onEnterEditMode();

    /** 在当前标签打开并关闭书签界面 */
    void openUrl(String url);

    /** 后台打开 */
    void openInBackground(BookmarkNode node);

    /**
     * Default no-ops, so a host overrides the stop and empty-action hooks only when it needs them.
     */
    default void onHostStop() {
    }

    default void onEmptyAction() {
    }
}
