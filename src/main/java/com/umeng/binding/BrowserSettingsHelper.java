/*
 * Configures WebSettings for WebViews from the com.tencent.smtt SDK, keeps them in step with the
 * app's settings preferences, and offers calls that wipe cookies, icons, web storage, form data,
 * credentials and stored history. A single eager instance registers a preferences listener when
 * built. registerSettings applies the full default setup, then the preference-driven values, and
 * records the settings object by weak reference. On any preference change, every live tracked
 * settings object gets text zoom, user agent, geolocation and image loading reapplied. initWebView
 * configures a WebView directly without tracking it.
 */
package com.umeng.binding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.utils.AppDataManager;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.LogUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebIconDatabase;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewDatabase;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Manages the WebView settings of the browser.
 */
public class BrowserSettingsHelper {

    private static final String TAG = "BrowserSettings";

    /**
     * Kept in a field because SharedPreferences holds no strong reference to registered listeners;
     * without it the listener could be collected and preference changes would stop arriving.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            onPreferenceChanged(key);
        }
    };
    /**
     * Held weakly so this singleton never keeps a WebView's settings alive; every access
     * synchronizes on this list, and cleared references are pruned only during the next preference
     * change.
     */
    private LinkedList<WeakReference<WebSettings>> webSettingsList;

    /**
     * These names go to Context.getDir, which creates or returns a private app_-prefixed directory
     * for Web SQL databases, geolocation data and the application cache.
     */
    private static final String DATABASES_DIR = "databases";
    private static final String GEOLOCATION_DIR = "geolocation";
    private static final String APP_CACHE_DIR = "appcache";

    /**
     * Built when the class is first loaded, so the constructor and its listener registration run
     * at that moment.
     */
    private static BrowserSettingsHelper instance = new BrowserSettingsHelper();
    private String appCachePath;

    private BrowserSettingsHelper() {
        super();

        webSettingsList = new LinkedList<>();

        AppSettings.getSettingsPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public static BrowserSettingsHelper getInstance() {
        return instance;
    }

    /**
     * isRealZoom picks the text zoom: true forces 100 percent, while false uses the saved
     * setting_font_size, default 100; a saved 120 yields 120 only when isRealZoom is false.
     * initWebView is the only caller and always passes true. These settings are not tracked, so
     * preference changes reach them only if the same object also goes through registerSettings.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void configureWebView(WebView webView, boolean isRealZoom) {
        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        int realFontSize = isRealZoom ? 100 : AppSettings.getInt2("setting_font_size", 100);
        // Guarded only by the @RequiresApi annotation, whereas applyDefaultSettings checks SDK_INT
        // at runtime before the same call.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //加载Https与Http混合网页

        // 禁止在file域加载的网页读取所有来源网页的内容
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 禁止读取本地文件系统中来源为file的网页的内容
        webSettings.setAllowFileAccessFromFileURLs(false);

        //进行ua的替换
        String userAgent = getUserAgent();
        webSettings.setUserAgentString(userAgent);

        webSettings.setTextZoom(realFontSize);
        configureStorage(webSettings);
        applyImageLoading(webSettings);
    }

    /**
     * The whole walk holds the list lock so registerSettings cannot add an entry mid-iteration;
     * removal goes through the iterator to avoid a ConcurrentModificationException.
     */
    private void onPreferenceChanged(String s) {
        synchronized (webSettingsList) {
            Iterator<WeakReference<WebSettings>> iterator = webSettingsList.iterator();

            while (iterator.hasNext()) {
                WeakReference<WebSettings> ref = iterator.next();
                WebSettings settings = ref.get();
                if (settings == null) {
                    iterator.remove();
                } else {
                    refreshSettings(settings, s);
                }
            }
        }
    }

    /**
     * Enables the HTML5 storage features, lets HTTP cache headers choose between cache and
     * network, and points the app cache, Web SQL and geolocation stores at private app
     * directories.
     */
    private void configureStorage(WebSettings webSettings) {

        webSettings.setAppCacheEnabled(true);   //启用H5(Application Caches)功能
        webSettings.setDatabaseEnabled(true);   //启用H5(Web SQL Database)功能
        webSettings.setDomStorageEnabled(true); //启用Dom存储API功能


        // WebSettings.LOAD_DEFAULT:根据cache-control决定是否从网络上取数据。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置应用缓存的路径
        webSettings.setAppCachePath(getAppCachePath());

        // 设置数据库缓存路径
        webSettings.setDatabasePath(MyApplication.h().
                getDir(DATABASES_DIR, Context.MODE_PRIVATE).getPath());

        //地理定位
        webSettings.setGeolocationDatabasePath(MyApplication.h().
                getDir(GEOLOCATION_DIR, Context.MODE_PRIVATE).getPath());
    }

    private String getAppCachePath() {
        if (appCachePath == null) {
            // 设置应用缓存的路径
            appCachePath = MyApplication.h().getDir(APP_CACHE_DIR,
                    Context.MODE_PRIVATE).getPath();
        }
        return appCachePath;
    }


    /**
     * The changed key s is ignored: any preference change reapplies the full set of basic
     * settings.
     */
    private void refreshSettings(WebSettings webSettings, String s) {
        applyBasicSettings(webSettings);
    }

    /**
     * Reads the user agent from ClearDataStore on each call rather than from the getUserAgent
     * cache, so a refresh can replace the agent set during setup.
     */
    private void applyBasicSettings(WebSettings webSettings) {
        webSettings.setTextZoom(AppSettings.getInt2("setting_font_size", 100));
        webSettings.setUserAgentString(ClearDataStore.getUserAgent());
        webSettings.setGeolocationEnabled(isGeolocationEnabled());
        applyImageLoading(webSettings);
    }

    private void applyImageLoading(WebSettings webSettings) {
        boolean isLoadImage = AppSettings.isLoadImageAble();
        webSettings.setLoadsImagesAutomatically(isLoadImage);

    }

    private void applyUserAgent(WebSettings webSettings) {
        webSettings.setUserAgentString(getUserAgent());
    }


    //清除网页访问留下的缓存

    public void clearIcons() {
        WebIconDatabase.getInstance().removeAllIcons();
    }

    /**
     * cookies
     */
    public void clearCookies() {
        CookieManager instance = CookieManager.getInstance();
        // The local named instance shadows the static singleton field within this method.
        instance.removeAllCookie();
    }

    /**
     * Deletes every row of the browsing history.
     */
    public void clearHistory() {
        DaoFactory.getInstance(MyApplication.h()).getHistoryDao().deleteAll();
    }

    /**
     * Deletes search history rows, then has AppDataManager clear its history and data;
     * clearRecords does the same minus clearData, in the opposite order.
     */
    public void clearAllData() {
        DaoFactory.getInstance(MyApplication.h()).getSearchHistoryDao().deleteAll();
        AppDataManager.getInstance().clearHistory();
        AppDataManager.getInstance().clearData();
    }


    public void clearWebStorage() {
        WebStorage webStorage = WebStorage.getInstance();
        webStorage.deleteAllData();
    }

    public void clearFormData() {
        WebViewDatabase.getInstance(MyApplication.h()).clearFormData();
    }


    public void clearHistoryEntries() {
        // Unlike clearHistory, which deletes every row, this deletes by
        // BrowserContract.HISTORY_URI through the DAO.
        DaoFactory.getInstance(MyApplication.h()).getHistoryDao().deleteByUri(BrowserContract.HISTORY_URI);
    }


    public void clearAuthCredentials() {
        WebViewDatabase dbInstance = WebViewDatabase.getInstance(MyApplication.h());
        dbInstance.clearUsernamePassword();
        dbInstance.clearHttpAuthUsernamePassword();
    }

    public void clearRecords() {
        AppDataManager.getInstance().clearHistory();
        DaoFactory.getInstance(MyApplication.h()).getSearchHistoryDao().deleteAll();
    }


    /**
     * Always true, so both applyDefaultSettings and applyBasicSettings enable geolocation.
     */
    public boolean isGeolocationEnabled() {
        return true;
    }

    /**
     * Sets fonts, saved text zoom, overview and wide-viewport layout, pinch zoom without on-screen
     * controls, password and form saving, file-URL limits, the cached user agent and mixed
     * content, then storage and image loading.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void applyDefaultSettings(WebSettings webSettings) {
        webSettings.setGeolocationEnabled(isGeolocationEnabled());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);

        int realFontSize = AppSettings.getInt2("setting_font_size", 100);
        webSettings.setTextZoom(realFontSize);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setEnableSmoothTransition(true);
        webSettings.setAllowContentAccess(true);
        //缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);

        // 禁止在file域加载的网页读取所有来源网页的内容
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 禁止读取本地文件系统中来源为file的网页的内容
        webSettings.setAllowFileAccessFromFileURLs(false);

        String userAgent = getUserAgent();
        webSettings.setUserAgentString(userAgent);


        // Runtime guard needed because @TargetApi does not stop this method running on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //加载Https与Http混合网页
        }


        configureStorage(webSettings);
        applyImageLoading(webSettings);
    }


    private String userAgent;

    public String getUserAgent() {

        // Null and empty both trigger a fresh read, so an empty agent is retried next call; once
        // non-empty it is kept for the singleton's life and logged on every call.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = ClearDataStore.getUserAgent();
        }
        LogUtils.verbose(TAG, "ua = " + userAgent);
        return userAgent;
    }


    public void initWebView(WebView webView) {
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        try {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Throwable e) {
            String stackTraceString = Log.getStackTraceString(e);
            // Only these three provider-missing messages are swallowed, with the trace printed and
            // setup continuing; any other Throwable is rethrown unchanged.
            if (stackTraceString.contains("android.content.pm.PackageManager$NameNotFoundException")
                    || stackTraceString.contains("java.lang.RuntimeException: Cannot load WebView")
                    || stackTraceString.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                e.printStackTrace();
            } else {
                throw e;
            }
        }

        //进行ua的替换
        configureWebView(webView, true);
    }


    /**
     * Applies defaults, then applyBasicSettings so ClearDataStore's current agent replaces the
     * cached one, all under the list lock, then tracks the object weakly. Registering the same
     * WebSettings twice adds two entries, so each change refreshes it twice.
     */
    public void registerSettings(WebSettings webSettings) {
        // Listens to the settings file of the running application (the same file on every call).
        AppSettings.getSettingsPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
        synchronized (webSettingsList) {
            applyDefaultSettings(webSettings);
            applyBasicSettings(webSettings);

            webSettingsList.add(new WeakReference<>(webSettings));
        }
    }

}
