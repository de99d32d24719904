package com.talsalin.browser.netinterface;

import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.SplashAdDao;
import com.talsalin.browser.model.data.AdData;

import java.util.List;

/**
 * 广告的下载/安装上报：把当前开屏广告的上报地址（服务器下发的 reportLinks，逗号分隔）逐个请求一次。
 */
public class APIADStatisticsManager {

    /**
     * 广告位
     */
    public enum ADSpace {
        SPLASH
    }

    private static final APIADStatisticsManager INSTANCE = new APIADStatisticsManager();

    public static APIADStatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * 广告推广的文件下载完成
     */
    public void onDownloadCompleted(ADSpace space) {
        AdData ad = getCurrentAd(space);
        if (ad != null) {
            report(ad.getDownloadReportUrl());
        }
    }

    /**
     * 广告推广的文件被打开（安装）
     */
    public void onFileOpened(ADSpace space) {
        AdData ad = getCurrentAd(space);
        if (ad != null) {
            report(ad.getInstallReportUrl());
        }
    }

    private AdData getCurrentAd(ADSpace space) {
        if (space != ADSpace.SPLASH) {
            return null;
        }
        List<AdData> ads = SplashAdDao.getInstance(MyApplication.getAppContext()).getAdList();
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    private void report(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        for (String url : urls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                NetInterfaceManager.getInstance().requestByStringAlt(url.trim());
            }
        }
    }
}
