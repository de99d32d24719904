/*
 * Volley request for a news list. The URL comes from NewsRequestParams and the body parameters
 * from its extras. The response text is parsed by the shared NewsItemJsonParser and handed to the
 * stored listener. The request runs at high priority.
 */
package com.umeng.binding;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.model.NewsItem;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NewsRequest extends BaseRequest2<List<NewsItem>> {
    private com.talsalin.browser.netinterface.NewsRequestParams params;
    private Response.Listener<List<NewsItem>> listener;

    public NewsRequest(int method, com.talsalin.browser.netinterface.NewsRequestParams params, Response.Listener<List<NewsItem>> listener, Response.ErrorListener errorListener) {
        // params must be non-null, because its URL is built here in the super call.
        super(method, params.buildUrl(), errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Response.Listener<List<NewsItem>> getListener() {
        return listener;
    }

    @Override
    protected void onParseFinished() {
        // Resets the singleton parser after each parse, so the next request's parse starts from a
        // reset parser.
        NewsItemJsonParser.getInstance().reset();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return params == null ? super.getParams() : params.getExtras();
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }

    @Override
    protected List<NewsItem> parseData(String jsonStrings) {
        List<NewsItem> list = null;
        try {
            list = NewsItemJsonParser.getInstance().parse(jsonStrings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onAfterParse(List<NewsItem> newsItems) {
        super.onAfterParse(newsItems);
    }

    @Override
    protected void onResult(List<NewsItem> list) {
        if (list != null) {
            int listSize = list.size();
            if (listSize == 0) {
            }
        }
    }
}
