/*
 * Builds and sends the app's server requests through one shared Volley queue, owned by a single
 * instance that is created up front. Each public method picks a ServerApi and fills a
 * RequestParams or NewsRequestParams with device, app and channel fields plus its own arguments.
 * It then wraps the parameters in a request class and adds it to the queue, which sends it on
 * Volley's threads and returns at once. buildBaseRequest is the common path for RequestParams and
 * stamps each API with a ver value that putVersionValue reads from stored timestamps. The private
 * map builders encrypt a JSON payload, sign it, and for ad-style maps attach a Base64 device blob.
 */
package com.talsalin.browser.netinterface;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.Article;
import com.talsalin.browser.model.ChannelItem;
import com.talsalin.browser.model.ServerConfig;
import com.talsalin.browser.model.SuggestItem;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.model.data.LinkInfo;
import com.talsalin.browser.upgrade.UpgradeCallBack;
import com.talsalin.browser.utils.AesBase64Codec;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.ChannelHelper;
import com.talsalin.browser.utils.DeviceUtils;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.LyAesBase64Codec;
import com.talsalin.browser.utils.ThreadUtils;
import com.umeng.binding.AdTrackingRequest;
import com.umeng.binding.AdTrackingRequest2;
import com.umeng.binding.AppListRequest;
import com.umeng.binding.AppUpdateRequest;
import com.umeng.binding.ArticleListRequest;
import com.umeng.binding.ArticleListRequest2;
import com.umeng.binding.RecommendUrlSetRequest;
import com.umeng.binding.SearchEngineRequest;
import com.umeng.binding.SplashAdDownloadRequest;
import com.umeng.binding.SyncRequest;
import com.umeng.binding.UserAgentStringRequest;
import com.umeng.binding.LoginRequest;
import com.umeng.binding.SwitchRequest;
import com.umeng.binding.WebsiteRequest;
import com.umeng.binding.ng;
import com.umeng.binding.AssociateWordsRequest;
import com.umeng.binding.ChannelListRequest;
import com.umeng.binding.HotWordsRequest;
import com.umeng.binding.HotSiteRequest;
import com.umeng.umzid.pro.NewsPostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way in, and every caller shares the one
 * request queue below.
 */
public class NetInterfaceManager {

    public static final int DEFAULT_TYPE = 0;//默认
    private final String TAG = "NetInterfaceManager";
    /**
     * Built while the class initializes, and that also runs the requestQueue initializer, so the
     * cache directory lookup in newRequestQueue happens the first time this class is touched.
     */
    private static NetInterfaceManager INSTANCE = new NetInterfaceManager();
    /**
     * Every request method adds to this queue. It is already started, so an added request is
     * dispatched right away, and Volley delivers listener callbacks on the main thread.
     */
    private RequestQueue requestQueue = newRequestQueue();

    /**
     * Volley.newRequestQueue 需要 org.apache.http，这里直接用 HurlStack 建队列
     */
    private static RequestQueue newRequestQueue() {
        // Volley's disk cache is kept in its own folder under the app cache directory.
        File cacheDir = new File(MyApplication.h().getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // start() launches Volley's cache and network dispatcher threads. Without it, added
        // requests would stay in the queue and never be sent.
        queue.start();
        return queue;
    }

    private NetInterfaceManager() {

    }

    //构建基础请求
    private RequestParams buildRequest(ServerApi api, String paramValue) {

        // Only forwards to buildBaseRequest. paramValue becomes the keyword, and callers pass null
        // when the API takes no search text.
        RequestParams params = buildBaseRequest(api, paramValue);

        return params;
    }

    private RequestParams buildParamRequest(ServerApi api, Map<String, String> paramList) {
        // Starts from a bare RequestParams, with none of the device fields that buildBaseRequest
        // adds.
        RequestParams params = new RequestParams(api);
        // A null map yields a request with no extras rather than an exception; each entry is
        // copied in with addExtra.
        if (paramList != null) {
            for (Map.Entry<String, String> entry : paramList.entrySet()) {
                params.addExtra(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }

    //构建基础请求
    private NewsRequestParams buildEventParamRequest(ServerApi api, Map<String, String> paramList) {
        // Same as buildParamRequest, but for NewsRequestParams and using putExtra. reportArticle
        // feeds it the params and sig map from buildReportParams.
        NewsRequestParams params = new NewsRequestParams(api);
        if (paramList != null) {
            for (Map.Entry<String, String> entry : paramList.entrySet()) {
                params.putExtra(entry.getKey(), entry.getValue());
            }
        }

        return params;
    }

    //构建基础请求
    private RequestParams buildBaseRequest(ServerApi api, String keyword) {
        // Device, channel and version fields are added for every API, before any per-call fields.
        MyApplication app = MyApplication.getInstance();

        RequestParams params = new RequestParams(api);
        params.putChannel(app);
        params.putImei(app);
        params.putMac(app);
        params.putAdId(app);
        params.putUdid(app);
        params.putAppVersion();
        params.putPackageName(app);
        params.putAppVersionCode();
        params.putModel();
        params.putClientType();
        params.putApiParams(app, api);
        // release, init and reset run after all the device fields and before the keyword and ver
        // are added. Keep new device fields above and new per-call fields below, so they stay on
        // the same side of these three calls.
        params.release();
        params.init();
        params.reset();
        params.putKeyword(api, keyword);
        // Adds the ver parameter for this api; see putVersionValue for which stored timestamp is
        // used.
        putVersionValue(api, params);
        return params;
    }

    //构建基础请求
    private NewsRequestParams buildBaseEventRequest(ServerApi api) {
        // Lighter base for NewsRequestParams: only imei, model, client type, package name and
        // channel, plus addChannelListParams for this api. Callers then add their own fields with
        // putParam.
        MyApplication app = MyApplication.getInstance();

        NewsRequestParams params = new NewsRequestParams(api);
        params.putImei(app);
        params.putModel();
        params.putClientType();
        params.putPackageName(app);
        params.putChannel(app);
        params.addChannelListParams(api);
        return params;
    }

    /*
        构建广告的参数
     */
    @NonNull
    private Map<String, String> buildAdParams(long ctime, int cid) throws JSONException {
        // Returns three entries: the encrypted params, a sig over them, and the Base64 ad blob.
        // Any JSONException from a put propagates to the caller.
        Map<String, String> paramList = new HashMap<>();

        DeviceInfo deviceInfo = new DeviceInfo();

        JSONObject paramsJSONObject = new JSONObject();

        paramsJSONObject.put(ApiConstants.AD_TYPE_FIELD, cid);
        paramsJSONObject.put(ApiConstants.VER_FIELD, ctime);
        paramsJSONObject.put(ApiConstants.CHANNEL_CODE_FIELD, deviceInfo.getChannel());
        paramsJSONObject.put(ApiConstants.CLIENT_TYPE_FIELD, 0);
        paramsJSONObject.put(ApiConstants.APP_VER_FIELD, deviceInfo.getVersionName());
        // The payload is encrypted with LyAesBase64Codec; buildSdkParams does the same but with
        // AesBase64Codec.
        String encryptParams = LyAesBase64Codec.encryptUrl(paramsJSONObject.toString());

        paramList.put(ApiConstants.PARAMS_FIELD, encryptParams);
        // The sig is the encryption of the PARAMS_FIELD name, EQUALS and the already encrypted
        // payload, so it must be computed after encryptParams and from exactly that string.
        paramList.put(ApiConstants.SIG_FIELD, LyAesBase64Codec.encryptUrl(ApiConstants.PARAMS_FIELD + ApiConstants.EQUALS + encryptParams));


        // 设备及应用信息，Base64 编码后放入 ad 字段
        JSONObject adJSONObject = new JSONObject();
        // The density value is stored under VER_FIELD in this object, whereas buildSdkParams and
        // buildCidParams store it under VERSION_FIELD.
        adJSONObject.put(ApiConstants.VER_FIELD, deviceInfo.getDensity());
        adJSONObject.put(ApiConstants.TS_FIELD, deviceInfo.getEmptyValue());
        adJSONObject.put(ApiConstants.IMPRESSION_FIELD, DeviceInfo.buildAidArray());
        adJSONObject.put(ApiConstants.DEVICE_FIELD, deviceInfo.buildDeviceInfo());
        adJSONObject.put(ApiConstants.APP_FIELD, deviceInfo.buildVersionInfo());

        // The blob is only Base64, not encrypted. With Base64.DEFAULT, a 100-byte JSON string
        // becomes 136 characters, split into a 76-character line and a 60-character line, plus
        // line breaks, so the value carries newlines.
        paramList.put(ApiConstants.AD_FIELD, Base64.encodeToString(adJSONObject.toString().getBytes(), Base64.DEFAULT));

        return paramList;
    }


    @NonNull
    private Map<String, String> buildSdkParams(long ctime, int cid) throws JSONException {
        Map<String, String> paramList = new HashMap<>();

        DeviceInfo deviceInfo = new DeviceInfo();

        JSONObject paramsJSONObject = new JSONObject();

        paramsJSONObject.put(ApiConstants.AD_TYPE_FIELD, cid);
        paramsJSONObject.put(ApiConstants.VER_FIELD, ctime);
        paramsJSONObject.put(ApiConstants.CHANNEL_CODE_FIELD, deviceInfo.getChannel());
        paramsJSONObject.put(ApiConstants.CLIENT_TYPE_FIELD, 0);
        paramsJSONObject.put(ApiConstants.APP_VER_FIELD, deviceInfo.getVersionName());
        String encryptParams = AesBase64Codec.encryptUrl(paramsJSONObject.toString());

        paramList.put(ApiConstants.PARAMS_FIELD, encryptParams);
        paramList.put(ApiConstants.SIG_FIELD, AesBase64Codec.encryptUrl(ApiConstants.PARAMS_FIELD + ApiConstants.EQUALS + encryptParams));


        // 设备信息，Base64 编码后放入 ad 字段
        JSONObject adJSONObject = new JSONObject();
        adJSONObject.put(ApiConstants.VERSION_FIELD, deviceInfo.getDensity());
        adJSONObject.put(ApiConstants.TS_FIELD, deviceInfo.getEmptyValue());
        adJSONObject.put(ApiConstants.IMPRESSION_FIELD, DeviceInfo.buildAidArray());
        adJSONObject.put(ApiConstants.DEVICE_FIELD, deviceInfo.buildLocalDeviceInfo());

        paramList.put(ApiConstants.AD_FIELD, Base64.encodeToString(adJSONObject.toString().getBytes(), Base64.DEFAULT));

        return paramList;
    }


    /**
     * Always returns the one instance created at class load.
     */
    public static NetInterfaceManager getInstance() {
        return INSTANCE;
    }


    @NonNull
    private Map<String, String> buildReportParams(int pingDaoId, Article newsBean) throws JSONException {

        Map<String, String> paramList = new HashMap<>();

        MyApplication context = MyApplication.getInstance();

        JSONObject paramsJSONObject = new JSONObject();
        paramsJSONObject.put(ApiConstants.IMEI_FIELD, DeviceUtils.getImei());     // imei
        paramsJSONObject.put(ApiConstants.MAC_FIELD, DeviceUtils.getMacAddress(context));     // mac
        paramsJSONObject.put(ApiConstants.PKNAME_FIELD, DeviceUtils.getPackageName());
        // Records the time of this call in milliseconds, not the app launch time.
        paramsJSONObject.put(ApiConstants.LAUNCH_TIME_FIELD, System.currentTimeMillis());
        paramsJSONObject.put(ApiConstants.APP_VER_FIELD, DeviceUtils.getVersionName());
        paramsJSONObject.put(ApiConstants.DEVICE_NAME_FIELD, DeviceUtils.getModel());
        paramsJSONObject.put(ApiConstants.OS_VERSION_FIELD, DeviceUtils.getOsVersion());
        paramsJSONObject.put(ApiConstants.AUDIT_TYPE_FIELD, ApiConstants.AUDIT_TYPE_CLICK);
        paramsJSONObject.put(ApiConstants.AUDIT_STATUS_FIELD, ApiConstants.AUDIT_STATUS_VALUE_1);
        paramsJSONObject.put(ApiConstants.CHANNEL_CODE_FIELD, DeviceUtils.getChannel());
        paramsJSONObject.put(ApiConstants.PING_DAO_ID_FIELD, pingDaoId);
        // Item type 8 is reported as an ad. Any other type, for example 1, is reported as news.
        if (newsBean.getItemType() == 8) {
            paramsJSONObject.put(ApiConstants.CONTENT_TYPE_FIELD, ApiConstants.CONTENT_TYPE_AD);
        } else {
            paramsJSONObject.put(ApiConstants.CONTENT_TYPE_FIELD, ApiConstants.CONTENT_TYPE_NEWS);
        }
        paramsJSONObject.put(ApiConstants.CONTENT_ID_FIELD, newsBean.getId());
        paramsJSONObject.put(ApiConstants.BATCH_ID_FIELD, newsBean.getRecoid());
        paramsJSONObject.put(ApiConstants.NTYPE_FIELD, AppSettings.getRecoveryInt("NTYPE"));

        // The plain JSON is logged before it is encrypted.
        Log.d("ReportParams", paramsJSONObject.toString());
        String encryptParams = AesBase64Codec.encryptUrl(paramsJSONObject.toString());

        paramList.put(ApiConstants.PARAMS_FIELD, encryptParams);
        // As in the other builders, the sig covers the PARAMS_FIELD name, EQUALS and the encrypted
        // payload.
        paramList.put(ApiConstants.SIG_FIELD, AesBase64Codec.encryptUrl(ApiConstants.PARAMS_FIELD + ApiConstants.EQUALS + encryptParams));

        return paramList;
    }


    /*
      构建广告的参数
   */
    @NonNull
    private Map<String, String> buildCidParams(long ctime, int cid) throws JSONException {
        Map<String, String> paramList = new HashMap<>();

        JSONObject paramsJSONObject = new JSONObject();

        paramsJSONObject.put(ApiConstants.CID_FIELD, cid);
        paramsJSONObject.put(ApiConstants.CTIME_FIELD, ctime);
        paramsJSONObject.put(ApiConstants.CLIENT_TYPE_FIELD, 0);
        paramsJSONObject.put(ApiConstants.CHANNEL_CODE_FIELD, DeviceUtils.getChannel());

        // 设备及应用信息，Base64 编码后放入 ad 字段
        JSONObject adJSONObject = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo();

        adJSONObject.put(ApiConstants.VERSION_FIELD, deviceInfo.getDensity());
        adJSONObject.put(ApiConstants.TS_FIELD, deviceInfo.getEmptyValue());
        adJSONObject.put(ApiConstants.IMPRESSION_FIELD, DeviceInfo.buildAidArray());
        adJSONObject.put(ApiConstants.DEVICE_FIELD, deviceInfo.buildLocalDeviceInfo());
        adJSONObject.put(ApiConstants.APP_FIELD, deviceInfo.buildAppInfo());

        String encryptParams = AesBase64Codec.encryptUrl(paramsJSONObject.toString());

        paramList.put(ApiConstants.PARAMS_FIELD, encryptParams);
        paramList.put(ApiConstants.SIG_FIELD, AesBase64Codec.encryptUrl(ApiConstants.PARAMS_FIELD + ApiConstants.EQUALS + encryptParams));

        paramList.put(ApiConstants.AD_FIELD, Base64.encodeToString(adJSONObject.toString().getBytes(), Base64.DEFAULT));

        return paramList;
    }

    /**
     * Maps each ServerApi to its own stored timestamp key. Any API not listed, such as
     * RECORDUDEVICE or ADRECORD, keeps the default 1, so its ver is "1".
     */
    private void putVersionValue(ServerApi api, RequestParams params) {
        long value = 1;
        switch (api) {
            case APPUP:
                value = AppSettings.getRecoveryLong("timestamp_appup");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_APPUP = " + value);
                break;
            case RECOMMONDURLSET:
                value = AppSettings.getRecoveryLong("timestamp_recommond_url_set");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_RECOMMONDURLSET = " + value);
                break;
            case SEARCHENGINE:
                value = AppSettings.getRecoveryLong("timestamp_search_engine");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_SEARCHENGINE = " + value);
                break;
            case HOTWORDS:
                value = AppSettings.getRecoveryLong("timestamp_search_hot_words");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_HOTWORDS = " + value);
                break;
            case ASSOCIATEWORD:
                value = AppSettings.getRecoveryLong("timestamp_associate_word");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_ASSOCIATEWORD = " + value);
                break;
            case ASSOCIATEAPP:
                value = AppSettings.getRecoveryLong("timestamp_associate_app");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_ASSOCIATEAPP = " + value);
                break;
            case HOTSITE:
                value = AppSettings.getRecoveryLong("timestamp_hotSite");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_HOTSITE = " + value);
                break;
            case LYSPLASHAD:
                value = AppSettings.getRecoveryLong("timestamp_splash_ad");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_SPLASHAD = " + value);
                break;
            case SCENERY:
                value = AppSettings.getRecoveryLong("timestamp_scenery");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_SCENERY = " + value);
                break;
            case SWITCH:
                value = AppSettings.getRecoveryLong("timestamp_switch");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_SWITCH = " + value);
                break;
            case WEBSITE:
                value = AppSettings.getRecoveryLong("timestamp_website");
                LogUtils.warn(TAG, "putVersionValue KEY_TIMESTAMP_WEBSITE = " + value);
                break;
            default:
                break;
        }
        // The value is sent as decimal text; for example, a stored timestamp of 1700 gives ver
        // "1700".
        params.putParam(ApiConstants.VER_KEY, String.valueOf(value));
    }


    public void requestScenery() {
        // Fire-and-forget: no listener is passed here, so any handling of the result is up to
        // ArticleListRequest2. The ver comes from timestamp_scenery.
        RequestParams params = buildRequest(ServerApi.SCENERY, null);
        ArticleListRequest2 request = new ArticleListRequest2(params);
        requestQueue.add(request);
    }

    public void requestSearchEngine() {
        RequestParams params = buildRequest(ServerApi.SEARCHENGINE, null);
        SearchEngineRequest request = new SearchEngineRequest(params);
        requestQueue.add(request);
    }


    /**
     * The result list is delivered to listener, and failures go to errorListener. The ver comes
     * from timestamp_search_hot_words.
     */
    public void requestHotWords(Response.Listener<List<LinkInfo>> listener, Response.ErrorListener errorListener) {
        RequestParams params = buildRequest(ServerApi.HOTWORDS, null);
        HotWordsRequest request = new HotWordsRequest(params, listener, errorListener);
        requestQueue.add(request);
    }

    public void requestSplashAd() {
        // Uses buildFullRequest, so this request carries the extra device fields on top of the
        // base set, and the ver comes from timestamp_splash_ad.
        RequestParams params = buildFullRequest(ServerApi.LYSPLASHAD);
        SyncRequest request = new SyncRequest(params);
        requestQueue.add(request);
    }

    public void requestLogin(boolean isThirdPlatformLogin, String mUserId, String openId, String mAccessToken, LoginRequest.c loginListener) {
        // No RequestParams is built; the login request is made straight from the caller's
        // arguments and listener.
        LoginRequest request = new LoginRequest(isThirdPlatformLogin, mUserId, openId, mAccessToken, loginListener);
        requestQueue.add(request);
    }

    public void requestSwitch() {
        RequestParams params = buildRequest(ServerApi.SWITCH, null);
        SwitchRequest request = new SwitchRequest(params);
        requestQueue.add(request);
    }

    public void requestNewsList(int tid, int pageIndex, Response.Listener<List<Article>> listener, Response.ErrorListener errorListener) {
        // The news list goes through the lighter event base, and every remaining field is set with
        // putParam.
        NewsRequestParams params = buildBaseEventRequest(ServerApi.NEWS_UCDATA);

        DeviceInfo deviceInfo = new DeviceInfo();

        params.putParam(ApiConstants.CHANNEL_CODE_FIELD, ChannelHelper.getChannel(MyApplication.h()));
        params.putParam(ApiConstants.CLIENT_TYPE_FIELD, ApiConstants.ZERO_VALUE);
        params.putParam(ApiConstants.APP_VER_FIELD, deviceInfo.getVersionName());
        params.putParam(ApiConstants.IMEI_FIELD, deviceInfo.getImei());
        // tid and pageIndex are sent as decimal text; for example, tid 3 and pageIndex 2 become
        // "3" and "2".
        params.putParam(ApiConstants.TID_FIELD, "" + tid);
        params.putParam(ApiConstants.NT_FIELD, deviceInfo.getNetworkType());
        params.putParam(ApiConstants.VERSION_FIELD, deviceInfo.getVersionName());
        Log.v("netType", "util.getNetWorkType() = " + deviceInfo.getNetworkType());
        params.putParam(ApiConstants.PI_FIELD, "" + pageIndex);

        ArticleListRequest request = new ArticleListRequest(params, listener, errorListener);
        requestQueue.add(request);
    }

    public void requestRecordDevice() {
        MyApplication app = MyApplication.getInstance();

        RequestParams params = buildRequest(ServerApi.RECORDUDEVICE, null);
        // The extra fields are added before buildUrl, so they end up in the URL that
        // AdTrackingRequest2 receives as a plain string.
        params.putParam(ApiConstants.IMEI_FIRST_KEY, ng.w(app));
        params.putParam(ApiConstants.MAC_KEY, ng.B(app));

        AdTrackingRequest2 request = new AdTrackingRequest2(params.buildUrl());
        requestQueue.add(request);
    }

    public void requestWebsite() {
        RequestParams params = buildRequest(ServerApi.WEBSITE, null);
        WebsiteRequest request = new WebsiteRequest(params);
        requestQueue.add(request);
    }


    public void requestNewsOpenTrack() {
        // Nothing is added beyond the base fields, so the URL carries only the device fields and
        // ver "1".
        RequestParams params = buildRequest(ServerApi.NEWS_OPEN_TRACK, null);
        AdTrackingRequest2 request = new AdTrackingRequest2(params.buildUrl());
        requestQueue.add(request);
    }


    /**
     * key is handed unchanged to AdTrackingRequest; no parameters are built or added.
     */
    public void requestByString(String key) {

        AdTrackingRequest request = new AdTrackingRequest(key);
        requestQueue.add(request);
    }

    /**
     * Same as requestByString, but the string goes to AdTrackingRequest2 instead.
     */
    public void requestByStringAlt(String key) {

        AdTrackingRequest2 request = new AdTrackingRequest2(key);
        requestQueue.add(request);
    }

    /**
     * Same fields as requestNewsList, plus the MAC address and the stored NTYPE, and with no page
     * index. tid is a long here and is sent as decimal text.
     */
    public void requestEventTrack(long tid) {
        NewsRequestParams params = buildBaseEventRequest(ServerApi.NEWS_EVENTTRACK);
        DeviceInfo deviceInfo = new DeviceInfo();

        params.putParam(ApiConstants.CHANNEL_CODE_FIELD, ChannelHelper.getChannel(MyApplication.h()));
        params.putParam(ApiConstants.CLIENT_TYPE_FIELD, ApiConstants.ZERO_VALUE);
        params.putParam(ApiConstants.APP_VER_FIELD, deviceInfo.getVersionName());
        params.putParam(ApiConstants.IMEI_FIELD, deviceInfo.getImei());
        params.putParam(ApiConstants.TID_FIELD, "" + tid);
        params.putParam(ApiConstants.NT_FIELD, deviceInfo.getNetworkType());
        params.putParam(ApiConstants.MAC_FIELD, DeviceUtils.getMacAddress(MyApplication.h()));
        params.putParam(ApiConstants.VERSION_FIELD, deviceInfo.getVersionName());
        params.putParam(ApiConstants.NTYPE_FIELD, String.valueOf(AppSettings.getRecoveryInt("NTYPE")));
        UserAgentStringRequest request = new UserAgentStringRequest(params);
        requestQueue.add(request);
    }

    /**
     * Public variant of buildBaseRequest with a null keyword, which then adds the user agent,
     * network, OS, hardware, carrier and imsi fields. requestSplashAd is its user in this class.
     */
    public RequestParams buildFullRequest(ServerApi api) {
        RequestParams params = buildBaseRequest(api, null);
        params.putUserAgent();
        params.putNetworkType();
        params.putResult();
        params.putPlatform();
        params.putLanguage();
        params.putOsVersion();
        params.putSdkVersion();
        params.putBrand();
        params.putCpuName();
        params.putUdid(MyApplication.h());
        params.putCarrier(MyApplication.getInstance());
        params.putImsi();
        return params;
    }


    public void reportArticle(final int pingDaoId, final Article bean) {
        // All parameter building, including device reads and encryption, runs on the ThreadUtils
        // worker rather than on the caller's thread; the arguments are final so the Runnable can
        // capture them.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> paramList = buildReportParams(pingDaoId, bean);
                    NewsRequestParams params = buildEventParamRequest(ServerApi.NEWS_REPORT, paramList);
                    NewsPostRequest request = new NewsPostRequest(params);
                    requestQueue.add(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestAdRecord(final String adId, final String adType, final String countType, final String adSource) {
        MyApplication application = MyApplication.getInstance();
        // Logs the values about to be sent, in the same order as the putParam calls below.
        LogUtils.verbose("requestADRecord:params", "\n"
                + "adid:" + adId + "\nadType:" + adType + "\neventType:" + countType + "\nIMEI:"
                + ng.w(application) + "\nCHANNELID:"
                + ChannelHelper.getChannelId(application) + "\nAPP_VERSION_NAME:" + ng.m());

        // ADRECORD is not in putVersionValue, so ver is "1". The ad fields are added after the
        // base fields and go out in the URL built by buildUrl.
        RequestParams params = buildRequest(ServerApi.ADRECORD, null);
        params.putParam(ApiConstants.IMEI_KEY, ng.w(application));
        params.putParam(ApiConstants.AD_ID_KEY, adId);
        params.putParam(ApiConstants.AD_TYPE_NAME_KEY, adType);
        params.putParam(ApiConstants.COUNT_TYPE_KEY, countType);
        params.putParam(ApiConstants.CHANNEL_KEY, ChannelHelper.getChannelId(application));
        params.putParam(ApiConstants.AD_SOURCE_KEY, adSource);
        params.putParam(ApiConstants.VERSION_KEY, ng.m());

        AdTrackingRequest2 request = new AdTrackingRequest2(params.buildUrl());
        requestQueue.add(request);
    }

    public void requestAppUp(final UpgradeCallBack back, Response.Listener<AppUpItem> listener, Response.ErrorListener errorListener) {
        RequestParams params = buildRequest(ServerApi.APPUP, null);
        AppUpdateRequest request = new AppUpdateRequest(params, listener, errorListener);
        // The upgrade callback is attached before add, because once the request is queued a
        // dispatcher thread may run it.
        request.setUpgradeCallBack(back);
        requestQueue.add(request);
    }


    public void requestAssociateApp(String key, Response.Listener<List<ServerConfig>> listener, Response.ErrorListener errorListener) {
        // key becomes the keyword through buildBaseRequest, and the ver comes from
        // timestamp_associate_app.
        RequestParams params = buildRequest(ServerApi.ASSOCIATEAPP, key);
        AppListRequest request = new AppListRequest(params, listener, errorListener);
        requestQueue.add(request);
    }

    public void requestAssociateWord(String key, Response.Listener<List<SuggestItem>> listener, Response.ErrorListener errorListener) {
        // key becomes the keyword, and the ver comes from timestamp_associate_word; results arrive
        // as SuggestItem lists.
        RequestParams params = buildRequest(ServerApi.ASSOCIATEWORD, key);
        AssociateWordsRequest request = new AssociateWordsRequest(params, listener, errorListener);
        requestQueue.add(request);
    }

    public void requestChannelList(Response.Listener<List<ChannelItem>> chListener, ChannelListRequest.a callback) {
        NewsRequestParams params = buildBaseEventRequest(ServerApi.NEWS_CHANNELLIST);
        // NEWS_CHANNELLIST uses NewsRequestParams and never passes through putVersionValue, so its
        // ver is read here from timestamp_channel_list.
        params.putParam(ApiConstants.VER_FIELD, String.valueOf(AppSettings.getRecoveryLong("timestamp_channel_list")));
        ChannelListRequest request = new ChannelListRequest(params, chListener, callback);
        requestQueue.add(request);
    }

    public void requestHotSite() {
        // Fire-and-forget; the ver comes from timestamp_hotSite.
        RequestParams params = buildRequest(ServerApi.HOTSITE, null);
        HotSiteRequest request = new HotSiteRequest(params);
        requestQueue.add(request);
    }

    public void requestRecommendUrlSet() {
        // Fire-and-forget; the ver comes from timestamp_recommond_url_set.
        RequestParams params = buildRequest(ServerApi.RECOMMONDURLSET, null);
        RecommendUrlSetRequest request = new RecommendUrlSetRequest(params);
        requestQueue.add(request);
    }

    /**
     * 下载文件（开屏广告图片）：取 url 的内容存到 path，key 只作记录
     */
    public void download(boolean reportSuccess, String url, String key, String path, SplashAdDownloadRequest.DownloadCallback callback) {
        // The constructor takes key before url, the reverse of this method's parameters, so keep
        // the two in step if either signature changes.
        SplashAdDownloadRequest request = new SplashAdDownloadRequest(reportSuccess, key, url, path, callback);
        requestQueue.add(request);
    }
}
