/*
 * Clears cached start-page ad images on a background thread, then passes the ad list to a Handler
 * that starts one download per ad through NetInterfaceManager. The Handler is created when the
 * object is constructed, so downloads run on the Looper of the constructing thread. Clearing
 * always finishes before the download message is posted.
 */
package com.talsalin.browser.netinterface;

import android.os.Handler;
import android.os.Message;

import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.utils.StatisticsHelper;

import java.util.List;

public class StartPageAdThread extends Thread{

    private static final int MSG_DOWNLOAD = 0x12c;

    private List<AdData> ads;

    /**
     * The no-argument Handler binds to the Looper of the thread running the field initializer,
     * which is the constructing thread, and that thread must have a Looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // handleMessage acts only on this what code and ignores any other message.
            if(msg.what == MSG_DOWNLOAD){
                List<AdData> ads = (List<AdData>) msg.obj;
                downloadAds(ads);
            }
        }

    };

    public StartPageAdThread(List<AdData> ads){
        this.ads = ads;
    }

    /**
     * 清除所有的广告缓存
     */
    private void clearAdCache(){
        AdCacheUtils.clearCache();
    }

    /**
     * 下载广告大图
     */
    private void downloadAds(List<AdData> ads){
        for(AdData ad : ads){
            // The title serves as both the download key and the cache file name, so ads with the
            // same title share one cache path.
            String key = ad.getTitle();
            String path = AdCacheUtils.getCachePath(key);
            String url = ad.getImageUrl();
            NetInterfaceManager.getInstance().download(true, url, key, path, null);
        }
        // Logged once per batch after all downloads are started, even when the list is empty.
        StatisticsHelper.onAppEvent("startpagead_download");
    }

    @Override
    public void run() {
        // 清理历史缓存
        clearAdCache();
        // 在主线程下载广告图片
        Message msg = handler.obtainMessage();
        msg.what=MSG_DOWNLOAD;
        // The list passed to the constructor is sent as is; downloadAds reads it back from msg.obj
        // on the Handler's thread.
        msg.obj=ads;
        handler.sendMessage(msg);
    }
}
