/*
 * Lazily creates one shared factory that keeps the context from its first call and passes it to
 * each DAO class's own getInstance. Each getter delegates, so whether a DAO instance is reused
 * depends on that class's getInstance, not on this factory.
 */
package com.talsalin.browser.db;

import android.content.Context;

public class DaoFactory {
    private static DaoFactory instance = null;
    private Context appContext = null;

    private DaoFactory(Context context) {
        appContext = context;
    }

    /**
     * Only the first call's context is kept and later arguments are ignored. A null passed on that
     * first call is handed on to every DAO.
     */
    public static DaoFactory getInstance(Context context) {

        if (instance == null) {
            instance = new DaoFactory(context);
        }

        return instance;
    }

    public BannerDao getBannerDao() {
        return BannerDao.getInstance(appContext);
    }

    public BookmarkDao getBookmarkDao() {
        return BookmarkDao.getInstance(appContext);
    }

    public HistoryDao getHistoryDao() {
        return HistoryDao.getInstance(appContext);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return SearchHistoryDao.getInstance(appContext);
    }

    public HotsiteDao getHotsiteDao() {
        return HotsiteDao.getInstance(appContext);
    }

    public RecommendUrlSetDao getRecommendUrlSetDao() {
        return RecommendUrlSetDao.getInstance(appContext);
    }

    public SplashAdDao getSplashAdDao() {
        return SplashAdDao.getInstance(appContext);
    }

    public SceneryDao getSceneryDao() {
        return SceneryDao.getInstance(appContext);
    }

    public SearchEngineDao getSearchEngineDao() {
        return SearchEngineDao.getInstance(appContext);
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
