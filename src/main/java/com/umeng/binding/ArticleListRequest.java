/*
 * Sends a high-priority GET request to the URL that NewsRequestParams builds, and turns the
 * response text into a list of Article through the shared ArticleParser singleton. The listener
 * passed at construction reaches the base class through getListener, and the same params object
 * supplies the extra key-value parameters.
 */
package com.umeng.binding;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.model.Article;
import com.talsalin.browser.netinterface.NewsRequestParams;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ArticleListRequest extends BaseRequest2<List<Article>> {
    private Response.Listener<List<Article>> listener;
    private NewsRequestParams requestSource;

    public ArticleListRequest(NewsRequestParams params, Response.Listener<List<Article>> listener, Response.ErrorListener errorListener) {
        // params must be non-null, because buildUrl is called on it before any field is set.
        super(Request.Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
        this.requestSource = params;
    }

    @Override
    protected Response.Listener<List<Article>> getListener() {
        return listener;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        if (requestSource == null) {
            return super.getParams();
        }
        // The extras from params replace whatever the base class would supply.
        return requestSource.getExtras();
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }

    @Override
    protected List<Article> parseData(String response) {
        List<Article> list = null;
        try {
            // A JSONException is caught and printed, so malformed content yields null rather than
            // an exception, and whatever receives the parsed list must accept null.
            list = ArticleParser.getInstance().parseContent(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    protected void onAfterParse(List<Article> response) {
        super.onAfterParse(response);
    }

    @Override
    protected void onParseFinished() {
    }

    @Override
    protected void onResult(List<Article> articles) {
        if (articles != null && articles.size() == 0) {
        }
    }
}
