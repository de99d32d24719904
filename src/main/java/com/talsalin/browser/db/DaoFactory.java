package com.talsalin.browser.db;

import android.content.Context;

/**
 * Lazily created singleton that hands out the per-table DAO singletons. The getInstance check is
 * not synchronized.
 */
public class DaoFactory {
    private static DaoFactory instance = null;
    private Context appContext = null;

    private DaoFactory(Context context) {
        appContext = context;
    }

    /**
     * Only the first caller's context is kept. Later calls ignore their argument, and a null first
     * context is stored as null.
     */
    public static DaoFactory getInstance(Context context) {

        if (instance == null) {
            instance = new DaoFactory(context);
        }

        return instance;
    }

    public ChannelDao getChannelDao() {
        return ChannelDao.getInstance(appContext);
    }

    public BookmarkDao getBookmarkDao() {
        return BookmarkDao.getInstance(appContext);
    }

    public HistoryDao getHistoryDao() {
        return HistoryDao.getInstance(appContext);
    }

    public HistoryDao2 getSearchHistoryDao() {
        return HistoryDao2.getInstance(appContext);
    }

    public HotsiteDao getHotsiteDao() {
        return HotsiteDao.getInstance(appContext);
    }

    public HotSiteDao getHotSiteDao() {
        return HotSiteDao.getInstance(appContext);
    }

    public BannerDao getBannerDao() {
        return BannerDao.getInstance(appContext);
    }

    public NewsHistoryDao getNewsHistoryDao() {
        return NewsHistoryDao.getInstance(appContext);
    }

    public SplashAdDao getSplashAdDao() {
        return SplashAdDao.getInstance(appContext);
    }

    public OnlineAppDao getOnlineAppDao() {
        return OnlineAppDao.getInstance(appContext);
    }

    public OfflineDao getOfflineDao() {
        return OfflineDao.getInstance(appContext);
    }

    /** The same DAO as getOfflineDao (tb_offline); NewsListDao is that class's first name. */
    public OfflineDao getNewsListDao() {
        return getOfflineDao();
    }

    public WebsiteDao getWebsiteDao() {
        return WebsiteDao.getInstance(appContext);
    }
}
