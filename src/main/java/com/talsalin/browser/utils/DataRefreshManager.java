package com.talsalin.browser.utils;

import android.content.Context;
import android.content.Intent;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.ui.UpdateService;

/**
 * 数据刷新的入口：启动 UpdateService（它注册定时更新策略 UpdateScheduler），
 * 并请求本地还没有的列表（时间戳仍为 0 的）。应用启动时与每半小时调用。
 */
public class DataRefreshManager {

    private static final DataRefreshManager INSTANCE = new DataRefreshManager();

    public static DataRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Context context = MyApplication.getAppContext();
        context.startService(new Intent(context, UpdateService.class));

        NetInterfaceManager api = NetInterfaceManager.getInstance();
        if (AppSettings.getRecoveryLong(AppSettings.SEARCH_ENGINE_TIMESTAMP_KEY) == 0) {
            api.requestSearchEngine();
        }
        if (AppSettings.getRecoveryLong(AppSettings.HOTSITE_TIMESTAMP_KEY) == 0) {
            api.requestHotSite();
        }
        if (AppSettings.getRecoveryLong(AppSettings.WEBSITE_TIMESTAMP_KEY) == 0) {
            api.requestWebsite();
        }
        if (AppSettings.getRecoveryLong(AppSettings.RECOMMEND_URL_TIMESTAMP_KEY) == 0) {
            api.requestRecommendUrlSet();
        }
        if (AppSettings.getRecoveryLong(AppSettings.SCENERY_TIMESTAMP_KEY) == 0) {
            api.requestScenery();
        }
        if (AppSettings.getRecoveryLong(AppSettings.SPLASH_AD_TIMESTAMP_KEY) == 0) {
            api.requestSplashAd();
        }
    }
}
