/*
 * Requests the news channel list by GET from the URL built from NewsRequestParams and delivers the
 * parsed ChannelItem list. BaseRequest calls onPreExecute to reset the shared ChannelListParser
 * singleton before each parse. A null parse result becomes a ParseError routed to callback.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.model.ChannelItem;
import com.talsalin.browser.netinterface.NewsRequestParams;
import com.umeng.umzid.pro.ChannelListParser;

import java.util.List;

import org.json.JSONException;

/**
 * 新闻频道列表（NEWS_CHANNELLIST）请求，由 ChannelListParser 解析；失败交给回调 a。
 */
public class ChannelListRequest extends BaseRequest<List<ChannelItem>> {

    /**
     * 请求失败的回调
     */
    public interface a extends Response.ErrorListener {
    }

    private Response.Listener<List<ChannelItem>> listener;

    public ChannelListRequest(NewsRequestParams params, Response.Listener<List<ChannelItem>> listener, a callback) {
        // callback is itself a Response.ErrorListener, so Volley's error delivery reaches it
        // directly.
        super(Request.Method.GET, params.buildUrl(), callback);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        ChannelListParser.h().reset();
    }

    @Override
    protected List<ChannelItem> parseResponse(String response) {
        try {
            return ChannelListParser.h().parseList(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Null makes BaseRequest report a ParseError to callback instead of delivering a list.
            return null;
        }
    }

    @Override
    protected Response.Listener<List<ChannelItem>> getListener() {
        return listener;
    }
}
