/*
 * GET request for search hot words, using the URL built from the given params. Before execution it
 * resets the shared HotWordsParser. It parses the response text with that parser and exposes the
 * caller's listener for the parsed list.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.model.data.LinkInfo;
import com.talsalin.browser.netinterface.RequestParams;

import java.util.List;

import org.json.JSONException;

/**
 * 搜索热词（HOTWORDS）请求，由 HotWordsParser 解析，结果交给调用者的监听器。
 */
public class HotWordsRequest extends BaseRequest<List<LinkInfo>> {

    private Response.Listener<List<LinkInfo>> listener;

    public HotWordsRequest(RequestParams params, Response.Listener<List<LinkInfo>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // The parser is a single shared instance, so it is reset before each request runs.
        HotWordsParser.getInstance().reset();
    }

    @Override
    protected List<LinkInfo> parseResponse(String response) {
        try {
            return HotWordsParser.getInstance().parse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected Response.Listener<List<LinkInfo>> getListener() {
        return listener;
    }
}
