package com.talsalin.browser.netinterface;

/**
 * 服务器接口。主接口（RequestParams）拼在 ServerConfig.getBaseUrl() 之后，
 * 新闻接口（NewsRequestParams，NEWS_*）拼在新闻服务器地址之后。
 */
public enum ServerApi {
    SCENERY("/api/scenery"),
    SEARCHENGINE("/api/searchengine"),
    HOTWORDS("/api/hotwords"),
    LYSPLASHAD("/api/lysplashad"),
    SWITCH("/api/switch"),
    WEBSITE("/api/website"),
    HOTSITE("/api/hotsite"),
    RECOMMONDURLSET("/api/recommondurlset"),
    APPUP("/api/appup"),
    ASSOCIATEAPP("/api/associateapp"),
    ASSOCIATEWORD("/api/associateword"),
    RECORDUDEVICE("/api/recordudevice"),
    ADRECORD("/api/adrecord"),
    NEWS_OPEN_TRACK("/api/newsopentrack"),
    NEWS_UCDATA(ApiConstants.NEWS_PATH + "/ucdata"),
    NEWS_EVENTTRACK(ApiConstants.NEWS_PATH + "/eventtrack"),
    NEWS_CHANNELLIST(ApiConstants.NEWS_PATH + "/channellist"),
    NEWS_REPORT(ApiConstants.NEWS_PATH + "/report");

    private final String path;

    ServerApi(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
