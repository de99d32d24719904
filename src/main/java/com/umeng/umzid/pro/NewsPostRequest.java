/*
 * Sends a high-priority POST to the URL built by the given NewsRequestParams, with that object's
 * extras as the form parameters. The response body is never inspected: parseResponse returns false
 * for any content, and the pre-execute and result hooks do nothing.
 */
package com.umeng.umzid.pro;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talsalin.browser.netinterface.NewsRequestParams;
import com.umeng.binding.BaseRequest;

import java.util.Map;

/**
 * POST request whose form parameters come from the given NewsRequestParams. The response body is
 * always parsed as false.
 */
public class NewsPostRequest extends BaseRequest<Boolean> {
    private NewsRequestParams e;

    public NewsPostRequest(NewsRequestParams request) {
        // buildUrl is called while the super arguments are evaluated, so a null request throws
        // before e is assigned.
        super(Request.Method.POST, request.buildUrl(), DEFAULT_ERROR_LISTENER);
        e = request;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Without params, the base class params are used.
        if (e == null)
            return super.getParams();
        // Volley encodes this map as the POST form body.
        return e.getExtras();
    }

    @Override
    public Request.Priority getPriority() {
        // Marked HIGH so Volley dispatches it ahead of normal-priority requests.
        return Request.Priority.HIGH;
    }

    /**
     * Any content, including an empty body, yields false.
     */
    @Override
    protected Boolean parseResponse(String content) {
        return false;
    }

    @Override
    protected void deliverResult(Boolean result) {
        super.deliverResult(result);
    }


    @Override
    protected Response.Listener<Boolean> getListener() {
        return null;
    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void handleResult(Boolean result) {

    }
}
