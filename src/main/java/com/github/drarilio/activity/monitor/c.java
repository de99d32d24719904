package com.github.drarilio.activity.monitor;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity 创建回调。
 */
public interface c {
    /**
     * @param activity           新建的 Activity
     * @param savedInstanceState 它的 onCreate 参数
     * @param isAppLaunch        创建前没有存活的 Activity，即应用这次启动的第一个界面
     */
    void a(Activity activity, Bundle savedInstanceState, boolean isAppLaunch);
}
