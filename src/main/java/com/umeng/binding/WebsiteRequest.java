/*
 * Fetches the site list with a GET, parses it through the shared WebsiteListParser instance and
 * replaces the stored list. onPreExecute resets that same instance, which parseResponse uses.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.db.BrowserContract;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.data.SiteInfo;
import com.talsalin.browser.netinterface.RequestParams;

import java.util.List;

import org.json.JSONException;

/**
 * 首页网址导航（WEBSITE）请求：由 WebsiteListParser 解析，非空时整表替换网址导航表。
 */
public class WebsiteRequest extends BaseRequest<List<SiteInfo>> {

    public WebsiteRequest(RequestParams params) {
        super(Request.Method.GET, params.buildUrl(), DEFAULT_ERROR_LISTENER);
    }

    @Override
    protected void onPreExecute() {
        WebsiteListParser.getInstance().reset();
    }

    @Override
    protected List<SiteInfo> parseResponse(String response) {
        try {
            return WebsiteListParser.getInstance().parseList(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void saveToDatabase(List<SiteInfo> list) {
        // An empty list leaves the stored sites untouched. Otherwise the rows under WEBSITE_URI
        // are deleted before the new ones are inserted, and observers are notified only after both
        // steps.
        if (list.size() > 0) {
            DaoFactory factory = DaoFactory.getInstance(MyApplication.getAppContext());
            factory.getWebsiteDao().deleteByUri(BrowserContract.WEBSITE_URI);
            factory.getWebsiteDao().insertAll(list);
            // 首页的 WebSiteLayout 据此重新读取
            MyApplication.getAppContext().getContentResolver().notifyChange(BrowserContract.WEBSITE_URI, null);
        }
    }
}
