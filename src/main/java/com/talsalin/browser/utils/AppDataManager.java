/*
 * Keeps, in one lazily built process-wide object, the lists the search box reads while typing, all
 * behind synchronized methods so every thread sees one state. The search history is read from
 * storage once on first use and afterwards changes only in memory through addVisit, removeVisit
 * and the clear methods. The server lists are replaced whole and handed out as copies.
 */
package com.talsalin.browser.utils;

import android.text.TextUtils;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.ServerConfig;
import com.talsalin.browser.model.data.FileRecord;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.model.data.VisitRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * In-memory copies the search drop-down reads while typing: the search history (loaded once from
 * tb_search_history and kept in step by the search-history DAO), the associate apps and the
 * recommended-URL set last answered by the server, and the hot-site refresh flag.
 */
public class AppDataManager {

    private static AppDataManager instance;

    /** Newest first. */
    private final List<VisitRecord> visits = new ArrayList<>();
    /**
     * Set before the query runs, so a failed or empty read is not retried; the clear methods also
     * set it so the table is never read after a clear.
     */
    private boolean visitsLoaded;
    private final List<ServerConfig> appList = new ArrayList<>();
    private final List<FileRecord> newsList = new ArrayList<>();
    private boolean refreshNeeded;

    private AppDataManager() {
    }

    /**
     * Synchronized so two threads can't each build an instance.
     */
    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    private void loadVisits() {
        if (visitsLoaded) {
            return;
        }
        visitsLoaded = true;
        List<VisitRecord> stored = DaoFactory.getInstance(MyApplication.getAppContext())
                .getSearchHistoryDao().queryAll();
        if (stored != null) {
            visits.addAll(stored);
        }
    }

    /**
     * Exact, case-sensitive match; two null titles count as the same.
     */
    private static boolean sameTitle(VisitRecord a, VisitRecord b) {
        return TextUtils.equals(a.getTitle(), b.getTitle());
    }

    /**
     * A saved search moves to the top; an earlier entry with the same text is dropped.
     */
    public synchronized void addVisit(VisitRecord record) {
        if (record == null) {
            return;
        }
        // Loading first means a stored copy of the same text is removed too, and the new entry
        // stays on top: history b, a plus a gives a, b.
        loadVisits();
        removeVisit(record);
        visits.add(0, record);
    }

    /**
     * Removes every entry with the same text, not just one, and touches only the in-memory list
     * without loading the stored history first.
     */
    public synchronized void removeVisit(VisitRecord record) {
        if (record == null) {
            return;
        }
        Iterator<VisitRecord> iterator = visits.iterator();
        while (iterator.hasNext()) {
            if (sameTitle(iterator.next(), record)) {
                iterator.remove();
            }
        }
    }

    public synchronized void clearVisits() {
        visits.clear();
        // Marked as loaded so the next read doesn't bring stored rows back.
        visitsLoaded = true;
    }

    /**
     * Search-history rows whose text contains the query (ignoring case), newest first; an empty
     * query gives the whole history.
     */
    public synchronized List<SuggestBean> getSuggestions(String query) {
        loadVisits();
        // The query is trimmed, and both sides are lowered in the default locale: " Foo " matches
        // "my foo bar".
        String key = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        List<SuggestBean> result = new ArrayList<>();
        for (VisitRecord record : visits) {
            String title = record.getTitle();
            // Rows without text are never suggested, even for an empty query.
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            if (key.length() > 0 && !title.toLowerCase(Locale.getDefault()).contains(key)) {
                continue;
            }
            SuggestBean bean = new SuggestBean();
            bean.setType(SuggestBean.SuggestType.TYPE_SEARCH_HISTORY);
            bean.setTitle(title);
            bean.setKeyWord(title);
            result.add(bean);
        }
        return result;
    }

    /**
     * Forgets the cached search history; the table itself is cleared by the search-history DAO.
     */
    public synchronized void clearHistory() {
        clearVisits();
    }

    /**
     * Forgets the cached server answers (associate apps, recommended URLs).
     */
    public synchronized void clearData() {
        appList.clear();
        newsList.clear();
    }

    /**
     * Replaces the whole list; null empties it.
     */
    public synchronized void saveAppList(List<ServerConfig> apps) {
        appList.clear();
        if (apps != null) {
            appList.addAll(apps);
        }
    }

    public synchronized List<ServerConfig> getAppList() {
        // A copy, so callers can iterate or change it without holding the lock or altering the
        // cache.
        return new ArrayList<>(appList);
    }

    /**
     * Stores the recommended-URL set (name, realUrl as url, showUrl as mime, iconUrl as thumb).
     */
    public synchronized void saveNewsList(List<FileRecord> list) {
        newsList.clear();
        if (list != null) {
            newsList.addAll(list);
        }
    }

    public synchronized List<FileRecord> getNewsList() {
        return new ArrayList<>(newsList);
    }

    public synchronized boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    public synchronized void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }
}
