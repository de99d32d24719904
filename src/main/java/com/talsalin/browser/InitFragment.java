/*
 * Headless fragment whose only work is one data refresh each time it is created.
 */
package com.talsalin.browser;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsalin.browser.utils.DataRefreshManager;

/**
 * 无界面的启动任务：主界面创建后刷新一次服务端数据（并启动定时更新服务）。
 */
public class InitFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs each time onCreate runs, including when the fragment is recreated from saved state,
        // so a recreated host triggers another refresh.
        DataRefreshManager.getInstance().refresh();
    }
}
