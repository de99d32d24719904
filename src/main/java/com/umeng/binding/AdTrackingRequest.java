/*
 * Builds a high-priority Volley GET request for a tracking URL, logging the URL and sending only a
 * default user-agent header; no response or error listener is passed, so this class never reads
 * the reply.
 */
package com.umeng.binding;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.talsalin.browser.multitab.UserAgent;

import java.util.HashMap;
import java.util.Map;

public class AdTrackingRequest extends StringRequest {

    public static final String TAG = "AdTrackingRequest2";

    public AdTrackingRequest(String url) {
        super(Method.GET, url, null, null);
        Log.d(TAG, "news tracking:" + url);
        // Sets a 25000 ms timeout and one retry, and the 1.0 backoff multiplier keeps the retry at
        // the same 25 s timeout.
        setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user-agent", UserAgent.buildDefaultUserAgent());
        return params;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }
}
