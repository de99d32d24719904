/*
 * Fetches associate-word suggestions by GET from the URL built from params and hands the parsed
 * SuggestItem list to the caller's listener. BaseRequest drives the steps: onPreExecute resets the
 * shared AssociateWordsParser2 singleton before every parse, parseResponse converts the body, and
 * a null result becomes a ParseError, so the listener only ever gets a non-null list.
 */
package com.umeng.binding;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.model.SuggestItem;
import com.talsalin.browser.netinterface.RequestParams;

import java.util.List;

import org.json.JSONException;

/**
 * 联想词（ASSOCIATEWORD）请求，由 AssociateWordsParser2 解析，结果交给调用者的监听器。
 */
public class AssociateWordsRequest extends BaseRequest<List<SuggestItem>> {

    private Response.Listener<List<SuggestItem>> listener;

    public AssociateWordsRequest(RequestParams params, Response.Listener<List<SuggestItem>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, params.buildUrl(), errorListener);
        this.listener = listener;
    }

    @Override
    public Priority getPriority() {
        // HIGH lets Volley take this request ahead of NORMAL-priority requests waiting in the same
        // queue.
        return Priority.HIGH;
    }

    @Override
    protected void onPreExecute() {
        AssociateWordsParser2.getInstance().reset();
    }

    @Override
    protected List<SuggestItem> parseResponse(String response) {
        try {
            return AssociateWordsParser2.getInstance().parseList(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected Response.Listener<List<SuggestItem>> getListener() {
        return listener;
    }
}
