/*
 * Builds signed request URLs for the main server in the same way as the news builder, but uses
 * LyAesBase64Codec and ServerConfig's base URL. Each put method reads one device or app value,
 * encrypts it and stores it in params under a fixed key. Some values come from ng, ClearDataStore,
 * UdidUtils, NetworkUtils or DeviceInfo. buildUrl joins the base URL, the API path and the
 * '&'-joined pairs, then adds a sig pair computed over them. Extras stay in their own map and
 * never reach the URL.
 */
package com.talsalin.browser.netinterface;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.utils.ChannelHelper;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.LyAesBase64Codec;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.UdidUtils;
import com.talsalin.browser.utils.ViewUtils;
import com.umeng.binding.ng;

import java.util.HashMap;
import java.util.Locale;

/**
 * 目前请求参数使用Map管理。
 */
public class RequestParams {
    private static final String TAG = "RequestParams";
    private static final String DEFAULT_CLIENT_TYPE = "0";
    /**
     * 请求API
     */
    private ServerApi api;
    /**
     * 请求参数
     */
    private HashMap<String, String> params;
    /**
     * 请求的扩展参数
     */
    private HashMap<String, String> extras;

    public RequestParams(ServerApi api) {
        this.api = api;
        params = new HashMap<String, String>();
        extras = new HashMap<String, String>();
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
        // A null from buildParamString, meaning no parameters, counts as empty here, so the URL
        // gets no '?'.
        String data = buildParamString();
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
        // Pairs whose value is empty are skipped. Order follows the HashMap's iteration order, and
        // the signature is computed over that same order.
        for (String param : params.keySet()) {
            String pair = formatPair(param, getParam(param));
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            ps.append(pair);
            ps.append("&");
        }
        // Removes the '&' after the last pair so the signature input matches the text that is
        // sent.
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

    private void appendSignature(StringBuffer params) {
        // sig is encryptUrl of the whole pair string. For example, "k=V" becomes "k=V&sig=S". An
        // empty S adds only '&'.
        if (!TextUtils.isEmpty(params)) {
            String sig = LyAesBase64Codec.encryptUrl(params.toString());
            params.append("&");
            params.append(formatPair("sig", sig));
        }
    }

    public void putClientType() {
        String clientType = LyAesBase64Codec.encryptUrl(DEFAULT_CLIENT_TYPE);
        params.put("clienttype", clientType);
    }

    public void putUserAgent() {
        // There is no empty check here, so whatever ClearDataStore returns is encrypted and
        // stored.
        String ua = ClearDataStore.getUserAgent();
        Log.d(TAG, "UA == " + ua);
        String userAgent = LyAesBase64Codec.encryptUrl(ua);
        params.put("user-agent", userAgent);
    }

    public void putUdid(Context context) {
        // The openUdid key is set only when a non-empty UDID is available.
        String udid = UdidUtils.getUdid(context);
        if (TextUtils.isEmpty(udid)) {
            return;
        }
        Log.d(TAG, "UDID = " + udid);
        String openUdid = LyAesBase64Codec.encryptUrl(udid);
        params.put("openUdid", openUdid);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }


    /**
     * 构造请求URL
     */
    public String buildUrl() {
        StringBuffer urlPath = new StringBuffer();
        // The base URL is read from ServerConfig on every build, unlike the news builder, which
        // has no test-server switch in this path.
        String baseUrl = ServerConfig.getInstance().getBaseUrl();
        String path = getApiPath();
        String queryString = buildQueryString();
        String url = urlPath.append(baseUrl)
                .append(path)
                .append(queryString).toString();
        // Strips all spaces from the finished, already signed URL.
        url = url.replace(" ", "");
        return url;
    }

    public void putParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        value = LyAesBase64Codec.encryptUrl(value);
        params.put(key, value);
    }

    public void putAdId(Context context) {
        String adId = ng.j();
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        adId = LyAesBase64Codec.encryptUrl(adId);
        params.put("adid", adId);
    }

    public void putAppVersion() {
        String appVer = AppSettings.getNewVersionName();
        // Prefers the version name stored in AppSettings and falls back to ng.m() only when that
        // is empty.
        if (TextUtils.isEmpty(appVer)) {
            appVer = ng.m();
        }
        if (TextUtils.isEmpty(appVer)) {
            return;
        }
        appVer = LyAesBase64Codec.encryptUrl(appVer);
        params.put("app_ver", appVer);
    }

    public void putAppVersionCode() {
        // Integer.toString never returns an empty string, so app_ver_code is always stored.
        String appVerCode = Integer.toString(ng.n());
        if (TextUtils.isEmpty(appVerCode)) {
            return;
        }
        appVerCode = LyAesBase64Codec.encryptUrl(appVerCode);
        params.put("app_ver_code", appVerCode);
    }

    public void putBrand() {
        String brand = ng.l();
        Log.d(TAG, "BRAND == " + brand);
        brand = LyAesBase64Codec.encryptUrl(brand);
        params.put("brand", brand);
    }

    public void putCpuName() {
        String cpu_name = ng.r();
        if (cpu_name == null) {
            // Substituting "unknown" guarantees the cpu parameter is always present.
            cpu_name = "unknown";
        }
        Log.d(TAG, "CPU_NAME == " + cpu_name);
        cpu_name = LyAesBase64Codec.encryptUrl(cpu_name);
        params.put("cpu", cpu_name);
    }

    public void putCarrier(MyApplication context) {
        String carrier = ng.p(context);
        Log.d(TAG, "carrier == " + carrier);
        carrier = LyAesBase64Codec.encryptUrl(carrier);
        params.put("carrier", carrier);
    }

    public void putChannel(Context context) {
        String channel = ChannelHelper.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        channel = LyAesBase64Codec.encryptUrl(channel);
        params.put("ch", channel);
    }

    public void putParams(String params2) {
        // The caller's string is encrypted and stored under the key "params" with no empty check.
        String params = LyAesBase64Codec.encryptUrl(params2);
        this.params.put("params", params);
    }

    public void putImei(Context context) {
        String imei = ng.w(context);
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        imei = LyAesBase64Codec.encryptUrl(imei);
        params.put("imei", imei);
    }

    public void putImsi() {
        String imsi = ng.x();
        Log.d(TAG, "IMSI == " + imsi);
        imsi = LyAesBase64Codec.encryptUrl(imsi);
        params.put("imsi", imsi);
    }

    public void putKeyword(ServerApi api, String keywrod) {
        // A keyword is added only for these two APIs; for any other api the call does nothing.
        if (api == ServerApi.ASSOCIATEWORD || api == ServerApi.ASSOCIATEAPP) {
            putParam("keyword", keywrod);
        }
    }

    public void putLanguage() {
        String lan = Locale.getDefault().getLanguage();
        Log.d(TAG, "lan == " + lan);
        lan = LyAesBase64Codec.encryptUrl(lan);
        params.put("lan", lan);
    }

    public void putMac(Context context) {
        String mac = ng.B(context);
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        mac = LyAesBase64Codec.encryptUrl(mac);
        params.put("mac", mac);
    }

    public void putModel() {
        String model = ng.K();
        if (TextUtils.isEmpty(model)) {
            return;
        }
        model = LyAesBase64Codec.encryptUrl(model);
        params.put("model", model);
    }

    public void putNetworkType() {
        String networkType = String.valueOf(NetworkUtils.getInstance().getNetworkType());
        Log.d(TAG, "NT == " + networkType);
        networkType = LyAesBase64Codec.encryptUrl(networkType);
        params.put("nt", networkType);
    }

    public void putOsVersion() {
        String osVer = ng.U();
        Log.d(TAG, "OSV = " + osVer);
        osVer = LyAesBase64Codec.encryptUrl(osVer);
        params.put("os_version", osVer);
    }

    public void putPackageName(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        packageName = LyAesBase64Codec.encryptUrl(packageName);
        params.put("pkname", packageName);
    }

    public void putPlatform() {
        // A fixed value, not read from the device.
        String platform = "4";
        platform = LyAesBase64Codec.encryptUrl(platform);
        params.put("platform", platform);
    }


    public void addExtra(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        extras.put(key, value);
    }


    public void putResult() {
        // Stores the "width*height" string from DeviceInfo, such as "1080*1920".
        String rslt = DeviceInfo.getScreenSize();
        Log.d(TAG, "rslt == " + rslt);
        rslt = LyAesBase64Codec.encryptUrl(rslt);
        params.put("rslt", rslt);
    }

    public void putSdkVersion() {
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        Log.d(TAG, "sdkVir = " + sdkVersion);
        sdkVersion = LyAesBase64Codec.encryptUrl(sdkVersion);
        params.put("sdkVer", sdkVersion);
    }

    public void putApiParams(@NonNull Context context, ServerApi api) {
        // Adds per-API extras: num=50 for HOTWORDS and the display density for LYSPLASHAD. Other
        // APIs get nothing.
        if (api == ServerApi.HOTWORDS) {
            putParam("num", "50");
        } else if (api == ServerApi.LYSPLASHAD) {
            putParam("density", ViewUtils.getDensity(context));
        }
    }

    public void init() {
    }

    public void release() {
    }

    public void reset() {
    }
}
