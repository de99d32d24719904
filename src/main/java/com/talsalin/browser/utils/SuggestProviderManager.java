/*
 * A lazily created singleton owns four providers and asks them in a fixed order each time the text
 * changes, merging their capped rows into one list for the result listener. Associate words come
 * from a separate asynchronous request whose answer is cached under the text it answered, and the
 * next loadSuggestions for that same text replays the cache to the item listener. Two pieces of
 * state link the two paths: currentQuery, written by every loadSuggestions and read when an answer
 * arrives, and the associateKey and associateWords pair, guarded by the instance lock. An answer
 * is kept only if loadSuggestions has already recorded the same trimmed text.
 */
package com.talsalin.browser.utils;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.ServerConfig;
import com.talsalin.browser.model.SuggestItem;
import com.talsalin.browser.model.data.FileRecord;
import com.talsalin.browser.model.data.HistoryItem;
import com.talsalin.browser.model.data.SuggestBean;
import com.talsalin.browser.netinterface.NetInterfaceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects the search drop-down rows for the typed text. Local rows come in this order: search
 * history, visited pages, recommended sites (at most MAX_PER_SOURCE each), then the apps the
 * server offered; the server's associate words for the same text go on top. The server is asked
 * (associate words and apps) only by {@link #requestAssociateData}, which the address bar runs once
 * typing pauses; each filter pass reads the last answers.
 */
public class SuggestProviderManager {

    /**
     * Cap used by each provider and by the cached associate words, so one pass yields at most 16
     * local rows (4 providers × 4) plus 4 words.
     */
    public static final int MAX_PER_SOURCE = 4;

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * making an instance.
     */
    private static SuggestProviderManager instance;

    /**
     * The order of this list is the order of rows in the merged result; only the constructor adds
     * to it.
     */
    private final List<BaseSuggestProvider> providers = new ArrayList<>();
    /**
     * Trimmed text of the latest loadSuggestions call; volatile so the check made when a network
     * answer arrives sees the latest write, whichever thread made it.
     */
    private volatile String currentQuery;
    /** the text the last associate words answered, and those words (at most MAX_PER_SOURCE) */
    private String associateKey;
    /**
     * Replaced by a new list on every save and read only through getAssociateWords, which hands
     * out a copy.
     */
    private List<SuggestBean> associateWords = new ArrayList<>();

    private SuggestProviderManager() {
        providers.add(new SearchHistoryProvider());
        providers.add(new VisitedPageProvider());
        providers.add(new RecommendUrlProvider());
        providers.add(new AppProvider());
    }

    public static synchronized SuggestProviderManager getInstance() {
        if (instance == null) {
            instance = new SuggestProviderManager();
        }
        return instance;
    }

    /**
     * An empty box reports no results. Otherwise the local rows are reported at once (an empty
     * list when nothing matches, so old rows go away) and the associate words are requested.
     */
    public void loadSuggestions(String query, BaseSuggestProvider.SuggestResultListener resultListener,
                                BaseSuggestProvider.SuggestItemListener itemListener) {
        // Null and whitespace-only text both become "", and "  abc " is queried as "abc", the same
        // key requestAssociateData builds.
        String key = query == null ? "" : query.trim();
        // Recorded before the empty check, so clearing the box also makes a pending associate
        // answer for older text be dropped.
        currentQuery = key;
        if (key.length() == 0) {
            resultListener.onNoResults();
            return;
        }
        List<SuggestBean> results = new ArrayList<>();
        for (BaseSuggestProvider provider : providers) {
            // Every provider gets the same cap; a null answer is skipped rather than breaking the
            // merge.
            List<SuggestBean> rows = provider.query(key, MAX_PER_SOURCE);
            if (rows != null) {
                results.addAll(rows);
            }
        }
        // Reported before any word is pushed, so the words inserted at the top end up above these
        // rows.
        resultListener.onResults(results);
        // Empty unless the cache answers exactly this trimmed text; after typing "ab" then "abc",
        // the words saved for "ab" are not shown for "abc".
        List<SuggestBean> words = getAssociateWords(key);
        // Each row is put at the top, so the last word goes first to keep the server order.
        for (int i = words.size() - 1; i >= 0; i--) {
            // With cached words [a, b, c] the calls go c, b, a, leaving a, b, c at the top in that
            // order.
            itemListener.onItemSelected(words.get(i));
        }
    }

    /**
     * The copy is taken under the lock, so the caller can loop over it while a network answer
     * replaces the cache.
     */
    private synchronized List<SuggestBean> getAssociateWords(String key) {
        return key.equals(associateKey) ? new ArrayList<>(associateWords) : new ArrayList<SuggestBean>();
    }

    /**
     * Stores the answer for key and replaces any earlier one, even with an empty answer. Null and
     * nameless entries are skipped and do not count toward the cap: six words whose second has an
     * empty name keep the first, third, fourth and fifth.
     */
    private synchronized void saveAssociateWords(String key, List<SuggestItem> words) {
        associateKey = key;
        associateWords = new ArrayList<>();
        for (SuggestItem word : words) {
            if (associateWords.size() >= MAX_PER_SOURCE) {
                break;
            }
            if (word == null || TextUtils.isEmpty(word.getName())) {
                continue;
            }
            SuggestBean bean = new SuggestBean();
            // The name serves as both title and keyword; the url is copied without any check,
            // since only the name is tested.
            bean.setType(SuggestBean.SuggestType.TYPE_URL_SET);
            bean.setTitle(word.getName());
            bean.setKeyWord(word.getName());
            bean.setUrl(word.getUrl());
            bean.setShowUrl(word.getUrl());
            associateWords.add(bean);
        }
    }

    /**
     * Asks the server for the associate words and apps of the text; onAnswer runs after each
     * answer or failure (the caller filters again, which reads the answers). The apps are kept by
     * the request itself (AppDataManager). An answer for text the user has since changed is
     * dropped.
     */
    public void requestAssociateData(String query, final Runnable onAnswer) {
        // Trimmed the same way as in loadSuggestions so the answer can be matched against
        // currentQuery; blank text sends nothing and never runs onAnswer.
        final String key = query == null ? "" : query.trim();
        if (key.length() == 0) {
            return;
        }
        // Shared by both requests. Each finished request, answered or failed, runs onAnswer, so
        // one call that completes both requests triggers it twice.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.debug("SuggestProviderManager", "associate request failed: " + error);
                onAnswer.run();
            }
        };
        NetInterfaceManager.getInstance().requestAssociateWord(key, new Response.Listener<List<SuggestItem>>() {
            @Override
            public void onResponse(List<SuggestItem> words) {
                // A null list, or an answer for text that is no longer current, leaves the cache
                // as it was; onAnswer still runs so the caller can filter again.
                if (words != null && key.equals(currentQuery)) {
                    saveAssociateWords(key, words);
                }
                onAnswer.run();
            }
        }, errorListener);
        // The list passed here is ignored; AppProvider reads the apps back through
        // AppDataManager.getAppList.
        NetInterfaceManager.getInstance().requestAssociateApp(key, new Response.Listener<List<ServerConfig>>() {
            @Override
            public void onResponse(List<ServerConfig> apps) {
                onAnswer.run();
            }
        }, errorListener);
    }

    /**
     * Case-insensitive only when the key was lower-cased with the same default locale, as lower
     * does; null text never matches.
     */
    private static boolean contains(String text, String lowerKey) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(lowerKey);
    }

    private static String lower(String key) {
        return key.toLowerCase(Locale.getDefault());
    }

    /** Typed searches saved in tb_search_history. */
    static class SearchHistoryProvider extends BaseSuggestProvider {
        @Override
        public List<SuggestBean> query(String query, int maxCount) {
            // The history lookup gets the trimmed text as it is; only the first maxCount rows it
            // returns are kept, so 7 rows and a cap of 4 give the first 4.
            List<SuggestBean> rows = AppDataManager.getInstance().getSuggestions(query);
            // The subList is copied so the returned list is not left as a view over the list
            // AppDataManager returned.
            return rows.size() > maxCount ? new ArrayList<>(rows.subList(0, maxCount)) : rows;
        }
    }

    /** Visited pages whose title or address contains the text, newest first. */
    static class VisitedPageProvider extends BaseSuggestProvider {
        @Override
        public List<SuggestBean> query(String query, int maxCount) {
            List<SuggestBean> rows = new ArrayList<>();
            // The DAO is asked with a null keyword, and matching against the text is done here in
            // memory, stopping at maxCount matches.
            List<HistoryItem> pages = DaoFactory.getInstance(MyApplication.getAppContext())
                    .getHistoryDao().searchByKeyword(null);
            if (pages == null) {
                return rows;
            }
            String key = lower(query);
            for (HistoryItem page : pages) {
                if (rows.size() >= maxCount) {
                    break;
                }
                // Pages without an address are skipped, since their row would have nothing to
                // open.
                if (TextUtils.isEmpty(page.getUrl())) {
                    continue;
                }
                if (contains(page.getTitle(), key) || contains(page.getUrl(), key)) {
                    SuggestBean bean = new SuggestBean();
                    bean.setType(SuggestBean.SuggestType.TYPE_URL_SET);
                    // An empty title falls back to the address, so the row never shows a blank
                    // title.
                    bean.setTitle(TextUtils.isEmpty(page.getTitle()) ? page.getUrl() : page.getTitle());
                    bean.setUrl(page.getUrl());
                    bean.setShowUrl(page.getUrl());
                    rows.add(bean);
                }
            }
            return rows;
        }
    }

    /** Sites of the server's recommended-URL set whose name or address contains the text. */
    static class RecommendUrlProvider extends BaseSuggestProvider {
        @Override
        public List<SuggestBean> query(String query, int maxCount) {
            List<SuggestBean> rows = new ArrayList<>();
            String key = lower(query);
            // The scan stops at maxCount matches, so matching sites later in the list are left
            // out.
            for (FileRecord site : AppDataManager.getInstance().getNewsList()) {
                if (rows.size() >= maxCount) {
                    break;
                }
                // Matches on name, url or the mime field, and the mime field is also what the row
                // shows as its address line.
                if (contains(site.getName(), key) || contains(site.getUrl(), key) || contains(site.getMime(), key)) {
                    SuggestBean bean = new SuggestBean();
                    bean.setType(SuggestBean.SuggestType.TYPE_RECOMMEND_URL);
                    bean.setTitle(site.getName());
                    bean.setUrl(site.getUrl());
                    bean.setShowUrl(site.getMime());
                    bean.setIcon(site.getThumb());
                    rows.add(bean);
                }
            }
            return rows;
        }
    }

    /**
     * Apps the server offered (cached by the associate-app request) whose name contains the text.
     * url is the package, keyWord the status (negative: installed).
     */
    static class AppProvider extends BaseSuggestProvider {
        @Override
        public List<SuggestBean> query(String query, int maxCount) {
            List<SuggestBean> rows = new ArrayList<>();
            String key = lower(query);
            // Only the list AppDataManager already holds is read; this provider sends no request
            // of its own.
            for (ServerConfig app : AppDataManager.getInstance().getAppList()) {
                if (rows.size() >= maxCount) {
                    break;
                }
                // Only the path field, which also becomes the title, is matched against the text.
                if (contains(app.getPath(), key)) {
                    SuggestBean bean = new SuggestBean();
                    bean.setType(SuggestBean.SuggestType.TYPE_KEY_APP);
                    bean.setTitle(app.getPath());
                    bean.setUrl(app.getHost());
                    bean.setIcon(app.getToken());
                    bean.setSubtitle(app.getRegion());
                    // The timeout number is carried as text, so -1 becomes "-1".
                    bean.setKeyWord(String.valueOf(app.getTimeout()));
                    rows.add(bean);
                }
            }
            return rows;
        }
    }
}
