package com.talsalin.browser.netinterface;

import android.text.TextUtils;

import com.talsalin.browser.utils.AppSettings;

/**
 * 服务器地址。每个地址先读设置（设置文件里的 key），再读系统属性 {@link #PROP_BASE_URL}
 * （启动命令和测试用它指向本机的替身服务器），都没有时用 ApiConstants 的地址。
 */
public class ServerConfig {

    /** 主接口地址的设置项 */
    public static final String KEY_API_URL = "key_api_base_url";
    /** 新闻接口地址的设置项 */
    public static final String KEY_NEWS_API_URL = "key_news_api_base_url";
    /** 测试服务器（关于页的隐藏开关）新闻接口地址的设置项 */
    public static final String KEY_TEST_NEWS_API_URL = "key_test_news_api_base_url";
    /** 系统属性：三个地址都未设置时共用的地址，如 http://127.0.0.1:8080 */
    public static final String PROP_BASE_URL = "talsalin.api.url";

    private static final ServerConfig INSTANCE = new ServerConfig();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return read(KEY_API_URL, ApiConstants.API_URL);
    }

    public String getNewsBaseUrl() {
        return read(KEY_NEWS_API_URL, ApiConstants.NEWS_API_URL);
    }

    public String getTestNewsBaseUrl() {
        return read(KEY_TEST_NEWS_API_URL, ApiConstants.TEST_NEWS_API_URL);
    }

    private String read(String key, String defValue) {
        String url = null;
        try {
            url = AppSettings.getSettingString(key, null);
        } catch (RuntimeException e) {
            // 应用尚未初始化（无 Context）时只看系统属性
        }
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(PROP_BASE_URL);
        }
        return TextUtils.isEmpty(url) ? defValue : url;
    }
}
