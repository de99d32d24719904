/*
 * GET request for hot sites. Before it runs, the shared HotSiteCache is reset. The body is then
 * parsed through that cache. A non-empty result is saved and observers of HOTSITE_URI are
 * notified.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.HotsiteDao;
import com.talsalin.browser.model.data.SiteEntry;
import com.talsalin.browser.netinterface.RequestParams;

import java.util.List;

import org.json.JSONException;

/**
 * 首页热门网址（HOTSITE）请求：由 HotSiteCache 解析，非空时整表替换 tb_hotsite。
 */
public class HotSiteRequest extends BaseRequest<List<SiteEntry>> {

    public HotSiteRequest(RequestParams params) {
        super(Request.Method.GET, params.buildUrl(), DEFAULT_ERROR_LISTENER);
    }

    @Override
    protected void onPreExecute() {
        HotSiteCache.getInstance().reset();
    }

    @Override
    protected List<SiteEntry> parseResponse(String response) {
        try {
            return HotSiteCache.getInstance().parseList(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is only printed and gives null as the parsed result.
            return null;
        }
    }

    @Override
    protected void saveToDatabase(List<SiteEntry> list) {
        // An empty list leaves both the stored rows and the observers untouched, so an empty reply
        // never clears the saved sites.
        if (list.size() > 0) {
            HotsiteDao.getInstance(MyApplication.getAppContext()).saveAll(list);
            // 首页的 HotSiteLayout 据此重新读取
            MyApplication.getAppContext().getContentResolver().notifyChange(BrowserContract.HOTSITE_URI, null);
        }
    }
}
