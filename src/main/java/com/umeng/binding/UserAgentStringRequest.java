/*
 * Sends a Volley GET to the URL built from the news request params, with a user-agent header, at
 * normal priority.
 */
package com.umeng.binding;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.talsalin.browser.netinterface.NewsRequestParams;
import com.talsalin.browser.multitab.UserAgent;

import java.util.HashMap;
import java.util.Map;

public class UserAgentStringRequest extends StringRequest {

    public UserAgentStringRequest(NewsRequestParams requestParams) {
        super(Method.GET, requestParams.buildUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, null);
        // Sets a 25-second timeout, one retry and a backoff multiplier of 1, so the retry keeps
        // the same timeout.
        setRetryPolicy(new DefaultRetryPolicy(25*1000, 1, 1f));
    }


    /**
     * 设置请求Headers中的user-agent
     **/
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built on each call, so only user-agent is sent, and any headers from the
        // base class are replaced.
        Map<String, String> headers = new HashMap<>();
        headers.put("user-agent", UserAgent.buildDefaultUserAgent());
        return headers;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

}
