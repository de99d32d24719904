/*
 * Collects query parameters for news endpoints, encrypting each value with AesBase64Codec as it is
 * stored, and turns them into a signed request URL. A caller creates it with a ServerApi, calls
 * the put methods it needs, then calls buildUrl. buildUrl joins the base URL chosen by the
 * test-server setting, the API path and a query string of key=value pairs. That query string ends
 * with a sig pair computed over the pairs before it. Extras live in a separate map that never
 * enters the URL and are only handed out through getExtras.
 */
package com.talsalin.browser.netinterface;

import android.content.Context;
import android.text.TextUtils;

import com.talsalin.browser.utils.AesBase64Codec;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ChannelHelper;
import com.talsalin.browser.utils.DeviceUtils;

import java.util.HashMap;

public class NewsRequestParams {
    private static final String DEFAULT_CLIENT_TYPE = "0";
    private static final String TAG = "RequestParams2";
    /**
     * 请求API
     */
    private ServerApi api;
    /**
     * 请求参数
     */
    private HashMap<String, String> params;
    private String extraPrefix = "";
    /**
     * 请求的扩展参数
     */
    private HashMap<String, String> extraParams;

    public NewsRequestParams(ServerApi api) {
        this.api = api;
        params = new HashMap<String, String>();
        extraParams = new HashMap<String, String>();
    }

    /**
     * The signature covers the already-encrypted pairs joined by '&'. For example, "a=X&b=Y"
     * becomes "a=X&b=Y&sig=S", where S is encryptUrl("a=X&b=Y"). If S comes back empty, formatPair
     * returns "" and only a trailing '&' is added.
     */
    private void appendSignature(StringBuffer params) {
        if (!TextUtils.isEmpty(params)) {
            String sig = AesBase64Codec.encryptUrl(params.toString());
            params.append("&");
            params.append(formatPair("sig", sig));
        }
    }

    /**
     * 把加密后的字节数组转成16进制的字符串
     *
     * @return 16进制小写字符串
     */
    public static String toHex(byte[] data) {
        // Each byte becomes two lowercase hex digits. For example, {0x0f, (byte) 0xa0} gives
        // "0fa0".
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < data.length; i++) {
            String tmp = Integer.toHexString(data[i] & 0xFF);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString().trim();
    }

    /**
     * 获取API部分的路径
     */
    private String getApiPath() {
        return api.getPath();
    }

    /**
     * 拼接键值对
     */
    private String formatPair(String key, String value) {
        StringBuffer pair = new StringBuffer();
        // An empty key or value yields "", which buildParamString treats as a pair to skip.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        pair.append(key).append("=").append(value);
        return pair.toString();
    }

    /**
     * 构造请求URL中"?"以及后面的部分
     */
    private String buildQueryString() {
        String data = buildParamString();
        // buildParamString returns null when no parameters were put; isEmpty treats that as empty,
        // so the URL then has no '?'.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        StringBuffer queryString = new StringBuffer();
        queryString.append("?").append(data);
        return queryString.toString();
    }

    /**
     * 构造参数部分（不包括"?"）
     */
    private String buildParamString() {
        if (params.isEmpty()) {
            return null;
        }
        StringBuffer ps = new StringBuffer();
        // HashMap iteration order is not fixed, so pair order can vary. The signature is computed
        // over exactly the order that is sent.
        for (String param : params.keySet()) {
            String pair = formatPair(param, getParam(param));
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            ps.append(pair);
            ps.append("&");
        }
        // Drops the '&' left after the last pair before the signature is appended.
        ps.deleteCharAt(ps.length() - 1);
        appendSignature(ps);
        return ps.toString();
    }

    /**
     * 获取请求参数
     */
    private String getParam(String param) {
        return params.get(param);
    }

    public static boolean isTestServer() {
        // The setting is read on every call, so changing it affects the next URL built.
        return AppSettings.getSettingBoolean("key_test_server", false);
    }


    public void putAppVersion() {
        String appVer = DeviceUtils.getVersionName();
        if (TextUtils.isEmpty(appVer)) {
            return;
        }
        // Values are stored already encrypted; buildParamString only joins them.
        appVer = AesBase64Codec.encryptUrl(appVer);
        params.put("app_ver", appVer);
    }

    public void putAppVersionCode() {
        String appVerCode = Integer.toString(DeviceUtils.getVersionCode());
        if (TextUtils.isEmpty(appVerCode)) {
            return;
        }
        appVerCode = AesBase64Codec.encryptUrl(appVerCode);
        params.put("app_ver_code", appVerCode);
    }

    public void putChannel(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        channel = AesBase64Codec.encryptUrl(channel);
        params.put("ch", channel);
    }

    public void putImei(Context context) {
        String imei = DeviceUtils.getImei(context);
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        imei = AesBase64Codec.encryptUrl(imei);
        params.put("imei", imei);
    }

    public void putModel() {
        String model = DeviceUtils.getModel();
        if (TextUtils.isEmpty(model)) {
            return;
        }
        model = AesBase64Codec.encryptUrl(model);
        params.put("model", model);
    }

    public void putNid(long nid) {
        // Only negative ids are rejected; 0 is still sent.
        if (nid < 0) {
            return;
        }
        String nidStr = AesBase64Codec.encryptUrl(String.valueOf(nid));
        params.put("nid", nidStr);
    }

    public void putPackageName(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        packageName = AesBase64Codec.encryptUrl(packageName);
        params.put("pkname", packageName);
    }

    public void putExtra(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Only an empty key is rejected; a null value is stored as given.
        extraParams.put(key, value);
    }

    public void addChannelListParams(ServerApi api) {
        // Adds num=10 only for the news channel list API; any other api adds nothing.
        if (api == ServerApi.NEWS_CHANNELLIST) {
            putParam("num", "10");
        }
    }

    public void putClientType() {
        String clientType = AesBase64Codec.encryptUrl(DEFAULT_CLIENT_TYPE);
        params.put("clienttype", clientType);
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, so changes the caller makes also change this object's extras.
        return extraParams;
    }


    /**
     * 获取URL主机部分
     */
    public String getBaseUrl() {
        return selectBaseUrl(isTestServer());
    }

    /**
     * 构造请求URL
     */
    public String buildUrl() {
        StringBuffer urlPath = new StringBuffer();
        String baseUrl = getBaseUrl();
        String path = getApiPath();
        String queryString = buildQueryString();
        String url = urlPath.append(baseUrl).append(path).append(queryString).toString();
        // Every space in the URL is removed after signing, including spaces in the base URL, path
        // or values.
        url = url.replace(" ", "");
        return url;
    }

    public void putTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        title = AesBase64Codec.encryptUrl(title);
        params.put("title", title);
    }

    public void putParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // putParam encrypts, so callers must pass plain text; passing an already encrypted value
        // would encrypt it twice.
        value = AesBase64Codec.encryptUrl(value);
        params.put(key, value);
    }

    private String selectBaseUrl(boolean isTest) {
        // 地址来自设置（ServerConfig），默认为 ApiConstants 的地址
        if (isTest) {
            return ServerConfig.getInstance().getTestNewsBaseUrl();
        } else {
            return ServerConfig.getInstance().getNewsBaseUrl();
        }
    }
}
